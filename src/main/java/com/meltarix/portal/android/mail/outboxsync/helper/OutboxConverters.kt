/*
 * Room type converters that store dates as epoch milliseconds and outbox enums as integers, each
 * pair reading and writing the same column representation.
 */
package com.meltarix.portal.android.mail.outboxsync.helper

import androidx.room.TypeConverter

import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxMailPriority
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState

import java.util.Date

internal class OutboxConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun fromIntToMailPriority(value: Int) = OutboxMailPriority.fromInt(value)

    @TypeConverter
    fun fromMailPriorityToInt(value: OutboxMailPriority) = value.priorityInt

    @TypeConverter
    fun fromIntToSyncState(value: Int) =
        OutboxSyncState.fromInt(value)

    /**
     * Stores the ordinal, so reordering or inserting OutboxSyncState constants changes the number
     * written for each state.
     */
    @TypeConverter
    fun fromSyncStateToInt(value: OutboxSyncState) =
        value.ordinal

    /**
     * The not-null assertion throws NullPointerException when fromInt returns null for a stored
     * value.
     */
    @TypeConverter
    fun fromIntToAttachmentSourceType(value: Int) =
        OutboxAttachmentSourceType.fromInt(value)!!

    @TypeConverter
    fun fromAttachmentSourceTypeToInt(outboxAttachmentSourceType: OutboxAttachmentSourceType) =
        outboxAttachmentSourceType.value
}
