/*
 * Lets Dagger set the provider's updater field from a Provider each time injectMembers runs; the
 * provider triggers this on every broadcast.
 */
package com.meltarix.portal.ui.appwidget;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of AppWidgetProvider.
 */
public final class AppWidgetProvider_MembersInjector implements MembersInjector<AppWidgetProvider> {
  private final Provider<AppWidgetUpdater> appWidgetUpdaterProvider;

  public AppWidgetProvider_MembersInjector(Provider<AppWidgetUpdater> appWidgetUpdaterProvider) {
    this.appWidgetUpdaterProvider = appWidgetUpdaterProvider;
  }

  public static MembersInjector<AppWidgetProvider> create(Provider<AppWidgetUpdater> appWidgetUpdaterProvider) {
    return new AppWidgetProvider_MembersInjector(appWidgetUpdaterProvider);
  }

  @Override
  public void injectMembers(AppWidgetProvider instance) {
    // Calls get() again for each injection; whether the same updater comes back depends on the
    // binding.
    injectAppWidgetUpdater(instance, appWidgetUpdaterProvider.get());
  }

  public static void injectAppWidgetUpdater(AppWidgetProvider instance, AppWidgetUpdater appWidgetUpdater) {
    instance.appWidgetUpdater = appWidgetUpdater;
  }
}
