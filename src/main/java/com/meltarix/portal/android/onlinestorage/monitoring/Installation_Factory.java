/*
 * Dagger factory that builds an Installation from the app settings preferences. Each get() asks
 * the provider again and passes the result to the constructor.
 */
package com.meltarix.portal.android.onlinestorage.monitoring;

import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Installation_Factory implements Factory<Installation> {
  private final Provider<AppSettingsPreferences> appSettingsPreferencesProvider;

  public Installation_Factory(Provider<AppSettingsPreferences> appSettingsPreferencesProvider) {
    this.appSettingsPreferencesProvider = appSettingsPreferencesProvider;
  }

  @Override
  public Installation get() {
    // The preferences come from the provider on every call, so each Installation gets whatever
    // that provider returns at that time.
    return newInstance(appSettingsPreferencesProvider.get());
  }

  public static Installation_Factory create(Provider<AppSettingsPreferences> appSettingsPreferencesProvider) {
    return new Installation_Factory(appSettingsPreferencesProvider);
  }

  /**
   * Lets callers construct an Installation directly with a preferences object they already hold.
   */
  public static Installation newInstance(AppSettingsPreferences appSettingsPreferences) {
    return new Installation(appSettingsPreferences);
  }
}
