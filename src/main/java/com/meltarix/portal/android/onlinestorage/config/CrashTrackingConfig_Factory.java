/*
 * Keeps only a context provider and resolves it inside get. newInstance builds a
 * CrashTrackingConfig from a context the caller already holds.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new CrashTrackingConfig from context on each get().
 */
public final class CrashTrackingConfig_Factory implements Factory<CrashTrackingConfig> {
  private final Provider<Context> contextProvider;

  public CrashTrackingConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CrashTrackingConfig get() {
    // The provider is asked on every call, not once at construction.
    return newInstance(contextProvider.get());
  }

  public static CrashTrackingConfig_Factory create(Provider<Context> contextProvider) {
    return new CrashTrackingConfig_Factory(contextProvider);
  }

  public static CrashTrackingConfig newInstance(Context context) {
    return new CrashTrackingConfig(context);
  }
}
