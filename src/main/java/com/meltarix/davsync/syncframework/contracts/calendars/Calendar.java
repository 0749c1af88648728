/*
 * Marker interface for calendar nodes; TYPE gives its class token.
 */
package com.meltarix.davsync.syncframework.contracts.calendars;

/**
 * A calendar, the root of its {@link Event}s.
 */
public interface Calendar
{
    Class<Calendar> TYPE = Calendar.class;
}
