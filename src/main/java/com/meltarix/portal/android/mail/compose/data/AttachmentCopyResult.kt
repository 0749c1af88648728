package com.meltarix.portal.android.mail.compose.data

import android.net.Uri

import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation

/**
 * The outcome of copying the file at uri into the attachments folder; the attachment is only set
 * on success.
 */
data class AttachmentCopyResult(
    val status: AttachmentCopyResultStatus,
    val uri: Uri,
    val composeAttachmentRepresentation: ComposeAttachmentRepresentation? = null
)
