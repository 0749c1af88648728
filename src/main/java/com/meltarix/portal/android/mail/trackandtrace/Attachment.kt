/*
 * Links one attachment's file name and icon theme attribute to its mail through mailId.
 */
package com.meltarix.portal.android.mail.trackandtrace

import androidx.annotation.AttrRes

data class Attachment(
    val fileName: String,
    @AttrRes val iconAttrRes: Int,
    val id: Long,
    val mailId: Long
)
