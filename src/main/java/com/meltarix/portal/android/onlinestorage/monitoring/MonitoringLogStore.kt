/*
 * Persists monitoring entries as files so that they can be sent later. add writes one file per
 * entry, getAll reads them back for MonitoringLogWorker, and remove deletes one after it has been
 * sent. All methods lock on the store instance, so calls on the same store run one at a time.
 */
package com.meltarix.portal.android.onlinestorage.monitoring

import android.content.Context
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.meltarix.portal.android.onlinestorage.monitoring.context.Category
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider.MonitoringContext
import java.io.File
import java.util.UUID

/**
 * Monitoring entries waiting to be sent, one JSON document a file in the app's files directory, so
 * that they survive until the [MonitoringLogWorker] has sent them.
 */
class MonitoringLogStore(private val context: Context) {

    private val mapper = ObjectMapper()

    /**
     * The directory is rebuilt on every access, and mkdirs() recreates it if it has been deleted
     * in the meantime.
     */
    private val directory: File
        get() = File(context.filesDir, DIRECTORY).apply { mkdirs() }

    /**
     * Stores the entry and returns its id.
     */
    @Synchronized
    @Throws(JsonProcessingException::class)
    fun add(monitoringContext: MonitoringContext, category: Category): String {
        // The random UUID is both the entry id and the file name, so ids do not collide across
        // entries.
        val uuid = UUID.randomUUID().toString()
        // The category is written through its @JsonValue, so the file looks like
        // {"category":"timeline","context":{...}}.
        val document = mapOf("category" to category, "context" to monitoringContext)
        // The JSON string is built before the file is opened. A JsonProcessingException therefore
        // leaves no file behind.
        File(directory, uuid + SUFFIX).writeText(mapper.writeValueAsString(document))
        return uuid
    }

    /**
     * The stored entries, oldest first: id and JSON document.
     */
    @Synchronized
    fun getAll(): List<Pair<String, String>> =
        (directory.listFiles { file -> file.name.endsWith(SUFFIX) } ?: emptyArray())
            .sortedBy { it.lastModified() }
            .map { it.name.removeSuffix(SUFFIX) to it.readText() }

    @Synchronized
    fun remove(uuid: String) {
        // Removing an id whose file is already gone does nothing, and delete's result is ignored.
        File(directory, uuid + SUFFIX).delete()
    }

    @Synchronized
    fun clearAll() {
        // Deletes every file in the directory, not only those ending in .json.
        directory.listFiles()?.forEach { it.delete() }
    }

    private companion object {
        const val DIRECTORY = "cloud_monitoring"
        const val SUFFIX = ".json"
    }
}
