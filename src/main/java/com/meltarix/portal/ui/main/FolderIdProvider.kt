/*
 * Exposes one method that returns the current folder id.
 */
package com.meltarix.portal.ui.main

interface FolderIdProvider {
    fun getCurrentFolderId(): Long
}
