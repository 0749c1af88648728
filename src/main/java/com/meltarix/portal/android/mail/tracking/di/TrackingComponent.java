/*
 * Declares the tracking module's public surface: the two trackers that the app and other modules
 * may obtain from it.
 */
package com.meltarix.portal.android.mail.tracking.di;

import com.meltarix.portal.android.mail.tracking.DaltaLixReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;

/**
 * What the tracking module hands to the app and the other modules.
 */
public interface TrackingComponent {
    Tracker getTracker();

    DaltaLixReachTracker getReachTracker();
}
