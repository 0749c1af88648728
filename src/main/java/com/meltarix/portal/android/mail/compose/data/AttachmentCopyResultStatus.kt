/*
 * Each copy ends in exactly one of these values. Each value other than SUCCESS names why no
 * attachment was made.
 */
package com.meltarix.portal.android.mail.compose.data

/**
 * The outcome of copying a local file into the attachments folder.
 */
enum class AttachmentCopyResultStatus {
    SUCCESS,
    FILE_NOT_FOUND,
    NOT_ENOUGH_SPACE,
    SURREPTITIOUS_FILE
}
