/*
 * Supplies SettingsTrackerHelper instances: get() takes a tracker from the provider and builds a
 * new helper through newInstance on every call, keeping none.
 */
package com.meltarix.portal.ui.settings;

import com.meltarix.portal.android.mail.tracking.Tracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds SettingsTrackerHelper from its constructor arguments.
 */
public final class SettingsTrackerHelper_Factory implements Factory<SettingsTrackerHelper> {
  private final Provider<Tracker> trackerProvider;

  public SettingsTrackerHelper_Factory(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public SettingsTrackerHelper get() {
    return newInstance(trackerProvider.get());
  }

  /**
   * This only wraps the provider; no tracker is fetched until get() is called.
   */
  public static SettingsTrackerHelper_Factory create(Provider<Tracker> trackerProvider) {
    return new SettingsTrackerHelper_Factory(trackerProvider);
  }

  /**
   * Builds a helper from a tracker the caller already holds.
   */
  public static SettingsTrackerHelper newInstance(Tracker tracker) {
    return new SettingsTrackerHelper(tracker);
  }
}
