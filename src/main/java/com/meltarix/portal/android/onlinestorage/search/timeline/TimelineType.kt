/*
 * Chooses which data source TimelineViewModelFactoryWrapper gives the timeline view model.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

/**
 * Which timeline a [TimelineFragment] shows: the account's whole photo timeline or the results of
 * a timeline search.
 */
enum class TimelineType {
    TIMELINE_REGULAR,
    TIMELINE_SEARCH
}
