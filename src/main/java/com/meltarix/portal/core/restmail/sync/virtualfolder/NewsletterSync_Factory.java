/*
 * Supplies NewsletterSync instances to dependency injection as an implementation of Dagger's
 * Factory. Each of the eight constructor dependencies is held as a Provider. get() pulls one value
 * from every provider and passes them to newInstance, which runs the NewsletterSync constructor.
 * create() builds a factory around the providers without resolving them, so lookups are delayed
 * until get(). Apart from the providers, the factory keeps nothing.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder;

import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.core.restmail.sync.SyncPreferences;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.NewsletterFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.ConversionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Factory lets the framework treat this object as a Provider of NewsletterSync.
 */
public final class NewsletterSync_Factory implements Factory<NewsletterSync> {
  /**
   * These final fields are filled once when the factory is constructed and are only read when
   * get() builds an instance.
   */
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<SyncPreferences> syncPreferencesProvider;

  private final Provider<TextBodyDownloader> textBodyDownloaderProvider;

  private final Provider<RestUiController> restUiControllerProvider;

  private final Provider<ConversionHelper> conversionHelperProvider;

  private final Provider<SearchRequestExecutor> searchRequestExecutorProvider;

  /**
   * The newsletter folder is the dependency type unique to this factory. The remaining seven types
   * match those of the other sync factories in this package.
   */
  private final Provider<NewsletterFolder> newsletterFolderProvider;

  /**
   * The constructor keeps the providers without calling them, so nothing is resolved at this
   * point.
   */
  public NewsletterSync_Factory(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider,
      Provider<RestUiController> restUiControllerProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<NewsletterFolder> newsletterFolderProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.syncPreferencesProvider = syncPreferencesProvider;
    this.textBodyDownloaderProvider = textBodyDownloaderProvider;
    this.restUiControllerProvider = restUiControllerProvider;
    this.conversionHelperProvider = conversionHelperProvider;
    this.searchRequestExecutorProvider = searchRequestExecutorProvider;
    this.newsletterFolderProvider = newsletterFolderProvider;
  }

  /**
   * Each invocation resolves all eight dependencies and constructs a separate NewsletterSync.
   * Whether the dependencies themselves are reused is up to their providers.
   */
  @Override
  public NewsletterSync get() {
    // The fetch order follows the field declarations and ends with the newsletter folder, which
    // fixes the order of any provider side effects.
    return newInstance(
        folderProviderClientProvider.get(),
        mailProviderClientProvider.get(),
        syncPreferencesProvider.get(),
        textBodyDownloaderProvider.get(),
        restUiControllerProvider.get(),
        conversionHelperProvider.get(),
        searchRequestExecutorProvider.get(),
        newsletterFolderProvider.get());
  }

  /**
   * This static helper is equivalent to the constructor and also performs no lookup.
   */
  public static NewsletterSync_Factory create(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider,
      Provider<RestUiController> restUiControllerProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<NewsletterFolder> newsletterFolderProvider) {
    return new NewsletterSync_Factory(
        folderProviderClientProvider,
        mailProviderClientProvider,
        syncPreferencesProvider,
        textBodyDownloaderProvider,
        restUiControllerProvider,
        conversionHelperProvider,
        searchRequestExecutorProvider,
        newsletterFolderProvider);
  }

  /**
   * Code that already has the eight dependencies can construct a NewsletterSync here directly.
   * get() delegates to this method too, so there is a single construction path.
   */
  public static NewsletterSync newInstance(
      FolderProviderClient folderProviderClient,
      MailProviderClient mailProviderClient,
      SyncPreferences syncPreferences,
      TextBodyDownloader textBodyDownloader,
      RestUiController restUiController,
      ConversionHelper conversionHelper,
      SearchRequestExecutor searchRequestExecutor,
      NewsletterFolder newsletterFolder) {
    // The parameters are handed over unchanged and in constructor order.
    return new NewsletterSync(
        folderProviderClient,
        mailProviderClient,
        syncPreferences,
        textBodyDownloader,
        restUiController,
        conversionHelper,
        searchRequestExecutor,
        newsletterFolder);
  }
}
