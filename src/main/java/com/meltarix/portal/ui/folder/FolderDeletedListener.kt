/*
 * Has a single method, so Kotlin callers can pass a lambda.
 */
package com.meltarix.portal.ui.folder

/**
 * Told by a [FolderObserver] that the observed folder was deleted.
 */
fun interface FolderDeletedListener {
    fun onFolderDeleted()
}
