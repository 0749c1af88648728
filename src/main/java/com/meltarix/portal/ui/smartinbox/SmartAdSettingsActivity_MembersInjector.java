/*
 * Sets the tracker and connectivity fields on a SmartAdSettingsActivity that already exists, using
 * Dagger field injection. injectMembers resolves the two stored providers and passes each result
 * to its own static setter, which writes the activity field. The providers are kept from
 * construction and are first called inside injectMembers.
 */
package com.meltarix.portal.ui.smartinbox;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartAdSettingsActivity_MembersInjector implements MembersInjector<SmartAdSettingsActivity> {
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  public SmartAdSettingsActivity_MembersInjector(Provider<Tracker> trackerHelperProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
  }

  public static MembersInjector<SmartAdSettingsActivity> create(
      Provider<Tracker> trackerHelperProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    return new SmartAdSettingsActivity_MembersInjector(trackerHelperProvider, connectivityManagerWrapperProvider);
  }

  @Override
  public void injectMembers(SmartAdSettingsActivity instance) {
    // Each provider is read once per call, and the tracker field is set before the connectivity
    // field. Repeated injection replaces both values.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
  }

  public static void injectTrackerHelper(SmartAdSettingsActivity instance,
      Tracker trackerHelper) {
    // Plain field write, so trackerHelper must stay reachable from this package. The value is
    // stored unchecked, null included.
    instance.trackerHelper = trackerHelper;
  }

  public static void injectConnectivityManagerWrapper(SmartAdSettingsActivity instance,
      ConnectivityManagerWrapper connectivityManagerWrapper) {
    instance.connectivityManagerWrapper = connectivityManagerWrapper;
  }
}
