/*
 * Dagger factory that creates a MonitoringLogStore for the Context given by its provider. Each
 * get() returns a new store object.
 */
package com.meltarix.portal.android.onlinestorage.monitoring;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitoringLogStore_Factory implements Factory<MonitoringLogStore> {
  private final Provider<Context> contextProvider;

  public MonitoringLogStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MonitoringLogStore get() {
    // A new store is built on every call, and each store locks only itself.
    return newInstance(contextProvider.get());
  }

  public static MonitoringLogStore_Factory create(Provider<Context> contextProvider) {
    return new MonitoringLogStore_Factory(contextProvider);
  }

  /**
   * Lets callers create a store directly from a context.
   */
  public static MonitoringLogStore newInstance(Context context) {
    return new MonitoringLogStore(context);
  }
}
