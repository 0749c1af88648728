/*
 * Dagger members injector for the RFC header dialog. injectMembers takes a view model factory and
 * a tracker from their providers and writes them straight into the fragment's fields, so neither
 * field can be private and both stay unset until injection runs. The static inject methods let a
 * caller set one field with an instance it already holds.
 */
package com.meltarix.portal.ui.maildetails.mailheader;

import com.meltarix.portal.android.mail.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of RfcHeaderDialogFragment.
 */
public final class RfcHeaderDialogFragment_MembersInjector implements MembersInjector<RfcHeaderDialogFragment> {
  private final Provider<RfcHeaderFragmentViewModelFactory> rfcHeaderFragmentViewModelFactoryProvider;

  private final Provider<Tracker> trackerProvider;

  public RfcHeaderDialogFragment_MembersInjector(Provider<RfcHeaderFragmentViewModelFactory> rfcHeaderFragmentViewModelFactoryProvider, Provider<Tracker> trackerProvider) {
    this.rfcHeaderFragmentViewModelFactoryProvider = rfcHeaderFragmentViewModelFactoryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<RfcHeaderDialogFragment> create(Provider<RfcHeaderFragmentViewModelFactory> rfcHeaderFragmentViewModelFactoryProvider, Provider<Tracker> trackerProvider) {
    return new RfcHeaderDialogFragment_MembersInjector(rfcHeaderFragmentViewModelFactoryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(RfcHeaderDialogFragment instance) {
    // Each provider is queried on every injection. The two assignments are independent, so their
    // order only decides which provider is asked first.
    injectRfcHeaderFragmentViewModelFactory(instance, rfcHeaderFragmentViewModelFactoryProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectRfcHeaderFragmentViewModelFactory(RfcHeaderDialogFragment instance, RfcHeaderFragmentViewModelFactory rfcHeaderFragmentViewModelFactory) {
    instance.rfcHeaderFragmentViewModelFactory = rfcHeaderFragmentViewModelFactory;
  }

  public static void injectTracker(RfcHeaderDialogFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
