/*
 * Stores two navigation flags in a private shared-preferences file; each property read goes to the
 * preferences, and each write is saved in the background through apply.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation

import android.content.Context
import android.content.SharedPreferences

open class NavigationStore constructor(context: Context) {

    companion object {
        private const val KEY_WAS_TIMELINE_LAST_VISITED = "navigationStore.wasTimelineLastActive"
        private const val KEY_HAS_SHOWED_ONBOARDING = "navigationStore.hasShowedOnboarding"
    }

    /**
     * Opened lazily, so building the store does not touch storage, but the captured context must
     * still work on first access.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "navigationStore",
            Context.MODE_PRIVATE
        )
    }

    /**
     * When the key has never been written this returns true, so Navigation.getEntryPoint starts on
     * a timeline fragment.
     */
    open var isTimelineLastActive: Boolean
        get() = preferences.getBoolean(KEY_WAS_TIMELINE_LAST_VISITED, true)
        set(value) { preferences.edit().putBoolean(KEY_WAS_TIMELINE_LAST_VISITED, value).apply() }

    open var hasShowedOnboarding: Boolean
        get() = preferences.getBoolean(KEY_HAS_SHOWED_ONBOARDING, false)
        set(value) { preferences.edit().putBoolean(KEY_HAS_SHOWED_ONBOARDING, value).apply() }
}
