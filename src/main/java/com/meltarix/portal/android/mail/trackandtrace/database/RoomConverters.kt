package com.meltarix.portal.android.mail.trackandtrace.database

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converters for Date and List<String> columns; null dates map to null and back.
 */
internal class RoomConverters {

    /**
     * A converter to convert from timestamp to data model.
     * @param value: The timestamp from which a date is created.
     */
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    /**
     * A converter to convert from date model to timestamp .
     * @param date :The date model from which a timestamp is created.
     */
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromStringToList(value: String): List<String> {
        // Blank pieces are dropped, so an empty string yields an empty list, and elements
        // containing commas do not survive a round trip.
        return value.split(",").filter { it.isNotBlank() }
    }

    @TypeConverter
    fun fromListToString(value: List<String>): String {
        return value.joinToString(",")
    }
}
