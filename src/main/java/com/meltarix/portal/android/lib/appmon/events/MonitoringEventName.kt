/*
 * Wraps a monitoring event name; toString gives the bare name.
 */
package com.meltarix.portal.android.lib.appmon.events

/**
 * The name of a monitoring event.
 */
class MonitoringEventName(private val name: String) {

    fun getName(): String = name

    override fun toString(): String = name
}
