/*
 * A sealed holder type with exactly two kinds of row, so the adapter can branch on App or Divider.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

sealed class SharingPickerViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    /**
     * Only app rows carry views that need binding: a title and an icon.
     */
    class App(rootView: View, val title: TextView, val icon: ImageView) : SharingPickerViewHolder(rootView)

    class Divider(rootView: View) : SharingPickerViewHolder(rootView)
}
