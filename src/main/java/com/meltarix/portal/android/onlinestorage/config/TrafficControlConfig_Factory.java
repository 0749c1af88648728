/*
 * Holds a context provider that is first asked inside get. The static newInstance is the direct
 * path for callers that already hold a context.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new TrafficControlConfig from context on each get().
 */
public final class TrafficControlConfig_Factory implements Factory<TrafficControlConfig> {
  private final Provider<Context> contextProvider;

  public TrafficControlConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TrafficControlConfig get() {
    // The provider is resolved on every call, not once.
    return newInstance(contextProvider.get());
  }

  public static TrafficControlConfig_Factory create(Provider<Context> contextProvider) {
    return new TrafficControlConfig_Factory(contextProvider);
  }

  public static TrafficControlConfig newInstance(Context context) {
    return new TrafficControlConfig(context);
  }
}
