/*
 * Fills the Tracker and view model factory fields of TnTSmartViewFragment from providers for
 * Dagger; injectMembers assigns the tracker first and the factory second.
 */
package com.meltarix.portal.trackandtrace.ui;

import com.meltarix.portal.android.mail.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TnTSmartViewFragment_MembersInjector implements MembersInjector<TnTSmartViewFragment> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<TnTSmartViewFragmentViewModelFactory> tnTSmartViewFragmentViewModelFactoryProvider;

  public TnTSmartViewFragment_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<TnTSmartViewFragmentViewModelFactory> tnTSmartViewFragmentViewModelFactoryProvider) {
    this.trackerProvider = trackerProvider;
    this.tnTSmartViewFragmentViewModelFactoryProvider = tnTSmartViewFragmentViewModelFactoryProvider;
  }

  public static MembersInjector<TnTSmartViewFragment> create(Provider<Tracker> trackerProvider,
      Provider<TnTSmartViewFragmentViewModelFactory> tnTSmartViewFragmentViewModelFactoryProvider) {
    return new TnTSmartViewFragment_MembersInjector(trackerProvider, tnTSmartViewFragmentViewModelFactoryProvider);
  }

  /**
   * Resolves each provider once per call, so each fragment receives whatever the providers return
   * at that moment.
   */
  @Override
  public void injectMembers(TnTSmartViewFragment instance) {
    injectTracker(instance, trackerProvider.get());
    injectTnTSmartViewFragmentViewModelFactory(instance, tnTSmartViewFragmentViewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, which is why the tracker and factory fields in TnTSmartViewFragment
   * are package-private rather than private.
   */
  public static void injectTracker(TnTSmartViewFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectTnTSmartViewFragmentViewModelFactory(
      TnTSmartViewFragment instance,
      TnTSmartViewFragmentViewModelFactory tnTSmartViewFragmentViewModelFactory) {
    instance.tnTSmartViewFragmentViewModelFactory = tnTSmartViewFragmentViewModelFactory;
  }
}
