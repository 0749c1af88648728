/*
 * Sets a LockScreenActivity's tracker and viewModelFactory fields. injectMembers takes one value
 * from each provider kept since construction, tracker first, and writes both through static
 * setters.
 */
package com.meltarix.portal.ui.pinlock;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of LockScreenActivity.
 */
public final class LockScreenActivity_MembersInjector implements MembersInjector<LockScreenActivity> {
  private final Provider<Tracker> trackerProvider;

  /**
   * LockScreenViewModelFactory_Factory in this package builds instances of this type from an
   * AccountRemover, Preferences and a PinLockManager.
   */
  private final Provider<LockScreenViewModelFactory> viewModelFactoryProvider;

  public LockScreenActivity_MembersInjector(Provider<Tracker> trackerProvider, Provider<LockScreenViewModelFactory> viewModelFactoryProvider) {
    this.trackerProvider = trackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LockScreenActivity> create(Provider<Tracker> trackerProvider, Provider<LockScreenViewModelFactory> viewModelFactoryProvider) {
    return new LockScreenActivity_MembersInjector(trackerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LockScreenActivity instance) {
    injectTracker(instance, trackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The static setters let one field be set from a value the caller already holds, without going
   * through the providers.
   */
  public static void injectTracker(LockScreenActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectViewModelFactory(LockScreenActivity instance, LockScreenViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
