/*
 * Sets the Tracker and PlayStoreAvailabilityHelper fields of a PGPEnterCodeFragment. The two
 * providers are kept from construction. Each injectMembers call asks both of them once, in a fixed
 * order, and hands the results to static setters. Those setters write the fragment's fields
 * directly, so the fields cannot be private.
 */
package com.meltarix.portal.ui.pgp.setup;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of PGPEnterCodeFragment.
 */
public final class PGPEnterCodeFragment_MembersInjector implements MembersInjector<PGPEnterCodeFragment> {
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider;

  public PGPEnterCodeFragment_MembersInjector(Provider<Tracker> trackerHelperProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.playStoreAvailabilityHelperProvider = playStoreAvailabilityHelperProvider;
  }

  /**
   * Static entry point equal to the constructor, wrapping the same two providers.
   */
  public static MembersInjector<PGPEnterCodeFragment> create(Provider<Tracker> trackerHelperProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider) {
    return new PGPEnterCodeFragment_MembersInjector(trackerHelperProvider, playStoreAvailabilityHelperProvider);
  }

  @Override
  public void injectMembers(PGPEnterCodeFragment instance) {
    // The tracker is fetched and assigned before the availability helper is requested. No value is
    // checked for null, so a null from a provider leaves that field null.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectPlayStoreAvailabilityHelper(instance, playStoreAvailabilityHelperProvider.get());
  }

  public static void injectTrackerHelper(PGPEnterCodeFragment instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectPlayStoreAvailabilityHelper(PGPEnterCodeFragment instance, PlayStoreAvailabilityHelper playStoreAvailabilityHelper) {
    instance.playStoreAvailabilityHelper = playStoreAvailabilityHelper;
  }
}
