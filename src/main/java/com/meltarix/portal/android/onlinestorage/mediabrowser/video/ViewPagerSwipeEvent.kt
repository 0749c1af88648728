package com.meltarix.portal.android.onlinestorage.mediabrowser.video

/**
 * The media browser's pager changed its scroll state (a ViewPager SCROLL_STATE_ value).
 */
data class ViewPagerSwipeEvent(val state: Int)
