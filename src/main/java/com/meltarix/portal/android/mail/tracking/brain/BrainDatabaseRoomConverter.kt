/*
 * Converts a string list to and from a single comma-separated column value for Room.
 */
package com.meltarix.portal.android.mail.tracking.brain

import androidx.room.TypeConverter

class BrainDatabaseRoomConverter {
    @TypeConverter
    fun fromStringToList(value: String): List<String> {
        // Blank pieces are dropped, so an empty string reads back as an empty list.
        return value.split(",").mapNotNull {
            if (it.isNotBlank()) {
                it
            } else {
                null
            }
        }
    }

    @TypeConverter
    fun fromListToString(value: List<String>): String {
        return value.joinToString(separator = ",")
    }
}
