/*
 * Fills the six dependency fields of a GeneralPreferenceFragment. The injector holds one Provider
 * per dependency, and injectMembers takes a value from each provider in turn. It writes each value
 * into the matching fragment field through the static inject methods, which assign the field
 * directly. Those fields must therefore be visible from this package. The static methods can also
 * set a single field without building an injector.
 */
package com.meltarix.portal.android.onlinestorage.preferences.general;

import android.content.SharedPreferences;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.DayAndNightModeHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneralPreferenceFragment_MembersInjector implements MembersInjector<GeneralPreferenceFragment> {
  /**
   * Each provider is asked again on every injectMembers call; whether it hands out the same object
   * each time depends on the scope of its binding.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider;

  private final Provider<HostApi> hostApiProvider;

  public GeneralPreferenceFragment_MembersInjector(Provider<Tracker> trackerProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<SharedPreferences> preferencesProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider, Provider<HostApi> hostApiProvider) {
    this.trackerProvider = trackerProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.dayAndNightModeHelperProvider = dayAndNightModeHelperProvider;
    this.hostApiProvider = hostApiProvider;
  }

  /**
   * Only calls the constructor; it is the entry point used in place of new.
   */
  public static MembersInjector<GeneralPreferenceFragment> create(Provider<Tracker> trackerProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<SharedPreferences> preferencesProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider, Provider<HostApi> hostApiProvider) {
    return new GeneralPreferenceFragment_MembersInjector(trackerProvider, resourceHelperProvider, preferencesProvider, onlineStorageAccountManagerProvider, dayAndNightModeHelperProvider, hostApiProvider);
  }

  /**
   * The fields are set in a fixed order, tracker first and hostApi last. If one provider's get()
   * throws, the fields after it stay unset. The fragment must not read any of them before this
   * call returns.
   */
  @Override
  public void injectMembers(GeneralPreferenceFragment instance) {
    injectTracker(instance, trackerProvider.get());
    injectResourceHelper(instance, resourceHelperProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectDayAndNightModeHelper(instance, dayAndNightModeHelperProvider.get());
    injectHostApi(instance, hostApiProvider.get());
  }

  /**
   * Each static setter writes exactly one field and nothing else. It does not check for null and
   * does not read the other fields.
   */
  public static void injectTracker(GeneralPreferenceFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectResourceHelper(GeneralPreferenceFragment instance, ResourceHelper resourceHelper) {
    instance.resourceHelper = resourceHelper;
  }

  /**
   * The SharedPreferences object is whatever the graph binds; this injector does not choose which
   * preferences file it is.
   */
  public static void injectPreferences(GeneralPreferenceFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectOnlineStorageAccountManager(GeneralPreferenceFragment instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectDayAndNightModeHelper(GeneralPreferenceFragment instance, DayAndNightModeHelper dayAndNightModeHelper) {
    instance.dayAndNightModeHelper = dayAndNightModeHelper;
  }

  public static void injectHostApi(GeneralPreferenceFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }
}
