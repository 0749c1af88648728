/*
 * Maps InboxAdData column values to text for Room and back: MessageType by its text, string lists
 * as comma-joined text, and string maps as JSON objects.
 */
package com.meltarix.portal.ads.inboxad

import androidx.room.TypeConverter
import com.meltarix.portal.model.MessageType
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class InboxAdsDatabaseConverter {
    @TypeConverter
    fun fromTextToMessageType(value: String): MessageType = MessageType.fromString(value)

    @TypeConverter
    fun fromMessageTypeToInt(value: MessageType): String = value.text

    @TypeConverter
    fun fromStringToList(value: String): List<String> {
        // Blank pieces are dropped, so an empty column reads back as an empty list and "a,,b" as
        // [a, b].
        return value.split(",").filter { it.isNotBlank() }
    }

    @TypeConverter
    fun fromListToString(value: List<String>): String {
        return value.joinToString(",")
    }

    @TypeConverter
    fun fromMapToJsonString(value: Map<String, String>): String {
        return JSONObject(value).toString()
    }

    @TypeConverter
    fun getMapFromJsonString(targetingMapAsString: String): Map<String, String> {
        val mutableMap = mutableMapOf<String, String>()
        try {
            val json = JSONObject(targetingMapAsString)
            // names() is null for an object with no keys, so "{}" gives an empty map.
            json.names()?.let { jsonArrayOfKeys ->
                if (jsonArrayOfKeys.length() > 0) {
                    for (index in 0 until jsonArrayOfKeys.length()) {
                        val key = jsonArrayOfKeys.getString(index)
                        val value = json.opt(key) as String
                        mutableMap[key] = value
                    }
                }
            }
        } catch (err: JSONException) {
            // Malformed JSON fails in the JSONObject constructor, is logged rather than thrown,
            // and yields an empty map.
            Timber.e(err, "failed to convert JsonString to Map<String, String>")
        }

        return mutableMap
    }
}
