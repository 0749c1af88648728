package com.meltarix.portal.android.mail.draftsync

/**
 * A draft with the attachments of its latest revision.
 */
data class DraftWithAttachments(
    val draftRepresentation: DraftRepresentation,
    val attachmentRepresentations: List<AttachmentRepresentation>
)
