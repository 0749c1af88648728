/*
 * Holds an attachment save status with optional file name, path and string resource id.
 */
package com.meltarix.portal.ui.attachment.preview

data class AttachmentStatusWrapper @JvmOverloads constructor(
    val filename: String? = null,
    val attachmentSaveStatus: AttachmentSaveStatus,
    val stringResourceId: Int = -1,
    val filepath: String? = null
)
