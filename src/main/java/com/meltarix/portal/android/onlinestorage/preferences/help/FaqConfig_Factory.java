/*
 * Builds FaqConfig objects: get() takes a Context from the held provider and passes it to
 * newInstance, which only calls the constructor. Every get() therefore makes a new FaqConfig
 * unless a scope caches the binding.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaqConfig_Factory implements Factory<FaqConfig> {
  private final Provider<Context> contextProvider;

  public FaqConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FaqConfig get() {
    return newInstance(contextProvider.get());
  }

  public static FaqConfig_Factory create(Provider<Context> contextProvider) {
    return new FaqConfig_Factory(contextProvider);
  }

  public static FaqConfig newInstance(Context context) {
    return new FaqConfig(context);
  }
}
