/*
 * Holds one shared OperationType per mail queue operation, each created once when the object is
 * first used and built from a string id with a common mail. prefix.
 */
package com.meltarix.portal.queue

import com.meltarix.portal.android.mail.operationqueue.OperationType

/**
 * The operation types of the mail operation queue; the names are stored with queued operations,
 * so they must not change.
 */
object MailOperations {
    val SET_FLAG = OperationType("mail.set_flag")
    val MOVE = OperationType("mail.move")
    val LIST_FOLDERS = OperationType("mail.list_folders")
    val REFRESH_FOLDER = OperationType("mail.refresh_folder")
    val EMPTY_FOLDER = OperationType("mail.empty_folder")
    val UPLOAD_DRAFT = OperationType("mail.upload_draft")
    val DELETE = OperationType("mail.delete")
    val SET_SPAM = OperationType("mail.set_spam")
}
