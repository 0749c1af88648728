/*
 * Maps each uri to an account's SQLite database and table, then runs the request there. The first
 * path segment picks the database through RestFSDatabaseHelper's per-account cache, the second the
 * table, and further segments carry an operation name or a resource id; resource and container
 * queries read the joined resource view. Every cursor is registered on the account's root uri, and
 * every change notifies that uri.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

/**
 * Serves the uris of [Contract] from the account's [RestFSDatabaseHelper]. "upsert" updates the row
 * of the same key or inserts it, "tryinsert" inserts only when the key is new.
 */
class RestFSContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Sets Contract's authority before any uri is built, since its getters throw until then.
        Contract.initBaseUris(context!!)
        return true
    }

    private fun database(uri: Uri): SQLiteDatabase {
        val accountId = AccountId(uri.pathSegments[0])
        // getInstance returns the cached helper, so every call for one account gets the same
        // database object and applyBatch's transaction covers the nested calls.
        return RestFSDatabaseHelper.getInstance(context!!, accountId).writableDatabase
    }

    private fun table(uri: Uri): String {
        if (uri.pathSegments.size < 2) {
            throw IllegalArgumentException("Unknown uri $uri")
        }
        // User info uris need exactly three segments, so ID/userinfo/quotas gives userinfo_quotas;
        // a two-segment userinfo uri falls through and throws below.
        if (uri.pathSegments[1] == Contract.PATH_USERINFO && uri.pathSegments.size == 3) {
            return when (uri.pathSegments[2]) {
                Contract.PATH_USERINFO_ACCOUNT -> RestFSDatabaseHelper.TABLE_USERINFO_ACCOUNT
                Contract.PATH_USERINFO_SETTINGS -> RestFSDatabaseHelper.TABLE_USERINFO_SETTINGS
                Contract.PATH_USERINFO_QUOTAS -> RestFSDatabaseHelper.TABLE_USERINFO_QUOTAS
                else -> throw IllegalArgumentException("Unknown uri $uri")
            }
        }
        return when (val table = uri.pathSegments[1]) {
            Contract.PATH_RESOURCE, Contract.PATH_RESOURCE_META, Contract.PATH_RESOURCE_SHARE,
            Contract.PATH_RESOURCE_CONTAINER, Contract.PATH_RESOURCE_EXIF, Contract.PATH_CONTAINER -> table
            else -> throw IllegalArgumentException("Unknown uri $uri")
        }
    }

    /**
     * The resource id that a uri like .../resource/resource/123 names after the table, or null.
     */
    private fun resourceIdOf(uri: Uri): String? {
        val segments = uri.pathSegments
        if (segments.size < 3 || segments[1] == Contract.PATH_USERINFO) {
            return null
        }
        // Segments after the table are joined back with slashes, so
        // .../container/resourceAlias/ROOT yields resourceAlias/ROOT; a lone upsert or tryinsert
        // names an operation, not an id.
        val rest = segments.subList(2, segments.size)
        if (rest.size == 1 && (rest[0] == Contract.PATH_UPSERT || rest[0] == Contract.PATH_TRY_INSERT)) {
            return null
        }
        return rest.joinToString("/")
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        val db = database(uri)
        val cursor = when (val table = table(uri)) {
            Contract.PATH_RESOURCE -> {
                // The uri's id, if any, narrows the caller's filter; without one the caller's
                // selection is used unchanged.
                val where = Where(selection, selectionArgs).and("resourceURI = ?", resourceIdOf(uri))
                db.query(RestFSDatabaseHelper.VIEW_RESOURCE, projection, where.selection, where.args, null, null, sortOrder)
            }
            Contract.PATH_CONTAINER -> {
                // Lists a container's children: view rows whose parent_id is the container id.
                val where = Where(selection, selectionArgs).and("parent_id = ?", resourceIdOf(uri))
                db.query(RestFSDatabaseHelper.VIEW_RESOURCE, projection, where.selection, where.args, null, null, sortOrder)
            }
            else -> db.query(table, projection, selection, selectionArgs, null, null, sortOrder)
        }
        // The account root is the uri that notifyChange signals on every write, so this cursor is
        // told of changes to any table of the account.
        cursor.setNotificationUri(context!!.contentResolver, Contract.getURI(AccountId(uri.pathSegments[0])))
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val db = database(uri)
        val table = table(uri)
        val contentValues = values ?: ContentValues()
        val last = uri.lastPathSegment
        // The last segment picks the mode: upsert, tryinsert, which ignores a key conflict, or a
        // plain insert that throws on any conflict.
        val rowId = when (last) {
            Contract.PATH_UPSERT -> upsert(db, table, contentValues)
            Contract.PATH_TRY_INSERT -> db.insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE)
            else -> db.insertOrThrow(table, null, contentValues)
        }
        notifyChange(uri)
        // A try-insert that finds its key taken keeps the stored row, as it asks: no failure for the batch.
        return if (rowId >= 0 || last == Contract.PATH_TRY_INSERT) uri.buildUpon().appendPath(rowId.toString()).build() else null
    }

    /**
     * Updates the row with the same key columns, or inserts the values when there is none.
     */
    private fun upsert(db: SQLiteDatabase, table: String, values: ContentValues): Long {
        val keys = KEYS[table] ?: throw IllegalArgumentException("No upsert for $table")
        // Without every key value there is nothing to match, so the row is inserted and a key
        // conflict throws.
        if (keys.any { !values.containsKey(it) }) {
            return db.insertOrThrow(table, null, values)
        }
        // For exif this gives "resource_id = ? AND exif_tag_hex = ?" with both values taken from
        // the row.
        val selection = keys.joinToString(" AND ") { "$it = ?" }
        val args = keys.map { values.getAsString(it) }.toTypedArray()
        val updated = db.update(table, values, selection, args)
        // An update returns 0 rather than a row id, which insert still counts as success because
        // it is not below 0.
        return if (updated > 0) 0 else db.insertOrThrow(table, null, values)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val db = database(uri)
        val table = table(uri)
        // An id in the uri narrows the selection by resourceURI for the resource table and by
        // resource_id for the others.
        val where = Where(selection, selectionArgs).and("${keyColumn(table)} = ?", resourceIdOf(uri))
        val count = db.update(table, values, where.selection, where.args)
        if (count > 0) {
            notifyChange(uri)
        }
        return count
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val db = database(uri)
        val table = table(uri)
        val where = Where(selection, selectionArgs).and("${keyColumn(table)} = ?", resourceIdOf(uri))
        val count = db.delete(table, where.selection, where.args)
        if (count > 0) {
            notifyChange(uri)
        }
        return count
    }

    /**
     * Runs the whole batch in one transaction, so a failed operation leaves the database as it was.
     */
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        if (operations.isEmpty()) {
            return emptyArray()
        }
        // Every operation should address this first operation's account, because only that
        // account's database is inside the transaction.
        val db = database(operations[0].uri)
        db.beginTransaction()
        try {
            // super.applyBatch calls this provider's insert, update and delete for each operation;
            // if one throws, setTransactionSuccessful is skipped and endTransaction rolls
            // everything back.
            val results = super.applyBatch(operations)
            db.setTransactionSuccessful()
            return results
        } finally {
            db.endTransaction()
        }
    }

    override fun getType(uri: Uri): String? = null

    private fun keyColumn(table: String) = if (table == Contract.PATH_RESOURCE) "resourceURI" else "resource_id"

    private fun notifyChange(uri: Uri) {
        context!!.contentResolver.notifyChange(Contract.getURI(AccountId(uri.pathSegments[0])), null)
    }

    /**
     * The args are copied into a new array, so the caller's selectionArgs are never changed.
     */
    private class Where(var selection: String?, selectionArgs: Array<out String>?) {
        var args: Array<String>? = selectionArgs?.map { it }?.toTypedArray()

        fun and(clause: String, value: String?): Where {
            if (value != null) {
                // The caller's selection is bracketed so its OR binds first: "a = ? OR b = ?" and
                // "resourceURI = ?" give "(a = ? OR b = ?) AND resourceURI = ?"; a null value adds
                // nothing.
                selection = if (selection.isNullOrEmpty()) clause else "($selection) AND $clause"
                args = (args ?: emptyArray()) + value
            }
            return this
        }
    }

    companion object {
        /**
         * Upsert keys per table, matching each table's UNIQUE columns; the quotas entry is keyed
         * by table name, which is what table() returns for user info uris.
         */
        private val KEYS = mapOf(
            Contract.PATH_RESOURCE to listOf("resourceURI"),
            Contract.PATH_RESOURCE_META to listOf("resource_id"),
            Contract.PATH_RESOURCE_SHARE to listOf("resource_id"),
            Contract.PATH_RESOURCE_CONTAINER to listOf("child_id"),
            Contract.PATH_RESOURCE_EXIF to listOf("resource_id", "exif_tag_hex"),
            RestFSDatabaseHelper.TABLE_USERINFO_QUOTAS to listOf("type")
        )
    }
}
