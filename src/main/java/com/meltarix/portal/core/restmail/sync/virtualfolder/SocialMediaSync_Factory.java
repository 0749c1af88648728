/*
 * Builds SocialMediaSync objects for Dagger's dependency graph from eight providers, one for each
 * SocialMediaSync constructor argument. The constructor and create only store the providers. Every
 * get() call asks each provider for a value in a fixed order and passes the results to a new
 * SocialMediaSync, so this factory caches nothing. newInstance skips the providers and takes
 * values the caller has already resolved. The argument order in get and newInstance must stay in
 * step with the SocialMediaSync constructor, since neighbouring arguments differ only by type.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder;

import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.core.restmail.sync.SyncPreferences;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.SocialMediaFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.ConversionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialMediaSync_Factory implements Factory<SocialMediaSync> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<SyncPreferences> syncPreferencesProvider;

  private final Provider<TextBodyDownloader> textBodyDownloaderProvider;

  private final Provider<RestUiController> restUiControllerProvider;

  private final Provider<ConversionHelper> conversionHelperProvider;

  private final Provider<SearchRequestExecutor> searchRequestExecutorProvider;

  /**
   * Resolved on every get call like the other providers, so whether SocialMediaSync objects share
   * one folder instance depends on how this provider itself is scoped.
   */
  private final Provider<SocialMediaFolder> socialMediaFolderProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get runs; a null
   * provider passes through here and only fails when get calls it.
   */
  public SocialMediaSync_Factory(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider,
      Provider<RestUiController> restUiControllerProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<SocialMediaFolder> socialMediaFolderProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.syncPreferencesProvider = syncPreferencesProvider;
    this.textBodyDownloaderProvider = textBodyDownloaderProvider;
    this.restUiControllerProvider = restUiControllerProvider;
    this.conversionHelperProvider = conversionHelperProvider;
    this.searchRequestExecutorProvider = searchRequestExecutorProvider;
    this.socialMediaFolderProvider = socialMediaFolderProvider;
  }

  @Override
  public SocialMediaSync get() {
    // Calls get on all eight providers in field order and builds a fresh SocialMediaSync, so two
    // calls yield two distinct objects even when the providers return the same dependencies.
    return new SocialMediaSync(
        folderProviderClientProvider.get(),
        mailProviderClientProvider.get(),
        syncPreferencesProvider.get(),
        textBodyDownloaderProvider.get(),
        restUiControllerProvider.get(),
        conversionHelperProvider.get(),
        searchRequestExecutorProvider.get(),
        socialMediaFolderProvider.get());
  }

  /**
   * Static equivalent of the constructor that returns a new factory on each call, holding the same
   * eight providers in the same order.
   */
  public static SocialMediaSync_Factory create(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider,
      Provider<RestUiController> restUiControllerProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<SocialMediaFolder> socialMediaFolderProvider) {
    return new SocialMediaSync_Factory(
        folderProviderClientProvider,
        mailProviderClientProvider,
        syncPreferencesProvider,
        textBodyDownloaderProvider,
        restUiControllerProvider,
        conversionHelperProvider,
        searchRequestExecutorProvider,
        socialMediaFolderProvider);
  }

  /**
   * Constructs a SocialMediaSync straight from already resolved dependencies, with no provider
   * lookups; its parameter order matches the order get uses.
   */
  public static SocialMediaSync newInstance(
      FolderProviderClient folderProviderClient,
      MailProviderClient mailProviderClient,
      SyncPreferences syncPreferences,
      TextBodyDownloader textBodyDownloader,
      RestUiController restUiController,
      ConversionHelper conversionHelper,
      SearchRequestExecutor searchRequestExecutor,
      SocialMediaFolder socialMediaFolder) {
    return new SocialMediaSync(
        folderProviderClient,
        mailProviderClient,
        syncPreferences,
        textBodyDownloader,
        restUiController,
        conversionHelper,
        searchRequestExecutor,
        socialMediaFolder);
  }
}
