/*
 * Injects preferences, a tracker, a smart inbox permission store and a network watcher wrapper
 * into an existing SmartInboxSettingsViewModelFactory through Dagger field injection. The target
 * is created first and filled afterwards. Anything its constructor does therefore runs before
 * these four values exist. The four providers are stored at construction. injectMembers resolves
 * each one and passes the result to a static setter that assigns the field, and those setters can
 * also be called individually.
 */
package com.meltarix.portal.ui.smartinbox;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.helper.NetworkWatcherWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartInboxSettingsViewModelFactory_MembersInjector implements MembersInjector<SmartInboxSettingsViewModelFactory> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private final Provider<NetworkWatcherWrapper> networkWatcherWrapperProvider;

  /**
   * Only keeps the four providers. No dependency is resolved until injectMembers is called.
   */
  public SmartInboxSettingsViewModelFactory_MembersInjector(
      Provider<Preferences> preferencesProvider, Provider<Tracker> trackerHelperProvider,
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<NetworkWatcherWrapper> networkWatcherWrapperProvider) {
    this.preferencesProvider = preferencesProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.smartInboxPermissionStoreProvider = smartInboxPermissionStoreProvider;
    this.networkWatcherWrapperProvider = networkWatcherWrapperProvider;
  }

  public static MembersInjector<SmartInboxSettingsViewModelFactory> create(
      Provider<Preferences> preferencesProvider, Provider<Tracker> trackerHelperProvider,
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<NetworkWatcherWrapper> networkWatcherWrapperProvider) {
    return new SmartInboxSettingsViewModelFactory_MembersInjector(preferencesProvider, trackerHelperProvider, smartInboxPermissionStoreProvider, networkWatcherWrapperProvider);
  }

  @Override
  public void injectMembers(SmartInboxSettingsViewModelFactory instance) {
    // Each call resolves all four providers in this order. Injecting the same factory again
    // overwrites every field with the providers' current results.
    injectPreferences(instance, preferencesProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    injectNetworkWatcherWrapper(instance, networkWatcherWrapperProvider.get());
  }

  public static void injectPreferences(SmartInboxSettingsViewModelFactory instance,
      Preferences preferences) {
    // Assigns the field directly, so preferences must be accessible from this package. The value,
    // null included, is stored unchanged.
    instance.preferences = preferences;
  }

  public static void injectTrackerHelper(SmartInboxSettingsViewModelFactory instance,
      Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectSmartInboxPermissionStore(
      SmartInboxSettingsViewModelFactory instance,
      SmartInboxPermissionStore smartInboxPermissionStore) {
    instance.smartInboxPermissionStore = smartInboxPermissionStore;
  }

  public static void injectNetworkWatcherWrapper(
      SmartInboxSettingsViewModelFactory instance,
      NetworkWatcherWrapper networkWatcherWrapper) {
    // Same direct write for the network watcher. networkWatcherWrapper must stay visible from this
    // package, and no check is made on the value.
    instance.networkWatcherWrapper = networkWatcherWrapper;
  }
}
