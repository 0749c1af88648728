/*
 * Creates and rebuilds the per-account SQLite cache that RestFSContentProvider reads and writes.
 * The companion keeps one helper per account, in a file named from the account id, so all callers
 * for an account share one database; deleteDatabase drops that helper before removing the file, so
 * a later getInstance builds a fresh one. The UNIQUE constraints on the key columns are what the
 * provider's upsert and try-insert rely on.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

import timber.log.Timber

/**
 * The resource database of one cloud account: resources, their meta data, shares, exif values and
 * the parent/child links; [VIEW_RESOURCE] joins them into the rows a Resource is read from.
 */
class RestFSDatabaseHelper private constructor(context: Context, accountId: AccountId) :
    SQLiteOpenHelper(context, databaseName(accountId), null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // resourceURI is the unique key that the other resource tables refer to; size defaults to
        // -1 and the times to 0 when an insert leaves them out.
        db.execSQL(
            "CREATE TABLE $TABLE_RESOURCE (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "resourceURI TEXT NOT NULL UNIQUE, name TEXT, name_normalized TEXT, mimetype TEXT, " +
                "resourceType TEXT, metaETag TEXT, contentETag TEXT, headerETag TEXT, synced_etag TEXT, " +
                "size INTEGER DEFAULT -1, keep_offline INTEGER DEFAULT 0, creationMillis INTEGER DEFAULT 0, " +
                "modificationMillis INTEGER DEFAULT 0, description TEXT, sort_order TEXT, view_mode TEXT)"
        )
        db.execSQL(
            "CREATE TABLE $TABLE_RESOURCE_META (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "resource_id TEXT NOT NULL UNIQUE, thumbnailURI TEXT, downloadURI TEXT)"
        )
        db.execSQL(
            "CREATE TABLE $TABLE_RESOURCE_SHARE (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "resource_id TEXT NOT NULL UNIQUE, resource_share_id TEXT, shareURI TEXT, " +
                "expirationMillis INTEGER DEFAULT -1, hasPin INTEGER DEFAULT 0, writable INTEGER DEFAULT 0, " +
                "notificationsEnabled INTEGER DEFAULT 0)"
        )
        // child_id is UNIQUE, so each resource has at most one parent row, and a new parent must
        // go through upsert, which updates that row.
        db.execSQL(
            "CREATE TABLE $TABLE_RESOURCE_CONTAINER (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "parent_id TEXT NOT NULL, child_id TEXT NOT NULL UNIQUE)"
        )
        // The key is the pair, so one resource holds many tags, each only once.
        db.execSQL(
            "CREATE TABLE $TABLE_RESOURCE_EXIF (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "resource_id TEXT NOT NULL, exif_tag_hex TEXT NOT NULL, exif_value TEXT, " +
                "UNIQUE (resource_id, exif_tag_hex))"
        )
        db.execSQL("CREATE TABLE $TABLE_USERINFO_ACCOUNT (_id INTEGER PRIMARY KEY AUTOINCREMENT, osServiceId TEXT, name TEXT)")
        db.execSQL(
            "CREATE TABLE $TABLE_USERINFO_SETTINGS (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "reverseGeocodingFullyIndexed INTEGER DEFAULT 0)"
        )
        // One row per quota kind; type is the upsert key for quotas.
        db.execSQL(
            "CREATE TABLE $TABLE_USERINFO_QUOTAS (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL UNIQUE, " +
                "current INTEGER DEFAULT 0, max INTEGER DEFAULT 0)"
        )
        // Serves the container listing, which filters the view by parent_id.
        db.execSQL("CREATE INDEX resource_container_parent ON $TABLE_RESOURCE_CONTAINER (parent_id)")
        // LEFT JOINs keep resources without meta, parent or share, with nulls there; since each
        // joined key column is unique, every resource gives exactly one row.
        db.execSQL(
            "CREATE VIEW $VIEW_RESOURCE AS SELECT r.*, m.thumbnailURI AS thumbnailURI, " +
                "m.downloadURI AS downloadURI, c.parent_id AS parent_id, s.resource_share_id AS resource_share_id, " +
                "s.expirationMillis AS expirationMillis, s.hasPin AS hasPin " +
                "FROM $TABLE_RESOURCE r " +
                "LEFT JOIN $TABLE_RESOURCE_META m ON m.resource_id = r.resourceURI " +
                "LEFT JOIN $TABLE_RESOURCE_CONTAINER c ON c.child_id = r.resourceURI " +
                "LEFT JOIN $TABLE_RESOURCE_SHARE s ON s.resource_id = r.resourceURI"
        )
    }

    /**
     * Runs when DATABASE_VERSION is raised, so raising it empties every account's cache.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The database is a cache of the server; it is rebuilt instead of migrated.
        db.execSQL("DROP VIEW IF EXISTS $VIEW_RESOURCE")
        // A table missing from TABLES would survive the drop, and onCreate would then fail
        // creating it again.
        for (table in TABLES) {
            db.execSQL("DROP TABLE IF EXISTS $table")
        }
        onCreate(db)
    }

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_PREFIX = "restfs_"

        const val TABLE_RESOURCE = "resource"
        const val TABLE_RESOURCE_META = "resource_meta"
        const val TABLE_RESOURCE_SHARE = "resource_share"
        const val TABLE_RESOURCE_CONTAINER = "resource_container"
        const val TABLE_RESOURCE_EXIF = "resource_exif"
        const val TABLE_USERINFO_ACCOUNT = "userinfo_account"
        const val TABLE_USERINFO_SETTINGS = "userinfo_settings"
        const val TABLE_USERINFO_QUOTAS = "userinfo_quotas"
        const val VIEW_RESOURCE = "resource_view"

        private val TABLES = arrayOf(
            TABLE_RESOURCE, TABLE_RESOURCE_META, TABLE_RESOURCE_SHARE, TABLE_RESOURCE_CONTAINER, TABLE_RESOURCE_EXIF,
            TABLE_USERINFO_ACCOUNT, TABLE_USERINFO_SETTINGS, TABLE_USERINFO_QUOTAS
        )

        /**
         * Touched only inside the synchronized getInstance and deleteDatabase, which guard this
         * plain HashMap.
         */
        private val helpers = HashMap<AccountId, RestFSDatabaseHelper>()

        /**
         * Characters other than letters, digits, _ and - become _, so an id "a.b@c" gives
         * "restfs_a_b_c.db".
         */
        private fun databaseName(accountId: AccountId) =
            DATABASE_PREFIX + accountId.value.replace(Regex("[^A-Za-z0-9_-]"), "_") + ".db"

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, accountId: AccountId): RestFSDatabaseHelper =
            helpers.getOrPut(accountId) { RestFSDatabaseHelper(context.applicationContext, accountId) }

        /**
         * Closes and deletes the database of the account; true when a database file was deleted.
         */
        @JvmStatic
        @Synchronized
        fun deleteDatabase(context: Context?, accountId: AccountId): Boolean {
            // Without a context nothing is closed or deleted.
            if (context == null) {
                return false
            }
            // Closing and uncaching first keeps a later getInstance from reusing a helper whose
            // file is gone.
            helpers.remove(accountId)?.close()
            val deleted = context.deleteDatabase(databaseName(accountId))
            Timber.d("Deleted cloud database of %s: %s", accountId, deleted)
            return deleted
        }
    }
}
