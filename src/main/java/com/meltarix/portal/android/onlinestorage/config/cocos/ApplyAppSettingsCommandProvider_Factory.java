/*
 * Lets Dagger create ApplyAppSettingsCommandProvider objects by holding one Provider for each of
 * its fourteen constructor arguments. get() resolves every provider and passes the values, in
 * constructor order, to newInstance(), which calls the constructor. create() builds the factory
 * from the providers, while newInstance() can be called on its own when the values are already at
 * hand. Values are resolved lazily: no provider is asked for anything until get() runs.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.config.CrashTrackingConfig;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig;
import com.meltarix.portal.android.onlinestorage.config.RegistrationConfig;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplyAppSettingsCommandProvider_Factory implements Factory<ApplyAppSettingsCommandProvider> {
  /**
   * Providers are stored rather than values, so building this factory creates none of the fourteen
   * dependencies. This one and the next two supply what the built provider uses to set up the
   * settings request.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<PackageInformation> packageInformationProvider;

  /**
   * This provider and the eight after it, through attentionMessagesManagerProvider, yield objects
   * that the built ApplyAppSettingsCommandProvider passes on to each ApplyAppSettingsCommand it
   * creates.
   */
  private final Provider<CrashTrackingConfig> crashTrackingConfigProvider;

  private final Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  private final Provider<MonitoringConfig> monitoringConfigProvider;

  private final Provider<RegistrationConfig> registrationConfigProvider;

  private final Provider<AutobackupConfig> autobackupConfigProvider;

  private final Provider<UpsellingConfig> upsellingConfigProvider;

  private final Provider<TrafficControlConfig> trafficControlConfigProvider;

  private final Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider;

  private final Provider<AttentionMessagesManager> attentionMessagesManagerProvider;

  /**
   * This provider and okHttpClientProvider also feed the request executor: the preferences decide
   * the draft flag in debug builds, and the client is handed to the executor.
   */
  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Stores the providers as given; none is called or null-checked here, so a null provider only
   * fails once get() reaches it.
   */
  public ApplyAppSettingsCommandProvider_Factory(Provider<Context> contextProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<PackageInformation> packageInformationProvider,
      Provider<CrashTrackingConfig> crashTrackingConfigProvider,
      Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider,
      Provider<MonitoringConfig> monitoringConfigProvider,
      Provider<RegistrationConfig> registrationConfigProvider,
      Provider<AutobackupConfig> autobackupConfigProvider,
      Provider<UpsellingConfig> upsellingConfigProvider,
      Provider<TrafficControlConfig> trafficControlConfigProvider,
      Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider,
      Provider<AttentionMessagesManager> attentionMessagesManagerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.packageInformationProvider = packageInformationProvider;
    this.crashTrackingConfigProvider = crashTrackingConfigProvider;
    this.autoBackupAdvertisingProvider = autoBackupAdvertisingProvider;
    this.monitoringConfigProvider = monitoringConfigProvider;
    this.registrationConfigProvider = registrationConfigProvider;
    this.autobackupConfigProvider = autobackupConfigProvider;
    this.upsellingConfigProvider = upsellingConfigProvider;
    this.trafficControlConfigProvider = trafficControlConfigProvider;
    this.experimentalFeaturesConfigProvider = experimentalFeaturesConfigProvider;
    this.attentionMessagesManagerProvider = attentionMessagesManagerProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApplyAppSettingsCommandProvider get() {
    // Every call asks all fourteen providers for a value and builds a new
    // ApplyAppSettingsCommandProvider; nothing is cached in this factory. The arguments follow the
    // constructor's parameter order, and that order has to stay the same in create(), the
    // constructor and newInstance() when a dependency is added or removed.
    return newInstance(contextProvider.get(), onlineStorageAccountManagerProvider.get(), 
        packageInformationProvider.get(), crashTrackingConfigProvider.get(), 
        autoBackupAdvertisingProvider.get(), monitoringConfigProvider.get(), 
        registrationConfigProvider.get(), autobackupConfigProvider.get(), 
        upsellingConfigProvider.get(), trafficControlConfigProvider.get(), 
        experimentalFeaturesConfigProvider.get(), attentionMessagesManagerProvider.get(), 
        developerPreferencesProvider.get(), okHttpClientProvider.get());
  }

  public static ApplyAppSettingsCommandProvider_Factory create(Provider<Context> contextProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<PackageInformation> packageInformationProvider,
      Provider<CrashTrackingConfig> crashTrackingConfigProvider,
      Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider,
      Provider<MonitoringConfig> monitoringConfigProvider,
      Provider<RegistrationConfig> registrationConfigProvider,
      Provider<AutobackupConfig> autobackupConfigProvider,
      Provider<UpsellingConfig> upsellingConfigProvider,
      Provider<TrafficControlConfig> trafficControlConfigProvider,
      Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider,
      Provider<AttentionMessagesManager> attentionMessagesManagerProvider,
      Provider<DeveloperPreferences> developerPreferencesProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Equivalent to calling the constructor directly; it adds no checks and no caching.
    return new ApplyAppSettingsCommandProvider_Factory(contextProvider, onlineStorageAccountManagerProvider, packageInformationProvider, crashTrackingConfigProvider, autoBackupAdvertisingProvider, monitoringConfigProvider, registrationConfigProvider, autobackupConfigProvider, upsellingConfigProvider, trafficControlConfigProvider, experimentalFeaturesConfigProvider, attentionMessagesManagerProvider, developerPreferencesProvider, okHttpClientProvider);
  }

  /**
   * Builds the provider from values that are already resolved, without going through the Provider
   * wrappers. get() also goes through here, so both paths construct the object the same way.
   */
  public static ApplyAppSettingsCommandProvider newInstance(Context context,
      OnlineStorageAccountManager onlineStorageAccountManager,
      PackageInformation packageInformation, CrashTrackingConfig crashTrackingConfig,
      AutoBackupAdvertising autoBackupAdvertising, MonitoringConfig monitoringConfig,
      RegistrationConfig registrationConfig, AutobackupConfig autobackupConfig,
      UpsellingConfig upsellingConfig, TrafficControlConfig trafficControlConfig,
      ExperimentalFeaturesConfig experimentalFeaturesConfig,
      AttentionMessagesManager attentionMessagesManager, DeveloperPreferences developerPreferences,
      OkHttpClient okHttpClient) {
    return new ApplyAppSettingsCommandProvider(context, onlineStorageAccountManager, packageInformation, crashTrackingConfig, autoBackupAdvertising, monitoringConfig, registrationConfig, autobackupConfig, upsellingConfig, trafficControlConfig, experimentalFeaturesConfig, attentionMessagesManager, developerPreferences, okHttpClient);
  }
}
