/*
 * Sets the two injected fields of a PinPreferenceFragment, the tracker and the PIN lock manager,
 * from providers held since construction. Each injectMembers call asks each provider once, tracker
 * first, and hands the values to the static setters. Those setters write the fields directly, so
 * the fields must be visible from this package.
 */
package com.meltarix.portal.ui.preferences;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of PinPreferenceFragment.
 */
public final class PinPreferenceFragment_MembersInjector implements MembersInjector<PinPreferenceFragment> {
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  public PinPreferenceFragment_MembersInjector(Provider<Tracker> trackerHelperProvider, Provider<PinLockManager> pinLockManagerProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.pinLockManagerProvider = pinLockManagerProvider;
  }

  /**
   * This only wraps the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<PinPreferenceFragment> create(Provider<Tracker> trackerHelperProvider, Provider<PinLockManager> pinLockManagerProvider) {
    return new PinPreferenceFragment_MembersInjector(trackerHelperProvider, pinLockManagerProvider);
  }

  @Override
  public void injectMembers(PinPreferenceFragment instance) {
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectPinLockManager(instance, pinLockManagerProvider.get());
  }

  public static void injectTrackerHelper(PinPreferenceFragment instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectPinLockManager(PinPreferenceFragment instance, PinLockManager pinLockManager) {
    instance.pinLockManager = pinLockManager;
  }
}
