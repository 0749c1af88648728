/*
 * Fills the tracker and connectivity fields of an existing PackageTrackingSettingsActivity through
 * Dagger field injection. injectMembers pulls one value from each stored provider and hands it to
 * a static setter that assigns the field directly. The setters are public and static, so code that
 * already holds resolved objects can set one field without the providers.
 */
package com.meltarix.portal.ui.smartinbox;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PackageTrackingSettingsActivity_MembersInjector implements MembersInjector<PackageTrackingSettingsActivity> {
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  public PackageTrackingSettingsActivity_MembersInjector(Provider<Tracker> trackerHelperProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
  }

  public static MembersInjector<PackageTrackingSettingsActivity> create(
      Provider<Tracker> trackerHelperProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    return new PackageTrackingSettingsActivity_MembersInjector(trackerHelperProvider, connectivityManagerWrapperProvider);
  }

  @Override
  public void injectMembers(PackageTrackingSettingsActivity instance) {
    // Both providers are asked again on every call. Injecting the same activity twice overwrites
    // both fields with whatever the providers return at that moment.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
  }

  public static void injectTrackerHelper(PackageTrackingSettingsActivity instance,
      Tracker trackerHelper) {
    // The assignment compiles only while trackerHelper is visible from this package. The value is
    // stored as given, with no null check.
    instance.trackerHelper = trackerHelper;
  }

  public static void injectConnectivityManagerWrapper(
      PackageTrackingSettingsActivity instance,
      ConnectivityManagerWrapper connectivityManagerWrapper) {
    instance.connectivityManagerWrapper = connectivityManagerWrapper;
  }
}
