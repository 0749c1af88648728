/*
 * Groups the four views of one folder row so they can be passed around together.
 */
package com.meltarix.portal.ui.folder

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

data class FolderItemViewHolder(
    val name: TextView,
    val icon: ImageView,
    val unreadCount: TextView,
    val layFolder: LinearLayout
)
