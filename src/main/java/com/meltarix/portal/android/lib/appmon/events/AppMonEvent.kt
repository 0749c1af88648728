/*
 * Three kinds of AppMon report that share a mutable id and a map of extra properties; counters
 * carry an increment that defaults to 1, and measurements carry a map of durations.
 */
package com.meltarix.portal.android.lib.appmon.events

/**
 * An event reported to AppMon. The id is given when the event is stored.
 */
sealed class AppMonEvent {

    /**
     * Not part of equals or hashCode in the data subclasses, because it is not a constructor
     * property.
     */
    var id: String? = null

    abstract val extraProperties: Map<String, String>

    data class Monitoring(
        val event: MonitoringEventName,
        override val extraProperties: Map<String, String> = emptyMap(),
        val increment: Int = 1
    ) : AppMonEvent()

    data class Error(
        val error: ErrorEventName,
        override val extraProperties: Map<String, String> = emptyMap(),
        val increment: Int = 1
    ) : AppMonEvent()

    data class Measurement(
        val durations: Map<String, Long>,
        override val extraProperties: Map<String, String> = emptyMap()
    ) : AppMonEvent()
}
