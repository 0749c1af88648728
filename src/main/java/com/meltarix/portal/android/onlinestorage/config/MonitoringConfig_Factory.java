/*
 * Keeps the context and MonitoringLogStore providers unresolved and asks them on each get, in
 * argument order. newInstance passes arguments that are already built straight to the constructor.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new MonitoringConfig from context, monitoringLogStore on each get().
 */
public final class MonitoringConfig_Factory implements Factory<MonitoringConfig> {
  private final Provider<Context> contextProvider;

  /**
   * Whether successive configs share one log store depends on what this provider returns on each
   * call.
   */
  private final Provider<MonitoringLogStore> monitoringLogStoreProvider;

  public MonitoringConfig_Factory(Provider<Context> contextProvider, Provider<MonitoringLogStore> monitoringLogStoreProvider) {
    this.contextProvider = contextProvider;
    this.monitoringLogStoreProvider = monitoringLogStoreProvider;
  }

  @Override
  public MonitoringConfig get() {
    return newInstance(contextProvider.get(), monitoringLogStoreProvider.get());
  }

  public static MonitoringConfig_Factory create(Provider<Context> contextProvider, Provider<MonitoringLogStore> monitoringLogStoreProvider) {
    // Only wraps the providers. Nothing is built until get.
    return new MonitoringConfig_Factory(contextProvider, monitoringLogStoreProvider);
  }

  public static MonitoringConfig newInstance(Context context, MonitoringLogStore monitoringLogStore) {
    return new MonitoringConfig(context, monitoringLogStore);
  }
}
