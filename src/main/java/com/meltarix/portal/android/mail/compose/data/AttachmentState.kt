/*
 * Unlike AttachmentCopyResultStatus, it also covers removal (DELETE_ERROR) and duplicate adds
 * (ALREADY_EXIST).
 */
package com.meltarix.portal.android.mail.compose.data

/**
 * The outcome of adding or removing an attachment, shown to the user.
 */
enum class AttachmentState {
    ADDED,
    ALREADY_EXIST,
    COPYING_ERROR,
    DELETE_ERROR,
    FILE_NOT_FOUND,
    NOT_ENOUGH_SPACE,
    SURREPTITIOUS_FILE
}
