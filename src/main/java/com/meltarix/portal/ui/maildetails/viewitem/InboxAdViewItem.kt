package com.meltarix.portal.ui.maildetails.viewitem

import com.meltarix.portal.android.lib.util.Optional

/**
 * An inbox ad opened like a mail: subject and sender, the ad label where the date would be, the
 * icon shown like a trusted seal (only when there is no avatar), the HTML body and the avatar.
 */
data class InboxAdViewItem(
    val mailId: Long,
    val folderId: Long,
    val subject: String,
    val hasAttachment: Boolean,
    val promoText: String,
    val sender: String,
    val sealUrl: Optional<String>,
    val body: String,
    val avatarUrl: String?,
    val type: String?
)
