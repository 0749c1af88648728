/*
 * Has a single method, so Kotlin callers can pass a lambda; it names no specific folder.
 */
package com.meltarix.portal.ui.folder

/**
 * Told by a [FolderObserver] that the observed folders changed (sync state, names, counts, ...).
 */
fun interface FoldersChangedListener {
    fun onFoldersChanged()
}
