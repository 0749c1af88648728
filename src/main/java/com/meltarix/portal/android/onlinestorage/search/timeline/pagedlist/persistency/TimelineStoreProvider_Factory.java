/*
 * Dagger factory that holds providers for TimelineStoreProvider's three dependencies and resolves
 * them only when an instance is built.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TimelineStoreProvider; every get() builds a new provider.
 */
public final class TimelineStoreProvider_Factory implements Factory<TimelineStoreProvider> {
  /**
   * Kept unresolved; each get() asks all three providers again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<TimelineItemDatabaseProvider> timelineItemDatabaseProvider;

  public TimelineStoreProvider_Factory(Provider<Context> contextProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<TimelineItemDatabaseProvider> timelineItemDatabaseProvider) {
    this.contextProvider = contextProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.timelineItemDatabaseProvider = timelineItemDatabaseProvider;
  }

  @Override
  public TimelineStoreProvider get() {
    // Dependencies are passed in constructor order: Context, account manager, database provider.
    // Each instance made here starts with its own empty map of updaters, so stores cached by one
    // instance are not seen by another.
    return newInstance(contextProvider.get(), onlineStorageAccountManagerProvider.get(), timelineItemDatabaseProvider.get());
  }

  /**
   * Wraps the providers without resolving any of them.
   */
  public static TimelineStoreProvider_Factory create(Provider<Context> contextProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<TimelineItemDatabaseProvider> timelineItemDatabaseProvider) {
    return new TimelineStoreProvider_Factory(contextProvider, onlineStorageAccountManagerProvider, timelineItemDatabaseProvider);
  }

  /**
   * Builds from ready instances, skipping the providers.
   */
  public static TimelineStoreProvider newInstance(Context context,
      OnlineStorageAccountManager onlineStorageAccountManager,
      TimelineItemDatabaseProvider timelineItemDatabaseProvider) {
    return new TimelineStoreProvider(context, onlineStorageAccountManager, timelineItemDatabaseProvider);
  }
}
