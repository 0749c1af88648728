package com.meltarix.portal.testsupport

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CalendarContract
import com.meltarix.davsync.syncframework.android.calendarcontract.events.projections.FullEventProjection
import org.robolectric.Robolectric

/**
 * The system's calendar provider (com.android.calendar), which Robolectric leaves to the host: its calendars and events
 * tables in memory, read and written through their content URIs (a row's URI ends in its _id), with the columns the
 * calendar sync reads and writes. [register] makes it the provider of the running test.
 */
class CalendarProvider : ContentProvider() {

    private lateinit var database: SQLiteDatabase

    override fun onCreate(): Boolean {
        database = SQLiteDatabase.create(null)
        database.execSQL(
            "CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, name TEXT, " +
                "calendar_displayName TEXT, _sync_id TEXT, cal_sync1 TEXT, ownerAccount TEXT, calendar_access_level INTEGER, " +
                "visible INTEGER, sync_events INTEGER)"
        )
        // typed as the calendar provider types them, so selection arguments compare as numbers; rows are neither deleted
        // nor dirty unless their writer says so
        val columns = FullEventProjection().columns().filter { it != "_id" }.joinToString("") {
            ", $it ${if (it in INTEGER_COLUMNS) "INTEGER" else "TEXT"}${if (it == "deleted" || it == "dirty") " DEFAULT 0" else ""}"
        }
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, _sync_id TEXT$columns)")
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        where(uri, selection, selectionArgs).let { (where, args) -> database.query(table(uri), projection, where, args, null, null, sortOrder) }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), database.insert(table(uri), null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        where(uri, selection, selectionArgs).let { (where, args) -> database.update(table(uri), values, where, args) }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        where(uri, selection, selectionArgs).let { (where, args) -> database.delete(table(uri), where, args) }

    override fun getType(uri: Uri): String? = null

    private fun table(uri: Uri) = uri.pathSegments[0]

    /** The selection of a row's URI (its _id) joined with the given one. */
    private fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String?, Array<String>?> =
        if (uri.pathSegments.size < 2) selection to selectionArgs
        else listOfNotNull("_id = ?", selection?.let { "($it)" }).joinToString(" AND ") to
            arrayOf(uri.pathSegments[1]) + selectionArgs.orEmpty()

    companion object {
        private val INTEGER_COLUMNS = listOf(
            "original_id", "original_instance_time", "original_allDay", "deleted", "dirty", "dtstart", "dtend", "allDay",
            "eventStatus", "availability", "accessLevel", "hasAlarm", "hasAttendeeData"
        )

        @JvmStatic
        fun register(): CalendarProvider = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
    }
}
