/*
 * Holds a timeline sync point, an optional eTag and a hit count.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

data class TimelineSyncData(val syncPoint: Long, val eTag: String?, val hitCount: Int)
