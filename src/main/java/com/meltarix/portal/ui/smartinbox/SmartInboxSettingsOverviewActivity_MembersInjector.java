/*
 * Gives an existing SmartInboxSettingsOverviewActivity four dependencies through Dagger field
 * injection: tracker, connectivity wrapper, smart inbox account provider and preferences. The four
 * providers are captured at construction and are not touched until injectMembers. That method
 * resolves each one and passes the result to a static setter that assigns the matching activity
 * field. The setters are public and static, so any one field can be set alone with an already
 * resolved object.
 */
package com.meltarix.portal.ui.smartinbox;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartInboxSettingsOverviewActivity_MembersInjector implements MembersInjector<SmartInboxSettingsOverviewActivity> {
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  /**
   * Despite the shared name, this holds a javax.inject Provider of SmartInboxAccountProvider. The
   * activity field of the same name holds the resolved SmartInboxAccountProvider itself.
   */
  private final Provider<SmartInboxAccountProvider> smartInboxAccountProvider;

  private final Provider<Preferences> preferencesProvider;

  public SmartInboxSettingsOverviewActivity_MembersInjector(
      Provider<Tracker> trackerHelperProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<SmartInboxAccountProvider> smartInboxAccountProvider,
      Provider<Preferences> preferencesProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
    this.smartInboxAccountProvider = smartInboxAccountProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SmartInboxSettingsOverviewActivity> create(
      Provider<Tracker> trackerHelperProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<SmartInboxAccountProvider> smartInboxAccountProvider,
      Provider<Preferences> preferencesProvider) {
    return new SmartInboxSettingsOverviewActivity_MembersInjector(trackerHelperProvider, connectivityManagerWrapperProvider, smartInboxAccountProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SmartInboxSettingsOverviewActivity instance) {
    // All four providers are resolved on every call, in the order of the lines below. A second
    // injection replaces all four fields with the providers' current results.
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
    // get() unwraps the Provider here, so the activity receives a SmartInboxAccountProvider
    // object, not the Provider wrapper.
    injectSmartInboxAccountProvider(instance, smartInboxAccountProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectTrackerHelper(SmartInboxSettingsOverviewActivity instance,
      Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectConnectivityManagerWrapper(
      SmartInboxSettingsOverviewActivity instance,
      ConnectivityManagerWrapper connectivityManagerWrapper) {
    instance.connectivityManagerWrapper = connectivityManagerWrapper;
  }

  public static void injectSmartInboxAccountProvider(
      SmartInboxSettingsOverviewActivity instance,
      SmartInboxAccountProvider smartInboxAccountProvider) {
    // Direct field write, so smartInboxAccountProvider must stay visible from this package. The
    // value is stored unchecked.
    instance.smartInboxAccountProvider = smartInboxAccountProvider;
  }

  public static void injectPreferences(SmartInboxSettingsOverviewActivity instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
