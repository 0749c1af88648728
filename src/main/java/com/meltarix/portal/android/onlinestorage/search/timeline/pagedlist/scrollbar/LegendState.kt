/*
 * Carries year labels mapped to vertical positions for the legend.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.scrollbar

data class LegendState(val positionToYear: Map<String, Float>)
