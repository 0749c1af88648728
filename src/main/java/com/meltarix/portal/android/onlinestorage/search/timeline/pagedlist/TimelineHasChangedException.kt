package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

/**
 * A page of the timeline does not fit the pages loaded before: the timeline changed on the server
 * while it was being paged, and must be loaded again.
 */
class TimelineHasChangedException(message: String? = null) : Exception(message)
