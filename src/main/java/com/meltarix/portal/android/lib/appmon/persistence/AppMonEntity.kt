package com.meltarix.portal.android.lib.appmon.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored, not yet delivered event: its kind and its content as JSON.
 */
@Entity(tableName = "appmon_events")
data class AppMonEntity(
    @PrimaryKey val id: String,
    val type: String,
    val content: String
)
