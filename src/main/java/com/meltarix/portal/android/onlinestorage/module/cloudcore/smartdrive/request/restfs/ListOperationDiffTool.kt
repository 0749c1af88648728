/*
 * Compares the children a folder has in the local database with the children in a fresh server
 * listing, and reports each difference to a DiffCallback. findDiff reads the stored rows into a
 * map keyed by resource URI and walks the listing in order. It classifies each child as inserted,
 * modified, or changed only in thumbnail or share. Stored ids that never appear in the listing are
 * then reported as removed. StoredChild keeps just the columns these checks need.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentResolver

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo

/**
 * Compares the children of a folder in the database with those of the server's answer and tells
 * the callback what changed. Positions are indexes into the answer's children.
 */
class ListOperationDiffTool(private val callback: DiffCallback) {

    interface DiffCallback {
        fun onItemInserted(resId: String, position: Int)

        fun onItemRemoved(resId: String)

        fun onItemModified(resId: String, position: Int)

        fun onResourceMetaModified(resId: String, position: Int)

        fun onResourceShareModified(resId: String, position: Int)
    }

    /**
     * Holds one row of the container query, taken from PROJECTION columns 1 to 8. The id in column
     * 0 serves as the map key instead of a field.
     */
    private class StoredChild(
        val name: String?,
        val contentETag: String?,
        val size: Long,
        val modificationMillis: Long,
        val thumbnailUri: String?,
        val shareId: String?,
        val shareExpiration: Long,
        val hasPin: Boolean
    )

    /**
     * Example: stored {a, b, c} and listing [b, d] check b at position 0, report d inserted at 1,
     * and then report a and c removed. Modified wins over the other checks. The thumbnail and
     * share checks are reached only when name, ETag, size and time all match. Those two checks are
     * independent, so one child can trigger both. Removals come last and carry no position,
     * because the item is no longer in the listing.
     */
    fun findDiff(contentResolver: ContentResolver, resourceId: String, accountId: AccountId, responseInfo: ResponseInfo) {
        val stored = readStoredChildren(contentResolver, resourceId, accountId)
        val children = responseInfo.info.children
        val seen = HashSet<String>()

        children.forEachIndexed { position, child ->
            val id = child.info.resourceUri
            seen.add(id)
            val old = stored[id]
            when {
                old == null -> callback.onItemInserted(id, position)
                isModified(old, child) -> callback.onItemModified(id, position)
                else -> {
                    // meta is nullable, so a child without meta compares as a null thumbnail. It
                    // counts as changed only if a thumbnail was stored.
                    if (old.thumbnailUri != child.meta?.thumbnailURI) {
                        callback.onResourceMetaModified(id, position)
                    }
                    if (isShareModified(old, child)) {
                        callback.onResourceShareModified(id, position)
                    }
                }
            }
        }

        for (id in stored.keys) {
            if (id !in seen) {
                callback.onItemRemoved(id)
            }
        }
    }

    private fun isModified(old: StoredChild, child: ResponseInfo): Boolean {
        val info = child.info
        return old.name != info.name || old.contentETag != info.contentETag || old.size != info.size ||
            old.modificationMillis != info.modificationMillis
    }

    /**
     * Only the first share in the listing is compared. When the listing has no share, a change is
     * reported only if a share id was stored. A missing expiration becomes -1L, the same value
     * readStoredChildren gives a NULL column, so null on both sides compares as equal.
     */
    private fun isShareModified(old: StoredChild, child: ResponseInfo): Boolean {
        val share = child.share?.share?.firstOrNull()
        if (share == null) {
            return old.shareId != null
        }
        return old.shareId != share.shareId || old.shareExpiration != (share.expirationMillis ?: -1L) ||
            old.hasPin != share.hasPin
    }

    /**
     * A null cursor yields an empty map, so every listed child is then reported as inserted.
     * Column indexes follow PROJECTION order. If an id repeats, the later row replaces the earlier
     * one. hasPin is true only for a stored value of 1.
     */
    private fun readStoredChildren(contentResolver: ContentResolver, resourceId: String, accountId: AccountId): Map<String, StoredChild> {
        val children = HashMap<String, StoredChild>()
        contentResolver.query(Contract.getContainerUri(accountId, resourceId), PROJECTION, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                children[cursor.getString(0)] = StoredChild(
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    if (cursor.isNull(7)) -1L else cursor.getLong(7),
                    cursor.getInt(8) == 1
                )
            }
        }
        return children
    }

    companion object {
        /**
         * Order matters here. readStoredChildren reads columns by position, so reordering or
         * inserting names in this array shifts every index there.
         */
        private val PROJECTION = arrayOf(
            "resourceURI", "name", "contentETag", "size", "modificationMillis", "thumbnailURI",
            "resource_share_id", "expirationMillis", "hasPin"
        )
    }
}
