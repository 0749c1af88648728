/*
 * Single callback that reports a removed attachment by its temporary uuid.
 */
package com.meltarix.portal.android.mail.compose.ui

/**
 * Told when the user swiped an attachment away; the uuid names the attachment.
 */
interface OnAttachmentDeleted {
    fun onAttachmentDeleted(temporaryUuid: String)
}
