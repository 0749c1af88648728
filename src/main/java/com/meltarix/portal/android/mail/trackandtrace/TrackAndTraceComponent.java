/*
 * Two getters the app calls to reach the repo and the account cleaner.
 */
package com.meltarix.portal.android.mail.trackandtrace;

/**
 * What the track and trace module hands to the app.
 */
public interface TrackAndTraceComponent {
    TrackAndTraceRepo getTrackAndTraceRepo();

    TrackAndTraceAccountCleaner getTrackAndTraceAccountCleaner();
}
