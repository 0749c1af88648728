/*
 * Produces GeneralSync objects for the injection framework by implementing Dagger's Factory. Eight
 * providers are kept, one for each constructor argument. On get(), each provider is asked for its
 * value, and the results go to newInstance, which invokes the GeneralSync constructor. create()
 * simply wraps providers into a new factory, so dependency resolution is deferred until get() is
 * called. No state is held besides the providers.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder;

import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.core.restmail.sync.SyncPreferences;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.GeneralFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.ConversionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Factory, this class can stand in for a Provider of GeneralSync wherever the framework needs
 * one.
 */
public final class GeneralSync_Factory implements Factory<GeneralSync> {
  /**
   * The provider fields are final, set once by the constructor and read only by get().
   */
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<SyncPreferences> syncPreferencesProvider;

  private final Provider<TextBodyDownloader> textBodyDownloaderProvider;

  private final Provider<RestUiController> restUiControllerProvider;

  private final Provider<ConversionHelper> conversionHelperProvider;

  private final Provider<SearchRequestExecutor> searchRequestExecutorProvider;

  /**
   * This provider supplies the general folder. It is the only dependency type that differs from
   * the other virtual folder sync factories here.
   */
  private final Provider<GeneralFolder> generalFolderProvider;

  /**
   * Only references are stored here. No provider is invoked, so no dependency is created while the
   * factory is built.
   */
  public GeneralSync_Factory(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider,
      Provider<RestUiController> restUiControllerProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<GeneralFolder> generalFolderProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.syncPreferencesProvider = syncPreferencesProvider;
    this.textBodyDownloaderProvider = textBodyDownloaderProvider;
    this.restUiControllerProvider = restUiControllerProvider;
    this.conversionHelperProvider = conversionHelperProvider;
    this.searchRequestExecutorProvider = searchRequestExecutorProvider;
    this.generalFolderProvider = generalFolderProvider;
  }

  /**
   * Every call resolves all eight dependencies again and builds a fresh GeneralSync. Sharing of
   * dependency objects between calls is decided by the providers, not here.
   */
  @Override
  public GeneralSync get() {
    // Providers are queried in field order, with the general folder last, so any side effects of
    // resolution follow that sequence.
    return newInstance(
        folderProviderClientProvider.get(),
        mailProviderClientProvider.get(),
        syncPreferencesProvider.get(),
        textBodyDownloaderProvider.get(),
        restUiControllerProvider.get(),
        conversionHelperProvider.get(),
        searchRequestExecutorProvider.get(),
        generalFolderProvider.get());
  }

  /**
   * This static creator is equivalent to calling the constructor with the same providers.
   */
  public static GeneralSync_Factory create(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider,
      Provider<RestUiController> restUiControllerProvider,
      Provider<ConversionHelper> conversionHelperProvider,
      Provider<SearchRequestExecutor> searchRequestExecutorProvider,
      Provider<GeneralFolder> generalFolderProvider) {
    return new GeneralSync_Factory(
        folderProviderClientProvider,
        mailProviderClientProvider,
        syncPreferencesProvider,
        textBodyDownloaderProvider,
        restUiControllerProvider,
        conversionHelperProvider,
        searchRequestExecutorProvider,
        generalFolderProvider);
  }

  /**
   * This allows a GeneralSync to be built from already resolved dependencies. Because get()
   * delegates here, injected and direct construction go through the same call.
   */
  public static GeneralSync newInstance(
      FolderProviderClient folderProviderClient,
      MailProviderClient mailProviderClient,
      SyncPreferences syncPreferences,
      TextBodyDownloader textBodyDownloader,
      RestUiController restUiController,
      ConversionHelper conversionHelper,
      SearchRequestExecutor searchRequestExecutor,
      GeneralFolder generalFolder) {
    // Each argument is forwarded in constructor parameter order, with nothing converted or
    // checked.
    return new GeneralSync(
        folderProviderClient,
        mailProviderClient,
        syncPreferences,
        textBodyDownloader,
        restUiController,
        conversionHelper,
        searchRequestExecutor,
        generalFolder);
  }
}
