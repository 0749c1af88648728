/*
 * Fills SettingsFragment's injected fields. injectMembers pulls one value from each of six
 * providers and assigns it straight into the matching field through the static inject methods.
 * Values are fetched at injection time, not when the injector is built, and each field is written
 * once per injectMembers call. The target fields are assigned directly, so they cannot be private.
 */
package com.meltarix.portal.android.onlinestorage.preferences;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.config.DevelopmentConfig;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Stored unresolved; get() is called on each one in injectMembers.
   */
  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<AutobackupConfig> autobackupConfigProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<DevelopmentConfig> developmentConfigProvider;

  /**
   * The argument order is also the order in which injectMembers assigns the fields.
   */
  public SettingsFragment_MembersInjector(Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<Tracker> trackerProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<AutobackupConfig> autobackupConfigProvider, Provider<HostApi> hostApiProvider, Provider<DevelopmentConfig> developmentConfigProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.trackerProvider = trackerProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.autobackupConfigProvider = autobackupConfigProvider;
    this.hostApiProvider = hostApiProvider;
    this.developmentConfigProvider = developmentConfigProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on the interface.
   */
  public static MembersInjector<SettingsFragment> create(Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<Tracker> trackerProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<AutobackupConfig> autobackupConfigProvider, Provider<HostApi> hostApiProvider, Provider<DevelopmentConfig> developmentConfigProvider) {
    return new SettingsFragment_MembersInjector(accountManagerProvider, trackerProvider, autoUploadManagerProvider, autobackupConfigProvider, hostApiProvider, developmentConfigProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each get() is made right before its assignment, so a provider that throws leaves the fields
    // after it unset.
    injectAccountManager(instance, accountManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectAutobackupConfig(instance, autobackupConfigProvider.get());
    injectHostApi(instance, hostApiProvider.get());
    injectDevelopmentConfig(instance, developmentConfigProvider.get());
  }

  /**
   * The static inject methods set a single field without touching the other providers.
   */
  public static void injectAccountManager(SettingsFragment instance, OnlineStorageAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectTracker(SettingsFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAutoUploadManager(SettingsFragment instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  public static void injectAutobackupConfig(SettingsFragment instance, AutobackupConfig autobackupConfig) {
    instance.autobackupConfig = autobackupConfig;
  }

  /**
   * Overwrites whatever the field held, including a value from an earlier injection.
   */
  public static void injectHostApi(SettingsFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  public static void injectDevelopmentConfig(SettingsFragment instance, DevelopmentConfig developmentConfig) {
    instance.developmentConfig = developmentConfig;
  }
}
