/*
 * Turns AppMon events into DAO rows and back, so events survive until they are sent. Each row
 * keeps the event kind as text and its content as a JSON object. That object holds the properties
 * plus either a name and increment or a durations object. saveEvent and deleteEvent act only on
 * events that have an id, and getEvents puts the stored id back on every event it rebuilds.
 */
package com.meltarix.portal.android.lib.appmon.persistence

import com.meltarix.portal.android.lib.appmon.events.AppMonEvent
import com.meltarix.portal.android.lib.appmon.events.ErrorEventName
import com.meltarix.portal.android.lib.appmon.events.MonitoringEventName

import org.json.JSONObject

/**
 * Keeps events until they are delivered.
 */
internal class AppMonStorage(private val dao: AppMonEntityDao) {

    fun saveEvent(event: AppMonEvent) {
        // An event without an id is skipped without any error.
        val id = event.id ?: return
        val content = JSONObject().put(PROPERTIES, JSONObject(event.extraProperties))
        val type = when (event) {
            is AppMonEvent.Monitoring -> {
                // For example, Monitoring with name x, properties {a: b} and increment 2 is stored
                // as type monitoring with a properties object, name x and increment 2.
                content.put(NAME, event.event.getName()).put(INCREMENT, event.increment)
                TYPE_MONITORING
            }
            is AppMonEvent.Error -> {
                content.put(NAME, event.error.getName()).put(INCREMENT, event.increment)
                TYPE_ERROR
            }
            is AppMonEvent.Measurement -> {
                content.put(DURATIONS, JSONObject(event.durations))
                TYPE_MEASUREMENT
            }
        }
        // The DAO replaces a row with the same id, so saving the same event again overwrites it.
        dao.insert(AppMonEntity(id, type, content.toString()))
    }

    fun deleteEvent(event: AppMonEvent) {
        event.id?.let { dao.delete(it) }
    }

    /**
     * Rows of an unknown type map to null and are dropped by mapNotNull.
     */
    fun getEvents(): List<AppMonEvent> = dao.getAll().mapNotNull { entity ->
        val content = JSONObject(entity.content)
        // A missing properties object gives an empty map.
        val properties = content.optJSONObject(PROPERTIES).toStringMap()
        val event = when (entity.type) {
            TYPE_MONITORING -> AppMonEvent.Monitoring(
                MonitoringEventName(content.getString(NAME)), properties, content.optInt(INCREMENT, 1)
            )
            TYPE_ERROR -> AppMonEvent.Error(
                ErrorEventName(content.getString(NAME)), properties, content.optInt(INCREMENT, 1)
            )
            TYPE_MEASUREMENT -> {
                val durations = content.optJSONObject(DURATIONS)
                AppMonEvent.Measurement(
                    durations?.keys()?.asSequence()?.associateWith { durations.getLong(it) } ?: emptyMap(),
                    properties
                )
            }
            else -> null
        }
        // The id is restored so that a later deleteEvent removes this row.
        event?.apply { id = entity.id }
    }

    private fun JSONObject?.toStringMap(): Map<String, String> =
        this?.keys()?.asSequence()?.associateWith { getString(it) } ?: emptyMap()

    private companion object {
        const val TYPE_MONITORING = "monitoring"
        const val TYPE_ERROR = "error"
        const val TYPE_MEASUREMENT = "measurement"
        const val NAME = "name"
        const val INCREMENT = "increment"
        const val PROPERTIES = "properties"
        const val DURATIONS = "durations"
    }
}
