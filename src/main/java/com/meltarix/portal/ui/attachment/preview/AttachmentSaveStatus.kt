/*
 * A save is in progress, has succeeded or has failed; nothing else.
 */
package com.meltarix.portal.ui.attachment.preview

/**
 * Where saving an attachment to a file stands.
 */
enum class AttachmentSaveStatus {
    IN_PROGRESS,
    SUCCESS,
    FAILURE
}
