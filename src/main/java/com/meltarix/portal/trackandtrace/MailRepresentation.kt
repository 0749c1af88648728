package com.meltarix.portal.trackandtrace

import com.meltarix.portal.android.mail.trackandtrace.Attachment
import com.meltarix.portal.android.mail.trusteddialog.TrustedConfiguration

/**
 * A single shopping mail as the orders list shows it; contactColor is the badge colour generated
 * from the sender.
 */
data class MailRepresentation(
    val mailId: Long?,
    val mailUid: String,
    val folderId: Long,
    val subject: String?,
    val sender: String,
    val internalDate: Long,
    val priority: Int,
    val preview: String?,
    val previewDownloaded: Int,
    val hasAttachments: Boolean,
    val attachments: List<Attachment>,
    val isUnread: Boolean,
    val isForwarded: Boolean,
    val isAnswered: Boolean,
    val isStarred: Boolean,
    val pgpType: String?,
    val trustedLogo: String?,
    val contactColor: Int,
    val trustedConfiguration: TrustedConfiguration
)
