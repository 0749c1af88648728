/*
 * Looks up the virtual folder for a type code and returns the SQLite where clause it builds for an
 * account, and reports which type codes are supported.
 */
package com.meltarix.portal.database.providers.clients

import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder
import dagger.Reusable

@Reusable
class VirtualFolderQueryProvider(private val virtualFolders: Map<Int, @JvmSuppressWildcards VirtualFolder>) {

    /**
     * getValue throws NoSuchElementException when the type has no entry in the map.
     */
    fun getFolderQuery(folderType: Int, accountId: Long): String = virtualFolders.getValue(folderType).sqliteWhereClause(accountId)

    fun isFolderTypeSupported(folderType: Int): Boolean {
        return when (folderType) {
            -1,
            14,
            9,
            10,
            11,
            12 -> true
            else -> false
        }
    }
}
