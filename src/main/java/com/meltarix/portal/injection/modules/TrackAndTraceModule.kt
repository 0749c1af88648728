package com.meltarix.portal.injection.modules

import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo

import dagger.Module
import dagger.Provides

/**
 * Exposes the parcel tracking repository owned by the track and trace module's static component.
 */
@Module
class TrackAndTraceModule {

    /**
     * Requires the track and trace module's init to have run.
     */
    @Provides
    fun provideTrackAndTraceRepo(): TrackAndTraceRepo =
        com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceModule.getTrackAndTraceComponent().getTrackAndTraceRepo()
}
