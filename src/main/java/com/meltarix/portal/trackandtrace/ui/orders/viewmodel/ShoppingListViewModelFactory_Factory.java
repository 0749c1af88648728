/*
 * Supplies ShoppingListViewModelFactory objects through Dagger's Factory interface. It keeps one
 * Provider for each of the seven constructor dependencies and resolves them only when get() is
 * called. get() passes the resolved values to newInstance() in a fixed order, and newInstance()
 * calls the constructor, so each get() builds a new object. create() and newInstance() let callers
 * build either the factory or the target object without going through get().
 */
package com.meltarix.portal.trackandtrace.ui.orders.viewmodel;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater;
import com.meltarix.portal.pcl.MailPclMessageProvider;
import com.meltarix.portal.trackandtrace.OrderConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingListViewModelFactory_Factory implements Factory<ShoppingListViewModelFactory> {
  /**
   * The providers are final and are only read inside get(), so the dependency graph can be wired
   * before any of these values exist.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TrackAndTraceRepo> trackAndTraceRepoProvider;

  private final Provider<OrderConverter> orderConverterProvider;

  private final Provider<MailModuleTracker> trackerProvider;

  private final Provider<FolderLastVisitDateUpdater> folderLastVisitDateUpdaterProvider;

  private final Provider<MailPclMessageProvider> mailPclMessageProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * The constructor only stores the providers and calls none of them, so nothing is resolved until
   * get() runs.
   */
  public ShoppingListViewModelFactory_Factory(Provider<Context> contextProvider,
      Provider<TrackAndTraceRepo> trackAndTraceRepoProvider,
      Provider<OrderConverter> orderConverterProvider,
      Provider<MailModuleTracker> trackerProvider,
      Provider<FolderLastVisitDateUpdater> folderLastVisitDateUpdaterProvider,
      Provider<MailPclMessageProvider> mailPclMessageProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.trackAndTraceRepoProvider = trackAndTraceRepoProvider;
    this.orderConverterProvider = orderConverterProvider;
    this.trackerProvider = trackerProvider;
    this.folderLastVisitDateUpdaterProvider = folderLastVisitDateUpdaterProvider;
    this.mailPclMessageProvider = mailPclMessageProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ShoppingListViewModelFactory get() {
    // Each call resolves every provider again and constructs a new object. Arguments are listed in
    // the same order as newInstance()'s parameters, so adding or reordering a dependency means
    // changing the fields, both signatures and this call together.
    return newInstance(contextProvider.get(), trackAndTraceRepoProvider.get(), orderConverterProvider.get(), trackerProvider.get(), folderLastVisitDateUpdaterProvider.get(), mailPclMessageProvider.get(), preferencesProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static ShoppingListViewModelFactory_Factory create(Provider<Context> contextProvider,
      Provider<TrackAndTraceRepo> trackAndTraceRepoProvider,
      Provider<OrderConverter> orderConverterProvider,
      Provider<MailModuleTracker> trackerProvider,
      Provider<FolderLastVisitDateUpdater> folderLastVisitDateUpdaterProvider,
      Provider<MailPclMessageProvider> mailPclMessageProvider,
      Provider<Preferences> preferencesProvider) {
    return new ShoppingListViewModelFactory_Factory(contextProvider, trackAndTraceRepoProvider, orderConverterProvider, trackerProvider, folderLastVisitDateUpdaterProvider, mailPclMessageProvider, preferencesProvider);
  }

  /**
   * Builds the target directly from values that are already resolved, bypassing the providers
   * entirely.
   */
  public static ShoppingListViewModelFactory newInstance(Context context,
      TrackAndTraceRepo trackAndTraceRepo, OrderConverter orderConverter,
      MailModuleTracker tracker,
      FolderLastVisitDateUpdater folderLastVisitDateUpdater,
      MailPclMessageProvider mailPclMessageProvider, Preferences preferences) {
    return new ShoppingListViewModelFactory(context, trackAndTraceRepo, orderConverter, tracker, folderLastVisitDateUpdater, mailPclMessageProvider, preferences);
  }
}
