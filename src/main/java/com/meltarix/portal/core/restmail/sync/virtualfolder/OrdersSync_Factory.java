/*
 * Creates OrdersSync instances for dependency injection through Dagger's Factory interface. One
 * Provider is stored for each of the eight constructor dependencies. When get() is called, each
 * provider is resolved and the values are passed to newInstance, which calls the OrdersSync
 * constructor. create() wraps providers into a factory but does not resolve them, so work happens
 * only in get(). The factory holds no other state.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder;

import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.core.restmail.sync.SyncPreferences;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.OrdersFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.ConversionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Through the Factory interface, the framework can treat this class as a Provider of OrdersSync.
 */
public final class OrdersSync_Factory implements Factory<OrdersSync> {
  /**
   * Each provider field is final, assigned once in the constructor and consulted only by get().
   */
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<SyncPreferences> syncPreferencesProvider;

  private final Provider<TextBodyDownloader> textBodyDownloaderProvider;

  private final Provider<RestUiController> restUiControllerProvider;

  private final Provider<ConversionHelper> conversionHelperProvider;

  private final Provider<SearchRequestExecutor> searchRequestExecutorProvider;

  /**
   * The orders folder is the only dependency type specific to this factory. The other seven are
   * shared in type with the sibling factories.
   */
  private final Provider<OrdersFolder> ordersFolderProvider;

  /**
   * The providers are only stored, so building the factory does not cause any dependency to be
   * created.
   */
  public OrdersSync_Factory(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider,
      Provider<RestUiController> restUiControllerProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<OrdersFolder> ordersFolderProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.syncPreferencesProvider = syncPreferencesProvider;
    this.textBodyDownloaderProvider = textBodyDownloaderProvider;
    this.restUiControllerProvider = restUiControllerProvider;
    this.conversionHelperProvider = conversionHelperProvider;
    this.searchRequestExecutorProvider = searchRequestExecutorProvider;
    this.ordersFolderProvider = ordersFolderProvider;
  }

  /**
   * Each call resolves every dependency anew and returns a newly constructed OrdersSync. Reuse of
   * dependency objects across calls depends on the providers alone.
   */
  @Override
  public OrdersSync get() {
    // Dependencies are requested in field order, ending with the orders folder, so provider side
    // effects run in that sequence.
    return newInstance(
        folderProviderClientProvider.get(),
        mailProviderClientProvider.get(),
        syncPreferencesProvider.get(),
        textBodyDownloaderProvider.get(),
        restUiControllerProvider.get(),
        conversionHelperProvider.get(),
        searchRequestExecutorProvider.get(),
        ordersFolderProvider.get());
  }

  /**
   * This static factory method matches the constructor and resolves nothing up front.
   */
  public static OrdersSync_Factory create(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider,
      Provider<RestUiController> restUiControllerProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<OrdersFolder> ordersFolderProvider) {
    return new OrdersSync_Factory(
        folderProviderClientProvider,
        mailProviderClientProvider,
        syncPreferencesProvider,
        textBodyDownloaderProvider,
        restUiControllerProvider,
        conversionHelperProvider,
        searchRequestExecutorProvider,
        ordersFolderProvider);
  }

  /**
   * This builds an OrdersSync straight from resolved dependencies. It is also the path get() uses,
   * so both routes create the object identically.
   */
  public static OrdersSync newInstance(
      FolderProviderClient folderProviderClient,
      MailProviderClient mailProviderClient,
      SyncPreferences syncPreferences,
      TextBodyDownloader textBodyDownloader,
      RestUiController restUiController,
      ConversionHelper conversionHelper,
      SearchRequestExecutor searchRequestExecutor,
      OrdersFolder ordersFolder) {
    // The arguments are forwarded as received, in the constructor's parameter order.
    return new OrdersSync(
        folderProviderClient,
        mailProviderClient,
        syncPreferences,
        textBodyDownloader,
        restUiController,
        conversionHelper,
        searchRequestExecutor,
        ordersFolder);
  }
}
