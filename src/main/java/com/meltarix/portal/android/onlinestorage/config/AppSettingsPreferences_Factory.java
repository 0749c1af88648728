/*
 * Supplies AppSettingsPreferences objects to a Dagger graph by taking a Context and a
 * PreferencesToRxJavaConverter from their providers and passing both to the class constructor.
 * get() serves the graph, create() wraps the two providers into a factory, and newInstance()
 * builds directly from values already at hand.
 */
package com.meltarix.portal.android.onlinestorage.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsPreferences_Factory implements Factory<AppSettingsPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesToRxJavaConverter> preferencesToRxJavaConverterProvider;

  public AppSettingsPreferences_Factory(Provider<Context> contextProvider,
      Provider<PreferencesToRxJavaConverter> preferencesToRxJavaConverterProvider) {
    this.contextProvider = contextProvider;
    this.preferencesToRxJavaConverterProvider = preferencesToRxJavaConverterProvider;
  }

  @Override
  public AppSettingsPreferences get() {
    // Nothing is cached here: each call asks both providers again and constructs a new
    // AppSettingsPreferences.
    return newInstance(contextProvider.get(), preferencesToRxJavaConverterProvider.get());
  }

  public static AppSettingsPreferences_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesToRxJavaConverter> preferencesToRxJavaConverterProvider) {
    return new AppSettingsPreferences_Factory(contextProvider, preferencesToRxJavaConverterProvider);
  }

  public static AppSettingsPreferences newInstance(Context context,
      PreferencesToRxJavaConverter preferencesToRxJavaConverter) {
    return new AppSettingsPreferences(context, preferencesToRxJavaConverter);
  }
}
