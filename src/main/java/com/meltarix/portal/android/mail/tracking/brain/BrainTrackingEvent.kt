/*
 * Room row for one queued tracking event of an account. The id stays null until Room assigns it on
 * insert, and labels default to an empty list.
 */
package com.meltarix.portal.android.mail.tracking.brain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BrainTrackingEvent")
data class BrainTrackingEvent(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "section") val section: String,
    @ColumnInfo(name = "accountId") val accountId: Long,
    @ColumnInfo(name = "labels") val labels: List<String> = emptyList()
)
