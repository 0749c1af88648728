/*
 * Delete takes a set of ids per account. Undo takes lists of ids, plus the mails that were starred
 * before the deletion.
 */
package com.meltarix.portal.ui.maillist

/**
 * Deletes mails of one kind of folder, and undoes a deletion where the folder allows it.
 */
interface DeleteAction {
    fun deleteMails(mailIds: Set<Long>, accountId: Long)

    fun undoDeletion(mailIds: List<Long>, folderId: Long, previouslyStarredMailIds: List<Long>)
}
