/*
 * Bridges the tracking module's static component into this graph. Each provider fetches that
 * component on every call and returns its tracker or reach tracker as the component holds them;
 * nothing is stored here.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.android.mail.tracking.ReachTracker
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackingModule

import dagger.Module
import dagger.Provides

/**
 * Exposes the trackers owned by TrackingModule's static component.
 */
@Module
class TrackerModule {

    /**
     * Requires TrackingModule.init to have run.
     */
    @Provides
    fun provideTracker(): Tracker = TrackingModule.getTrackingComponent().tracker

    @Provides
    fun provideReachTracker(): ReachTracker = TrackingModule.getTrackingComponent().reachTracker
}
