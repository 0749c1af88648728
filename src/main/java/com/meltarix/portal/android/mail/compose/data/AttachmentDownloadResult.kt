package com.meltarix.portal.android.mail.compose.data

import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation

/**
 * The outcome of downloading an attachment (or its thumbnail); the attachment is only set on
 * success.
 */
data class AttachmentDownloadResult(
    val success: Boolean,
    val composeAttachmentRepresentation: ComposeAttachmentRepresentation? = null
)
