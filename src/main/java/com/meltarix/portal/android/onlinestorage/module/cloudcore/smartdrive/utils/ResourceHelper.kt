/*
 * Reads an account's resources from its content provider and writes the synced_etag column that
 * marks local copies as current. Instance methods call Contract.initBaseUris before they build
 * uris; the companion helpers take a ContentResolver and query or update directly. Name checks use
 * normalizeFileName to match the name_normalized column, and id lists are queried in chunks of
 * MAX_SQL_ARGUMENTS placeholders.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

import com.meltarix.portal.android.lib.util.Optional

import java.text.Normalizer
import java.util.Locale

import timber.log.Timber

/**
 * Reads resources from the local database and keeps their "synced" state (the eTag of the content
 * that is stored on the device) up to date.
 */
open class ResourceHelper(private val context: Context) {

    /**
     * The stored resource of that id, or null when it is not in the database.
     */
    fun getResourceById(resourceId: String?, accountId: AccountId?): Resource? {
        // A null id or account returns null without touching the database.
        if (resourceId == null || accountId == null) {
            return null
        }
        // Sets up the base uris from the context before getBaseResourceUri is used.
        Contract.initBaseUris(context)
        return context.contentResolver.query(
            Contract.getBaseResourceUri(accountId), null, "resourceURI = ?", arrayOf(resourceId), null
        )?.use { cursor -> if (cursor.moveToFirst()) Resource(cursor) else null }
    }

    /**
     * Like [getResourceById], but a failing query gives an absent value instead of an exception.
     */
    fun getResourceByIdSafe(resourceId: String?, accountId: AccountId?): Optional<Resource> {
        // Only a RuntimeException becomes an empty Optional; other throwables still propagate.
        return try {
            Optional.ofNullable(getResourceById(resourceId, accountId))
        } catch (e: RuntimeException) {
            Timber.e(e, "Could not read resource %s", resourceId)
            Optional.empty()
        }
    }

    /**
     * A negative expiration means no expiry; otherwise a share stays active while its expiration
     * lies after now.
     */
    fun queryAllActiveShares(accountId: AccountId?, contentResolver: ContentResolver): List<Resource> =
        queryShares(accountId, contentResolver, "expirationMillis < 0 OR expirationMillis > ?")

    /**
     * The exact complement of the active filter: a share is expired once its expiration is at or
     * before now.
     */
    fun queryAllExpiredShares(accountId: AccountId?, contentResolver: ContentResolver): List<Resource> =
        queryShares(accountId, contentResolver, "expirationMillis >= 0 AND expirationMillis <= ?")

