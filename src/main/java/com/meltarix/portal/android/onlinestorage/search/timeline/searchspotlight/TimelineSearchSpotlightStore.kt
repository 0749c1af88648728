/*
 * Stores the two flags TimelineSearchSpotlight checks in one private preferences file, opened
 * lazily on first use.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight

import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers whether the timeline search spotlight was shown and whether the user opened the
 * timeline search at all.
 */
class TimelineSearchSpotlightStore(context: Context) {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Setters use apply, which writes to disk in the background while reads see the new value at
     * once.
     */
    var isSpotlightDisplayed: Boolean
        get() = preferences.getBoolean(KEY_SPOTLIGHT_DISPLAYED, false)
        set(value) = preferences.edit().putBoolean(KEY_SPOTLIGHT_DISPLAYED, value).apply()

    var isSearchOpened: Boolean
        get() = preferences.getBoolean(KEY_SEARCH_OPENED, false)
        set(value) = preferences.edit().putBoolean(KEY_SEARCH_OPENED, value).apply()

    /**
     * Clearing removes both flags, so the spotlight may be offered again.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val PREFS_NAME = "cloud_timeline_search_spotlight"
        const val KEY_SPOTLIGHT_DISPLAYED = "spotlight_displayed"
        const val KEY_SEARCH_OPENED = "search_opened"
    }
}
