package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging

/**
 * The list was scrolled to this position, at this speed (items per event), which decides the pages
 * to load.
 */
data class Scroll(val toPosition: Int, val scrollSpeed: Int)
