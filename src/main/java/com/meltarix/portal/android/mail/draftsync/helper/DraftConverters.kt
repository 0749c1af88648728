/*
 * Room type converters that store Date as epoch milliseconds and the draft enums as Int columns,
 * with one method for each direction.
 */
package com.meltarix.portal.android.mail.draftsync.helper

import androidx.room.TypeConverter
import com.meltarix.portal.android.mail.draftsync.enums.DraftAttachmentSourceType
import com.meltarix.portal.android.mail.draftsync.enums.DraftPriority
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import java.util.Date

/**
 * Enum converters
 */
class DraftConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun fromIntToDraftPriority(value: Int): DraftPriority = when (value) {
        DraftPriority.LOW.priorityInt -> DraftPriority.LOW
        DraftPriority.HIGH.priorityInt -> DraftPriority.HIGH
        else -> DraftPriority.NORMAL
    }

    @TypeConverter
    fun fromDraftPriorityToInt(value: DraftPriority): Int = value.priorityInt

    @TypeConverter
    fun fromIntToSyncState(value: Int): DraftSyncState = DraftSyncState.fromInt(value)!!

    /**
     * Stores the constant's position in the enum, so reordering the DraftSyncState constants
     * changes what stored rows mean.
     */
    @TypeConverter
    fun fromSyncStateToInt(value: DraftSyncState): Int = value.ordinal

    /**
     * An Int with no matching value, such as 3, makes fromInt return null, and the !! then throws.
     */
    @TypeConverter
    fun fromIntToAttachmentSourceType(value: Int): DraftAttachmentSourceType = DraftAttachmentSourceType.fromInt(value)!!

    @TypeConverter
    fun fromAttachmentSourceTypeToInt(draftAttachmentSourceType: DraftAttachmentSourceType): Int = draftAttachmentSourceType.value
}
