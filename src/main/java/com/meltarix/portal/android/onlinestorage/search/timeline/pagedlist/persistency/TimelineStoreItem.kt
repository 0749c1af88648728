/*
 * Models a timeline entry as either a real resource or a dated placeholder, each with an id and a
 * date in millis. Stores give items ids through copy(newId), turn them into Room rows with
 * toTimelineItem and back with fromTimelineItem, and sort them by day and then by id.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

import android.text.format.DateUtils
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.DateFormatUtils
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room.TimelineItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room.TimelineResource

sealed class TimelineStoreItem : Comparable<TimelineStoreItem> {

    abstract val id: Long
    abstract val date: Long
    abstract fun copy(newId: Long): TimelineStoreItem

    /**
     * The row keeps only the day number, so the time of day is lost; by default the row reuses the
     * item's id, but callers can pass another one.
     */
    fun toTimelineItem(newId: Long = id) = when (this) {
        is Resource -> TimelineItem(newId, (date / DateUtils.DAY_IN_MILLIS).toInt(), timelineResource)
        is Placeholder -> TimelineItem(newId, (date / DateUtils.DAY_IN_MILLIS).toInt(), null)
    }

    override fun compareTo(other: TimelineStoreItem): Int {
        // We also make it sensible to the date, not to seconds
        val dayComparison = (date / DateUtils.DAY_IN_MILLIS).compareTo(other.date / DateUtils.DAY_IN_MILLIS)

        // On the same day the lower id sorts first in ascending order.
        if (dayComparison == 0) {
            return id.compareTo(other.id)
        }

        return dayComparison
    }

    data class Resource(
        val timelineResource: TimelineResource,
        override val id: Long = UNSPECIFIED_ID
    ) : TimelineStoreItem() {
        override val date = timelineResource.creationMillis
        override fun copy(newId: Long) = copy(id = newId)
        override fun toString(): String {
            return "Resource(id=$id, date=${DateFormatUtils.formatDateWithoutTimezone(date)})"
        }
    }

    data class Placeholder(
        override val date: Long,
        override val id: Long = UNSPECIFIED_ID
    ) : TimelineStoreItem() {
        override fun copy(newId: Long) = copy(id = newId)
        override fun toString(): String {
            return "Placeholder(id=$id, date=${DateFormatUtils.formatDateWithoutTimezone(date)})"
        }
    }

    companion object {
        /**
         * Marks items that a store has not yet given an id.
         */
        private const val UNSPECIFIED_ID = -1L

        /**
         * A row with no resource comes back as a Placeholder.
         */
        fun fromTimelineItem(timelineItem: TimelineItem) = timelineItem.resource?.let {
            Resource(it, timelineItem.id)
        } ?: Placeholder(timelineItem.date, timelineItem.id)
    }
}
