/*
 * Supplies UpsellingLabelBuilder instances to the dependency graph. create wraps the two providers
 * once, and get draws from both of them before calling newInstance.
 */
package com.meltarix.portal.android.onlinestorage.tracking;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new UpsellingLabelBuilder from context, upsellingConfig on each get().
 */
public final class UpsellingLabelBuilder_Factory implements Factory<UpsellingLabelBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<UpsellingConfig> upsellingConfigProvider;

  public UpsellingLabelBuilder_Factory(Provider<Context> contextProvider, Provider<UpsellingConfig> upsellingConfigProvider) {
    this.contextProvider = contextProvider;
    this.upsellingConfigProvider = upsellingConfigProvider;
  }

  @Override
  public UpsellingLabelBuilder get() {
    // The context is drawn before the config; a provider that throws stops the build before the
    // constructor runs.
    return newInstance(contextProvider.get(), upsellingConfigProvider.get());
  }

  public static UpsellingLabelBuilder_Factory create(Provider<Context> contextProvider, Provider<UpsellingConfig> upsellingConfigProvider) {
    return new UpsellingLabelBuilder_Factory(contextProvider, upsellingConfigProvider);
  }

  /**
   * Builds one directly from given values, without providers, for example when another factory
   * already holds them.
   */
  public static UpsellingLabelBuilder newInstance(Context context, UpsellingConfig upsellingConfig) {
    return new UpsellingLabelBuilder(context, upsellingConfig);
  }
}
