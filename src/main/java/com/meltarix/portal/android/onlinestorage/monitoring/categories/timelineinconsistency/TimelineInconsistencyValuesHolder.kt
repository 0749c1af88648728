/*
 * Process-wide mutable counters, each -1 until assigned, exposed as static accessors to Java
 * through @JvmStatic.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency

class TimelineInconsistencyValuesHolder {
    companion object {
        @JvmStatic
        var searchResultsCount: Int = -1

        @JvmStatic
        var facetValuesSum: Int = -1

        @JvmStatic
        var facetKeysCount: Int = -1
    }
}