    private fun queryShares(accountId: AccountId?, contentResolver: ContentResolver, expiration: String): List<Resource> {
        if (accountId == null) {
            return emptyList()
        }
        Contract.initBaseUris(context)
        val resources = ArrayList<Resource>()
        // The single argument is the current time for the expiration clause, and the results are
        // sorted by normalized name.
        contentResolver.query(
            Contract.getBaseResourceUri(accountId), null,
            "resource_share_id IS NOT NULL AND ($expiration)",
            arrayOf(System.currentTimeMillis().toString()), "name_normalized ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                resources.add(Resource(cursor))
            }
        }
        return resources
    }

    companion object {
        private const val TEMP_RESOURCE_PREFIX = "temp/"

        /**
         * Matches the combining marks that NFD splits off accented letters.
         */
        private val DIACRITICS = Regex("\\p{InCombiningDiacriticalMarks}+")

        /**
         * The name as it is compared and sorted: without accents, in lower case.
         */
        @JvmStatic
        fun normalizeFileName(name: String?): String {
            if (name == null) {
                return ""
            }
            // Under NFD, "Éclair" becomes "E" plus a combining accent; the accent is removed and
            // the result is "eclair". Null gives an empty string.
            return Normalizer.normalize(name, Normalizer.Form.NFD).replace(DIACRITICS, "").lowercase(Locale.ROOT)
        }

        /**
         * Resources that exist only locally (not yet created on the server) have temporary ids.
         */
        @JvmStatic
        fun isTempResource(resourceId: String?): Boolean = resourceId?.startsWith(TEMP_RESOURCE_PREFIX) == true

        @JvmStatic
        fun getNameFromFilePath(path: String?): String {
            if (path == null) {
                return ""
            }
            // "a/b/c.txt" gives "c.txt". Without a slash, lastIndexOf is -1, so the whole path is
            // returned; a trailing slash gives "".
            return path.substring(path.lastIndexOf('/') + 1)
        }

        /**
         * True when the folder already holds a resource of that name (compared without case and
         * accents).
         */
        @JvmStatic
        fun hasNameConflicts(contentResolver: ContentResolver, parentId: String, name: String, accountId: AccountId): Boolean =
            hasNameConflictsExcludingSelf(contentResolver, parentId, null, name, accountId)

        @JvmStatic
        fun hasNameConflictsExcludingSelf(
            contentResolver: ContentResolver, parentId: String, selfId: String?, name: String, accountId: AccountId
        ): Boolean {
            // The new name is normalized the same way as the stored name_normalized, so variants
            // in case or accents count as a conflict.
            var selection = "parent_id = ? AND name_normalized = ?"
            var args = arrayOf(parentId, normalizeFileName(name))
            // Excluding the renamed resource keeps a rename to its own name, or a change of case
            // only, from counting as a conflict.
            if (selfId != null) {
                selection += " AND resourceURI != ?"
                args += selfId
            }
            // A null cursor counts as no conflict.
            return contentResolver.query(Contract.getBaseResourceUri(accountId), arrayOf("resourceURI"), selection, args, null)
                ?.use { it.count > 0 } ?: false
        }

        /**
         * Calls [onRow] for each stored resource among [resourceIds] until it returns false; a failing
         * query is logged, not thrown.
         */
        @JvmStatic
        fun queryResourcesSafe(
            contentResolver: ContentResolver, resourceIds: Collection<String>, accountId: AccountId,
            onRow: (Cursor) -> Boolean
        ) {
            // An empty list would give an invalid IN () clause, so nothing is queried.
            if (resourceIds.isEmpty()) {
                return
            }
            try {
                // 1200 ids run as three queries, with 500, 500 and 200 placeholders.
                for (chunk in resourceIds.chunked(MAX_SQL_ARGUMENTS)) {
                    val selection = "resourceURI IN (" + chunk.joinToString(",") { "?" } + ")"
                    contentResolver.query(
                        Contract.getBaseResourceUri(accountId), null, selection, chunk.toTypedArray(), null
                    )?.use { cursor ->
                        while (cursor.moveToNext()) {
                            // Returning from inside use still closes the cursor, and it ends the
                            // whole call, not just this chunk.
                            if (!onRow(cursor)) {
                                return
                            }
                        }
                    }
                }
            } catch (e: RuntimeException) {
                // Callbacks already made for earlier chunks stand; the remaining chunks are
                // skipped.
                Timber.e(e, "Could not query resources")
            }
        }

        /**
         * The content with [eTag] is now stored on the device.
         */
        @JvmStatic
        fun markResourceSyncedStatus(contentResolver: ContentResolver, resourceId: String, eTag: String?, accountId: AccountId) {
            setSyncedETag(contentResolver, resourceId, eTag, accountId, null)
        }

        @JvmStatic
        fun removeResourceSyncedStatus(contentResolver: ContentResolver, resourceId: String, accountId: AccountId) {
            // A null eTag marks the resource as not stored on the device.
            setSyncedETag(contentResolver, resourceId, null, accountId, null)
        }

        /**
         * A synced container stays synced under its new eTag.
         */
        @JvmStatic
        fun updateSyncedStatusByEtag(contentResolver: ContentResolver, resourceId: String, metaETag: String?, accountId: AccountId) {
            // The condition makes the update a no-op for resources that are not synced, so this
            // never marks a new resource as synced.
            setSyncedETag(contentResolver, resourceId, metaETag, accountId, "synced_etag IS NOT NULL")
        }

        /**
         * A container counts as synced when each of its children is.
         */
        @JvmStatic
        fun updateSyncedStatusByContents(contentResolver: ContentResolver, resourceId: String, metaETag: String?, accountId: AccountId) {
            val uri = Contract.getContainerUri(accountId, resourceId)
            // Counts the container's children whose synced_etag is null; a null cursor counts as
            // none.
            val unsyncedChildren = contentResolver.query(uri, arrayOf("resourceURI"), "synced_etag IS NULL", null, null)
                ?.use { it.count } ?: 0
            // Any unsynced child clears the container's mark: 2 unsynced of 10 give null, and 0
            // unsynced give metaETag.
            setSyncedETag(contentResolver, resourceId, if (unsyncedChildren == 0) metaETag else null, accountId, null)
        }

        private fun setSyncedETag(
            contentResolver: ContentResolver, resourceId: String, eTag: String?, accountId: AccountId, condition: String?
        ) {
            val values = ContentValues()
            values.put("synced_etag", eTag)
            // The resource id is appended as an already encoded path, so any slashes in it stay
            // path separators.
            val uri = Contract.getBaseResourceUri(accountId).buildUpon().appendEncodedPath(resourceId).build()
            // The condition, if there is one, is the where clause with no arguments.
            contentResolver.update(uri, values, condition, null)
        }

        private const val MAX_SQL_ARGUMENTS = 500
    }
}
