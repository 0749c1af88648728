/*
 * Builds TimelineSearchSuggestionsViewModelFactory objects for Dagger by implementing its Factory
 * interface. Five Providers are stored at construction. get() asks each Provider for a value and
 * passes the results to newInstance, which calls the constructor. newInstance can also be called
 * directly with ready objects, bypassing the Providers.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsHistoryProvider;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsListCleaner;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlight;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineSearchSuggestionsViewModelFactory_Factory implements Factory<TimelineSearchSuggestionsViewModelFactory> {
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<SuggestionsExtension> suggestionsExtensionProvider;

  /**
   * Holds a Provider of SuggestionsHistoryProvider; its get() yields the third constructor
   * argument, named suggestionsHistory in newInstance.
   */
  private final Provider<SuggestionsHistoryProvider> suggestionsHistoryProvider;

  private final Provider<TimelineSearchSpotlight> timelineSearchSpotlightProvider;

  private final Provider<SuggestionsListCleaner> suggestionsListCleanerProvider;

  public TimelineSearchSuggestionsViewModelFactory_Factory(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<SuggestionsExtension> suggestionsExtensionProvider,
      Provider<SuggestionsHistoryProvider> suggestionsHistoryProvider,
      Provider<TimelineSearchSpotlight> timelineSearchSpotlightProvider,
      Provider<SuggestionsListCleaner> suggestionsListCleanerProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.suggestionsExtensionProvider = suggestionsExtensionProvider;
    this.suggestionsHistoryProvider = suggestionsHistoryProvider;
    this.timelineSearchSpotlightProvider = timelineSearchSpotlightProvider;
    this.suggestionsListCleanerProvider = suggestionsListCleanerProvider;
  }

  /**
   * Each call builds a new TimelineSearchSuggestionsViewModelFactory, since newInstance always
   * uses new; any sharing of the five dependencies comes from the Providers, not from here. The
   * get() calls run in argument order, so a throwing Provider stops the rest and no factory is
   * returned.
   */
  @Override
  public TimelineSearchSuggestionsViewModelFactory get() {
    return newInstance(onlineStorageAccountManagerProvider.get(), suggestionsExtensionProvider.get(), suggestionsHistoryProvider.get(), timelineSearchSpotlightProvider.get(), suggestionsListCleanerProvider.get());
  }

  public static TimelineSearchSuggestionsViewModelFactory_Factory create(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<SuggestionsExtension> suggestionsExtensionProvider,
      Provider<SuggestionsHistoryProvider> suggestionsHistoryProvider,
      Provider<TimelineSearchSpotlight> timelineSearchSpotlightProvider,
      Provider<SuggestionsListCleaner> suggestionsListCleanerProvider) {
    return new TimelineSearchSuggestionsViewModelFactory_Factory(onlineStorageAccountManagerProvider, suggestionsExtensionProvider, suggestionsHistoryProvider, timelineSearchSpotlightProvider, suggestionsListCleanerProvider);
  }

  /**
   * Argument order follows the constructor exactly; the five types differ, so a mismatch fails to
   * compile rather than mixing dependencies.
   */
  public static TimelineSearchSuggestionsViewModelFactory newInstance(
      OnlineStorageAccountManager onlineStorageAccountManager,
      SuggestionsExtension suggestionsExtension, SuggestionsHistoryProvider suggestionsHistory,
      TimelineSearchSpotlight timelineSearchSpotlight,
      SuggestionsListCleaner suggestionsListCleaner) {
    return new TimelineSearchSuggestionsViewModelFactory(onlineStorageAccountManager, suggestionsExtension, suggestionsHistory, timelineSearchSpotlight, suggestionsListCleaner);
  }
}
