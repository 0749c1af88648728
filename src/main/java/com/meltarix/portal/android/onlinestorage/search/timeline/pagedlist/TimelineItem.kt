package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

/**
 * One row of the timeline list; every kind carries a timestamp used to place it.
 */
sealed class TimelineItem {

    /**
     * The timestamp of the item.
     */
    abstract val timestamp: Long

    /**
     * Abstract so every subclass must supply value equality, which data classes do.
     */
    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int

    /**
     * The resource item.
     */
    data class Resource(val resource: ResourceLight) : TimelineItem() {
        /**
         * A resource row sorts by the resource's creation time.
         */
        override val timestamp: Long
            get() = resource.creationMillis
    }

    /**
     * The timeline section.
     */
    data class Section(override val timestamp: Long) : TimelineItem()

    /**
     * The placeholder for an item before the actual item is available.
     */
    data class Placeholder(override val timestamp: Long) : TimelineItem()

    /**
     * The footer for displaying how many items there are.
     */
    data class Footer(override val timestamp: Long, val itemsCount: Int) : TimelineItem()
}
