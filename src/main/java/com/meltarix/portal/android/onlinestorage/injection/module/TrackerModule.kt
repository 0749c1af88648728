/*
 * Dagger module that binds the tracking types. Because neither provider is scoped, each injection
 * of Tracker gets a new FileTracker, and each TrackerStore is built over the SharedPreferences
 * that the graph supplies.
 */
package com.meltarix.portal.android.onlinestorage.injection.module

import android.content.SharedPreferences

import com.meltarix.portal.android.onlinestorage.tracking.FileTracker
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore

import dagger.Provides

@dagger.Module
class TrackerModule : TrackerModuleInterface {
    @Provides
    override fun provideTrackerHelper(): Tracker = FileTracker()

    @Provides
    override fun provideTrackerStore(preferences: SharedPreferences): TrackerStore = TrackerStore(preferences)
}
