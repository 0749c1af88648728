/*
 * Turns a folder id into a displayable folder name for a given account. Results are memoized in a
 * LongSparseArray keyed by folder id.
 */
package com.meltarix.portal.ui.search

import android.content.Context
import android.util.LongSparseArray
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.helper.FolderHelper

/**
 * Resolves displayable folder names, caching them per folder id.
 */
class FolderNameExtractor (
    private val context: Context,
    private val preferences: Preferences
) {

    /**
     * The cache is keyed by folder id alone, so the name cached for an id is reused for later
     * calls regardless of their accountId.
     */
    private val folderNameCache = LongSparseArray<String>()

    fun extractFromIds(folderId: Long, accountId: Long): String {
        var folderName = folderNameCache.get(folderId)

        if (folderName == null) {
            val account = preferences.getAccount(accountId)

            // When the account is not found, nothing is cached, so a later call with the same id
            // tries the lookup again.
            if (account != null) {
                folderName = FolderHelper.getDisplayableFolderName(FolderHelper.getFolderName(folderId), account, context)
                folderNameCache.append(folderId, folderName)
            }
        }

        // This returns an empty string instead of null when the account could not be resolved.
        return folderName ?: ""
    }
}
