/*
 * Provides the contacts content provider in memory for tests, built on `TableProvider`. It holds
 * raw contacts, data rows with `data1` to `data15`, a one-row-per-account `syncstate` table, and
 * an `emails` view. The view lists email data rows with the raw contact's id as `contact_id` and
 * the name row's `data1` as `display_name`. URIs with `emails` as their second segment go to that
 * view. Deleting raw contacts first deletes their data rows. `register` installs an instance under
 * `ContactsContract.AUTHORITY`.
 */
package com.meltarix.portal.testsupport

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import org.robolectric.Robolectric

/**
 * The system's contacts provider (com.android.contacts), which Robolectric leaves to the host: its raw contacts, data
 * and sync-state tables in memory, with the columns that the contacts sync reads and writes. A raw contact's data rows
 * go with it; the sync state is one row an account. Email rows are also read by contact (data/emails: a raw contact
 * stands for its contact here, its name row gives the display name). [register] makes it the provider of the running test.
 */
class ContactsProvider : TableProvider() {

    override fun createTables(database: SQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, sourceid TEXT, " +
                "deleted INTEGER DEFAULT 0, dirty INTEGER DEFAULT 0)"
        )
        // Fifteen generic TEXT columns, `data1` to `data15`, whose meaning depends on the row's
        // mimetype.
        database.execSQL(
            "CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT" +
                (1..15).joinToString("") { ", data$it TEXT" } + ")"
        )
        // For each email row, the subquery takes the `data1` of its raw contact's structured-name
        // row, or null when it has none.
        database.execSQL(
            "CREATE VIEW emails AS SELECT e._id, e.raw_contact_id AS contact_id, e.data1, (SELECT n.data1 FROM data n " +
                "WHERE n.raw_contact_id = e.raw_contact_id AND n.mimetype = '${ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}') " +
                "AS display_name FROM data e WHERE e.mimetype = '${ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}'"
        )
        // A second row for the same account replaces the first, so the table keeps one row per
        // account.
        database.execSQL(
            "CREATE TABLE syncstate (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, data BLOB, " +
                "UNIQUE (account_name, account_type) ON CONFLICT REPLACE)"
        )
    }

    /**
     * For a path like data/emails/..., the second segment is `emails`; such paths read the view,
     * and all others resolve as in `TableProvider`.
     */
    override fun table(uri: Uri): String = if (uri.pathSegments.getOrNull(1) == "emails") "emails" else super.table(uri)

    /**
     * Paths into the view carry no row id, so none of their segments is taken as one.
     */
    override fun rowId(uri: Uri): String? = if (table(uri) == "emails") null else super.rowId(uri)

    /**
     * Deleting raw contacts removes their data rows too.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (table(uri) == "raw_contacts") {
            val (where, args) = where(uri, selection, selectionArgs)
            // The data rows go first, because the subquery must still find the raw contacts the
            // selection matches. With no selection, every raw contact's data is deleted.
            database.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts" + (where?.let { " WHERE $it" } ?: "") + ")", args)
        }
        return super.delete(uri, selection, selectionArgs)
    }

    companion object {
        @JvmStatic
        fun register(): ContactsProvider = Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
    }
}
