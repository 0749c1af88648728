/*
 * handlePushMessage reads the JSON string from the intent extra, parses it into a tree and reads
 * the type and the service id. For a writable share push it maps the "data" node to
 * WritableShareChangedData and passes that, with the service id, to WritableSharePushDataHandler.
 * Parse errors, mapping errors and exceptions from the handler are caught in one place and logged,
 * so a bad payload does not throw out of this method.
 */
package com.meltarix.portal.android.onlinestorage.push

import android.content.Intent
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import timber.log.Timber

/**
 * Entry of the cloud's push messages, which the host hands over as an intent whose extra
 * "cloudData" holds the JSON payload:
 *
 *     {"dataType":"WRITABLE_SHARE", "timestamp":"…", "onlinestorageServiceId":"…", "data":{…}}
 *
 * Only the data type WRITABLE_SHARE (files added to a share the user can write to) is known; other
 * types and unreadable payloads are logged and dropped.
 */
class PushMessageHandler(
    private val writableSharePushDataHandler: WritableSharePushDataHandler
) {

    /**
     * Unknown fields are ignored, so extra fields in a push do not break the mapping; KotlinModule
     * lets Jackson build the Kotlin data classes.
     */
    private val objectMapper: ObjectMapper = ObjectMapper()
        .registerModule(KotlinModule())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    fun handlePushMessage(intent: Intent) {
        val payload = intent.getStringExtra(EXTRA_CLOUD_DATA)
        if (payload.isNullOrEmpty()) {
            Timber.d("Push without cloud data")
            return
        }
        try {
            val root: JsonNode = objectMapper.readTree(payload)
            // A missing field reads as "". A push without dataType therefore falls to the else
            // branch, and one without a service id is passed on with an empty id.
            val dataType = root.path(FIELD_DATA_TYPE).asText("")
            val serviceId = root.path(FIELD_SERVICE_ID).asText("")
            when (dataType) {
                DATA_TYPE_WRITABLE_SHARE -> {
                    val data = objectMapper.treeToValue(root.path(FIELD_DATA), WritableShareChangedData::class.java)
                    writableSharePushDataHandler.handle(serviceId, data)
                }
                else -> Timber.d("Unknown cloud push type: %s", dataType)
            }
        } catch (e: Exception) {
            Timber.w(e, "Unreadable cloud push")
        }
    }

    companion object {
        const val EXTRA_CLOUD_DATA = "cloudData"
        const val DATA_TYPE_WRITABLE_SHARE = "WRITABLE_SHARE"
        private const val FIELD_DATA_TYPE = "dataType"
        private const val FIELD_SERVICE_ID = "onlinestorageServiceId"
        private const val FIELD_DATA = "data"
    }
}
