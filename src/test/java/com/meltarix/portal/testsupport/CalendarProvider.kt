/*
 * Provides the calendar content provider in memory for tests. It builds a `calendars` table and an
 * `events` table whose columns follow `FullEventProjection`. The query, insert, update and delete
 * handling comes from `TableProvider`. `register` installs an instance under
 * `CalendarContract.AUTHORITY` for the running test.
 */
package com.meltarix.portal.testsupport

import android.database.sqlite.SQLiteDatabase
import android.provider.CalendarContract
import com.meltarix.davsync.syncframework.android.calendarcontract.events.projections.FullEventProjection
import org.robolectric.Robolectric

/**
 * The system's calendar provider (com.android.calendar), which Robolectric leaves to the host: its calendars and events
 * tables in memory, with the columns the calendar sync reads and writes. [register] makes it the provider of the running test.
 */
class CalendarProvider : TableProvider() {

    /**
     * Called by `TableProvider` to lay out the schema in its database.
     */
    override fun createTables(database: SQLiteDatabase) {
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
        // `_id`, `calendar_id` and `_sync_id` are fixed. The projection's columns follow, for
        // example `, dtstart INTEGER`, `, deleted INTEGER DEFAULT 0` and `, title TEXT`.
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, _sync_id TEXT$columns)")
    }

    companion object {
        /**
         * Columns typed INTEGER; every other projection column is TEXT.
         */
        private val INTEGER_COLUMNS = listOf(
            "original_id", "original_instance_time", "original_allDay", "deleted", "dirty", "dtstart", "dtend", "allDay",
            "eventStatus", "availability", "accessLevel", "hasAlarm", "hasAttendeeData"
        )

        /**
         * Robolectric creates the provider and binds it to the calendar authority, so resolvers in
         * the test reach this instance.
         */
        @JvmStatic
        fun register(): CalendarProvider = Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
    }
}
