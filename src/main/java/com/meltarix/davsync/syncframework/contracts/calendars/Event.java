/*
 * Marker interface for event nodes; TYPE gives its class token.
 */
package com.meltarix.davsync.syncframework.contracts.calendars;

/**
 * An event of a {@link Calendar}: a master event with its exceptions.
 */
public interface Event
{
    Class<Event> TYPE = Event.class;
}
