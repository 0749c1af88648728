package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An item with a null resource is stored as a day row only, and every embedded resource column is
 * null.
 */
@Entity(tableName = "timeline_items")
data class TimelineItem(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val day: Int,

    @Embedded
    val resource: TimelineResource?
) : Comparable<TimelineItem> {
    // falls back to the start of the day (days since epoch) when no resource is attached
    val date: Long
        get() = resource?.creationMillis ?: (day * 86_400_000L)

    /**
     * Orders by day first and breaks ties by id, so two items on the same day always have a fixed
     * order; the date plays no part in the ordering.
     */
    override fun compareTo(other: TimelineItem): Int = compareBy(TimelineItem::day)
        .thenBy(TimelineItem::id)
        .compare(this, other)
}
