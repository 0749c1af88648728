/*
 * Lets Dagger set the compact provider's updater field, fetching it from the stored Provider on
 * each injectMembers call; the provider runs this on every broadcast before it reads the field.
 */
package com.meltarix.portal.ui.appwidget;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of CompactAppWidgetProvider.
 */
public final class CompactAppWidgetProvider_MembersInjector implements MembersInjector<CompactAppWidgetProvider> {
  private final Provider<CompactAppWidgetUpdater> appWidgetUpdaterProvider;

  public CompactAppWidgetProvider_MembersInjector(Provider<CompactAppWidgetUpdater> appWidgetUpdaterProvider) {
    this.appWidgetUpdaterProvider = appWidgetUpdaterProvider;
  }

  public static MembersInjector<CompactAppWidgetProvider> create(Provider<CompactAppWidgetUpdater> appWidgetUpdaterProvider) {
    return new CompactAppWidgetProvider_MembersInjector(appWidgetUpdaterProvider);
  }

  @Override
  public void injectMembers(CompactAppWidgetProvider instance) {
    // Calls get() again on every broadcast; whether the same updater returns depends on the
    // binding.
    injectAppWidgetUpdater(instance, appWidgetUpdaterProvider.get());
  }

  public static void injectAppWidgetUpdater(CompactAppWidgetProvider instance, CompactAppWidgetUpdater appWidgetUpdater) {
    instance.appWidgetUpdater = appWidgetUpdater;
  }
}
