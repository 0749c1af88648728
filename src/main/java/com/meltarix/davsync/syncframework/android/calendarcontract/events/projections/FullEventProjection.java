/*
 * Lists the Events columns read for a full event row: the row's identity and exception links, its
 * sync flags and sync columns, and the event's content.
 */
package com.meltarix.davsync.syncframework.android.calendarcontract.events.projections;

import android.provider.CalendarContract;

/**
 * All the event columns the sync reads and sends: the sync state of the row and the event's content.
 */
public final class FullEventProjection implements org.dmfs.android.contentpal.Projection<CalendarContract.Events>
{
    private static final String[] COLUMNS = {
            "_id", "original_id", "original_sync_id", "original_instance_time", "original_allDay", "deleted", "dirty", "sync_data1",
            "sync_data2", "uid2445", "title", "description", "eventLocation", "dtstart", "dtend", "duration", "allDay", "eventTimezone",
            "eventEndTimezone", "rrule", "rdate", "exrule", "exdate", "eventStatus", "availability", "accessLevel", "organizer",
            "hasAlarm", "hasAttendeeData" };


    @Override
    public String[] columns()
    {
        // Returns a copy on each call, so a caller that changes the array cannot change what later
        // callers get.
        return COLUMNS.clone();
    }
}
