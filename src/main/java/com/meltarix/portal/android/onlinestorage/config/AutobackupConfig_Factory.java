/*
 * Keeps providers for the context and the developer preferences and asks them only inside get, so
 * each call sees whatever the providers return at that moment. newInstance bypasses the providers
 * for callers that already hold both arguments.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AutobackupConfig from context, developerPreferences on each get().
 */
public final class AutobackupConfig_Factory implements Factory<AutobackupConfig> {
  private final Provider<Context> contextProvider;

  private final Provider<DeveloperPreferences> developerPreferencesProvider;

  public AutobackupConfig_Factory(Provider<Context> contextProvider, Provider<DeveloperPreferences> developerPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.developerPreferencesProvider = developerPreferencesProvider;
  }

  @Override
  public AutobackupConfig get() {
    // Both providers are resolved here, in constructor argument order.
    return newInstance(contextProvider.get(), developerPreferencesProvider.get());
  }

  /**
   * Only stores the providers. Neither is called until get.
   */
  public static AutobackupConfig_Factory create(Provider<Context> contextProvider, Provider<DeveloperPreferences> developerPreferencesProvider) {
    return new AutobackupConfig_Factory(contextProvider, developerPreferencesProvider);
  }

  public static AutobackupConfig newInstance(Context context, DeveloperPreferences developerPreferences) {
    return new AutobackupConfig(context, developerPreferences);
  }
}
