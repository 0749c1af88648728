/*
 * Example: two pushes for folder "7" leave a count of 2, a refresh of "7" deletes the entry, and
 * getFolderIdSet reports what remains and empties the store.
 */
package com.meltarix.portal.push

import android.content.Context
import androidx.core.content.edit

/**
 * Counts, per folder, the pushes that arrived without the folder being refreshed since; what is
 * left at the next app start points to pushes that did not lead to a refresh.
 */
class PushProblemTracker(context: Context) {

    private val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Synchronized
    fun pushReceived(folderId: String) {
        // The read and the write happen under the instance lock, so concurrent pushes on one
        // tracker do not lose an increment.
        preferences.edit { putInt(folderId, preferences.getInt(folderId, 0) + 1) }
    }

    @Synchronized
    fun folderRefreshed(folderId: String) {
        preferences.edit { remove(folderId) }
    }

    /**
     * The folders with pushes still pending and how many; reading them starts the count anew.
     */
    @Synchronized
    fun getFolderIdSet(): Map<String, *> {
        val folders = HashMap(preferences.all)
        // Clearing happens in the same locked call, so no push on this tracker lands between the
        // read and the clear.
        preferences.edit { clear() }
        return folders
    }

    companion object {
        private const val PREFS = "PushProblemTracker"
    }
}
