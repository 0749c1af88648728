package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room

/**
 * A lighter projection of a timeline item that carries only what is needed to compute its date.
 */
data class TimelineItemIdDateDay(
    val id: Long,
    private val creationMillis: Long?,
    val day: Int
) {

    // falls back to the start of the day (days since epoch) when the creation time is unknown
    val date: Long
        get() = creationMillis ?: (day * 86_400_000L)
}
