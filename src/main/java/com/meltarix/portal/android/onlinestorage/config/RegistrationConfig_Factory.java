/*
 * Wraps a context provider. get resolves it on each call and hands it to newInstance, which also
 * serves callers that already hold a context.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new RegistrationConfig from context on each get().
 */
public final class RegistrationConfig_Factory implements Factory<RegistrationConfig> {
  /**
   * Kept unresolved until get asks it.
   */
  private final Provider<Context> contextProvider;

  public RegistrationConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RegistrationConfig get() {
    return newInstance(contextProvider.get());
  }

  public static RegistrationConfig_Factory create(Provider<Context> contextProvider) {
    return new RegistrationConfig_Factory(contextProvider);
  }

  public static RegistrationConfig newInstance(Context context) {
    return new RegistrationConfig(context);
  }
}
