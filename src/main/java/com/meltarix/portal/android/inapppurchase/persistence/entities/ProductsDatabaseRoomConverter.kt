/*
 * Stores string lists as one comma-separated string for Room.
 */
package com.meltarix.portal.android.inapppurchase.persistence.entities

import androidx.room.TypeConverter

class ProductsDatabaseRoomConverter {
    /**
     * Blank pieces are dropped, so "" reads back as an empty list and "a,,b" as [a, b].
     */
    @TypeConverter
    fun fromStringToStringList(value: String): List<String> =
        value.split(",").filter(String::isNotBlank)

    /**
     * [a, b] becomes "a,b".
     */
    @TypeConverter
    fun fromStringListToString(value: List<String>): String =
        value.joinToString(separator = ",")
}
