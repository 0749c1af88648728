/*
 * Dagger member injector that fills the three @Inject fields of MonitoringLogWorker. The worker's
 * init block calls injectMembers through the application component. Each injectMembers call asks
 * every provider once, in the order store, logger config, account manager, and assigns each result
 * to its field.
 */
package com.meltarix.portal.android.onlinestorage.monitoring;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitoringLogWorker_MembersInjector implements MembersInjector<MonitoringLogWorker> {
  /**
   * A provider is kept for each field, and a value is taken from it only when injectMembers runs.
   */
  private final Provider<MonitoringLogStore> monitoringLogStoreProvider;

  private final Provider<RemoteLoggerConfig> remoteLoggerConfigProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  /**
   * All three providers are required, and they must stay in this order.
   */
  public MonitoringLogWorker_MembersInjector(Provider<MonitoringLogStore> monitoringLogStoreProvider, Provider<RemoteLoggerConfig> remoteLoggerConfigProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    this.monitoringLogStoreProvider = monitoringLogStoreProvider;
    this.remoteLoggerConfigProvider = remoteLoggerConfigProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  /**
   * This static builder matches the constructor and keeps the same argument order.
   */
  public static MembersInjector<MonitoringLogWorker> create(Provider<MonitoringLogStore> monitoringLogStoreProvider, Provider<RemoteLoggerConfig> remoteLoggerConfigProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new MonitoringLogWorker_MembersInjector(monitoringLogStoreProvider, remoteLoggerConfigProvider, onlineStorageAccountManagerProvider);
  }

  @Override
  public void injectMembers(MonitoringLogWorker instance) {
    // The providers are called in this order for each worker, so their side effects happen in this
    // order too.
    injectMonitoringLogStore(instance, monitoringLogStoreProvider.get());
    injectRemoteLoggerConfig(instance, remoteLoggerConfigProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
  }

  /**
   * The lateinit field is written directly; the injectors do not check the value.
   */
  public static void injectMonitoringLogStore(MonitoringLogWorker instance, MonitoringLogStore monitoringLogStore) {
    instance.monitoringLogStore = monitoringLogStore;
  }

  /**
   * Sets the config that doWork reads when it builds the request performer.
   */
  public static void injectRemoteLoggerConfig(MonitoringLogWorker instance, RemoteLoggerConfig remoteLoggerConfig) {
    instance.remoteLoggerConfig = remoteLoggerConfig;
  }

  /**
   * Sets the account manager that getEndPoint uses to find the selected account.
   */
  public static void injectOnlineStorageAccountManager(MonitoringLogWorker instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }
}
