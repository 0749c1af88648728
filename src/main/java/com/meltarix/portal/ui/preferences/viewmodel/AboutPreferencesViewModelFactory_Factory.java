/*
 * Supplies AboutPreferencesViewModelFactory instances to dependency injection, holding providers
 * for the Application and the Preferences they need.
 */
package com.meltarix.portal.ui.preferences.viewmodel;

import android.app.Application;

import com.meltarix.portal.account.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutPreferencesViewModelFactory_Factory implements Factory<AboutPreferencesViewModelFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Preferences> preferencesProvider;

  public AboutPreferencesViewModelFactory_Factory(Provider<Application> applicationProvider,
      Provider<Preferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AboutPreferencesViewModelFactory get() {
    // Each call asks both providers for a value and builds a new factory, so nothing is cached
    // here.
    return newInstance(applicationProvider.get(), preferencesProvider.get());
  }

  public static AboutPreferencesViewModelFactory_Factory create(
      Provider<Application> applicationProvider, Provider<Preferences> preferencesProvider) {
    return new AboutPreferencesViewModelFactory_Factory(applicationProvider, preferencesProvider);
  }

  /**
   * Builds the factory from values the caller already has, with no providers involved; get
   * delegates here.
   */
  public static AboutPreferencesViewModelFactory newInstance(Application application,
      Preferences preferences) {
    return new AboutPreferencesViewModelFactory(application, preferences);
  }
}
