/*
 * Carries cloud credentials plus the name, id and URI of an attachment to save.
 */
package com.meltarix.portal.ui.attachment.preview

import com.meltarix.portal.cloud.SmartDriveCredentials

data class AttachmentSaveToCloudEvent(
    val smartDriveCredentials: SmartDriveCredentials,
    val attachmentName: String,
    val attachmentId: Long,
    val attachmentUri: String
)
