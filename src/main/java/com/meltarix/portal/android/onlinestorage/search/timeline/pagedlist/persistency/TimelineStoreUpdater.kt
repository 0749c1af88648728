/*
 * Holds one lazily built TimelineStore and returns that same store on every call.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

/**
 * Access to the timeline store of one account; the store is created on first use, so an updater
 * that is never asked for its store opens no database.
 */
class TimelineStoreUpdater(private val storeFactory: () -> TimelineStore) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build a single store.
     */
    private val store: TimelineStore by lazy(storeFactory)

    fun getTimelineStore(): TimelineStore = store
}
