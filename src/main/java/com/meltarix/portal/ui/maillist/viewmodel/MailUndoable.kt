/*
 * Read-only id, star flag and source folder id of an undoable mail.
 */
package com.meltarix.portal.ui.maillist.viewmodel

/**
 * A swiped-away mail whose deletion can still be undone.
 */
interface MailUndoable {
    val isStarred: Boolean
    val id: Long
    val sourceFolderId: Long
}
