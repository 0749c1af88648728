/*
 * Room entity for one timeline resource, keyed by its numeric resource id, with the mime type
 * stored as an indexed int code.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TimelineResource(
    @PrimaryKey val resourceId: Long,
    val name: String,
    @ColumnInfo(index = true) var mimeType: Int,
    val eTag: String,
    val thumbnailUri: String?,
    val creationMillis: Long,
    val parentResourceId: Long,
    val description: String?
)
