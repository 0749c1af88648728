/*
 * Holds only a context provider. get asks it on each call and passes the result to newInstance,
 * which callers can also use directly with a context.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ExperimentalFeaturesConfig from context on each get().
 */
public final class ExperimentalFeaturesConfig_Factory implements Factory<ExperimentalFeaturesConfig> {
  /**
   * Stored unresolved, so no context is needed until the first get.
   */
  private final Provider<Context> contextProvider;

  public ExperimentalFeaturesConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExperimentalFeaturesConfig get() {
    return newInstance(contextProvider.get());
  }

  public static ExperimentalFeaturesConfig_Factory create(Provider<Context> contextProvider) {
    // Each call returns a separate factory around the given provider.
    return new ExperimentalFeaturesConfig_Factory(contextProvider);
  }

  public static ExperimentalFeaturesConfig newInstance(Context context) {
    return new ExperimentalFeaturesConfig(context);
  }
}
