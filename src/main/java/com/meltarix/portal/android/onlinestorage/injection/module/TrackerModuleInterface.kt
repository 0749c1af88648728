/*
 * Two provider signatures: a Tracker that needs no inputs, and a TrackerStore that needs
 * SharedPreferences.
 */
package com.meltarix.portal.android.onlinestorage.injection.module

import android.content.SharedPreferences

import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore

/**
 * Lists the providers TrackerModule must implement.
 */
interface TrackerModuleInterface {
    fun provideTrackerHelper(): Tracker

    /**
     * The parameter is non-null in Kotlin, so callers must pass real preferences.
     */
    fun provideTrackerStore(preferences: SharedPreferences): TrackerStore
}
