/*
 * Dagger factory that builds a UsageMonitoring from four dependencies. The application context,
 * context provider, monitoring config and log store each come from their own provider. Every get()
 * fetches them again and passes them in that order to the constructor. The static create and
 * newInstance give Dagger code and callers the same two ways in that other factories here offer.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.categories.usage;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore;
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsageMonitoring_Factory implements Factory<UsageMonitoring> {
  /**
   * The context from this provider is passed on as the applicationContext argument.
   */
  private final Provider<Context> applicationContextProvider;

  /**
   * Supplies the provider that builds a context for each recorded entry.
   */
  private final Provider<MonitoringContextProvider> monitoringContextProviderProvider;

  /**
   * Supplies the config object that reports whether monitoring is enabled.
   */
  private final Provider<MonitoringConfig> monitoringConfigProvider;

  /**
   * Supplies the store where entries are written.
   */
  private final Provider<MonitoringLogStore> monitoringLogStoreProvider;

  public UsageMonitoring_Factory(Provider<Context> applicationContextProvider, Provider<MonitoringContextProvider> monitoringContextProviderProvider, Provider<MonitoringConfig> monitoringConfigProvider, Provider<MonitoringLogStore> monitoringLogStoreProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.monitoringContextProviderProvider = monitoringContextProviderProvider;
    this.monitoringConfigProvider = monitoringConfigProvider;
    this.monitoringLogStoreProvider = monitoringLogStoreProvider;
  }

  @Override
  public UsageMonitoring get() {
    // All four providers are asked on every call, so each UsageMonitoring gets the values they
    // return at that time.
    return newInstance(applicationContextProvider.get(), monitoringContextProviderProvider.get(), monitoringConfigProvider.get(), monitoringLogStoreProvider.get());
  }

  public static UsageMonitoring_Factory create(Provider<Context> applicationContextProvider, Provider<MonitoringContextProvider> monitoringContextProviderProvider, Provider<MonitoringConfig> monitoringConfigProvider, Provider<MonitoringLogStore> monitoringLogStoreProvider) {
    // Each call returns a new factory; unlike the resolver factory, there is no shared instance.
    return new UsageMonitoring_Factory(applicationContextProvider, monitoringContextProviderProvider, monitoringConfigProvider, monitoringLogStoreProvider);
  }

  /**
   * The argument order must match the UsageMonitoring constructor.
   */
  public static UsageMonitoring newInstance(Context applicationContext, MonitoringContextProvider monitoringContextProvider, MonitoringConfig monitoringConfig, MonitoringLogStore monitoringLogStore) {
    return new UsageMonitoring(applicationContext, monitoringContextProvider, monitoringConfig, monitoringLogStore);
  }
}
