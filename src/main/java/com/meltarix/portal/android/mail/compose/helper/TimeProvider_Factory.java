/*
 * Dagger factory that builds a new TimeProvider on every get call, taking the Context from its
 * provider at that moment. create only wraps a provider, and newInstance builds directly from a
 * given Context.
 */
package com.meltarix.portal.android.mail.compose.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeProvider_Factory implements Factory<TimeProvider> {
  private final Provider<Context> contextProvider;

  public TimeProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeProvider get() {
    return newInstance(contextProvider.get());
  }

  public static TimeProvider_Factory create(Provider<Context> contextProvider) {
    return new TimeProvider_Factory(contextProvider);
  }

  public static TimeProvider newInstance(Context context) {
    return new TimeProvider(context);
  }
}
