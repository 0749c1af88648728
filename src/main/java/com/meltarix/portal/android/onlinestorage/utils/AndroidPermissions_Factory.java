/*
 * Supplies AndroidPermissions to Dagger from a Context provider.
 */
package com.meltarix.portal.android.onlinestorage.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AndroidPermissions from appContext on each get().
 */
public final class AndroidPermissions_Factory implements Factory<AndroidPermissions> {
  private final Provider<Context> appContextProvider;

  public AndroidPermissions_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AndroidPermissions get() {
    // The Context provider is queried on every get() and nothing is cached here, so two calls give
    // two objects.
    return newInstance(appContextProvider.get());
  }

  public static AndroidPermissions_Factory create(Provider<Context> appContextProvider) {
    return new AndroidPermissions_Factory(appContextProvider);
  }

  /**
   * Builds the object without a provider, for callers that already hold a Context.
   */
  public static AndroidPermissions newInstance(Context appContext) {
    return new AndroidPermissions(appContext);
  }
}
