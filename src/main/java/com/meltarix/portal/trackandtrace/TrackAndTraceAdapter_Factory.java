/*
 * Builds TrackAndTraceAdapter objects from six providers fixed at construction. get() pulls one
 * value from each provider and passes them, in the constructor's parameter order, to newInstance,
 * which calls the constructor. create() wraps the six providers for later use. newInstance()
 * serves callers that already hold all six values.
 */
package com.meltarix.portal.trackandtrace;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.ui.search.SearchRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackAndTraceAdapter_Factory implements Factory<TrackAndTraceAdapter> {
  /**
   * Despite its name, this field is a Provider of MailCommunicatorProvider, so get() yields the
   * communicator provider object itself, not a communicator.
   */
  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<FolderHelperWrapper> folderHelperWrapperProvider;

  private final Provider<SearchRepo> searchRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private final Provider<TextBodyDownloader> textBodyDownloaderProvider;

  public TrackAndTraceAdapter_Factory(Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<FolderHelperWrapper> folderHelperWrapperProvider,
      Provider<SearchRepo> searchRepoProvider, Provider<Preferences> preferencesProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider) {
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.folderHelperWrapperProvider = folderHelperWrapperProvider;
    this.searchRepoProvider = searchRepoProvider;
    this.preferencesProvider = preferencesProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.textBodyDownloaderProvider = textBodyDownloaderProvider;
  }

  @Override
  public TrackAndTraceAdapter get() {
    // The six providers are queried left to right in constructor-argument order. If one of them
    // throws, get() fails and no adapter is built.
    return newInstance(mailCommunicatorProvider.get(), folderHelperWrapperProvider.get(), searchRepoProvider.get(), preferencesProvider.get(), persistentCommandEnqueuerProvider.get(), textBodyDownloaderProvider.get());
  }

  public static TrackAndTraceAdapter_Factory create(
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<FolderHelperWrapper> folderHelperWrapperProvider,
      Provider<SearchRepo> searchRepoProvider, Provider<Preferences> preferencesProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider,
      Provider<TextBodyDownloader> textBodyDownloaderProvider) {
    // Stores the providers without calling them, so no dependency is created until get() runs.
    return new TrackAndTraceAdapter_Factory(mailCommunicatorProvider, folderHelperWrapperProvider, searchRepoProvider, preferencesProvider, persistentCommandEnqueuerProvider, textBodyDownloaderProvider);
  }

  /**
   * Arguments must keep this order because several share no type constraint beyond position;
   * reordering the constructor's parameters without updating this call would fail to compile only
   * where the types differ.
   */
  public static TrackAndTraceAdapter newInstance(MailCommunicatorProvider mailCommunicatorProvider,
      FolderHelperWrapper folderHelperWrapper, SearchRepo searchRepo, Preferences preferences,
      PersistentCommandEnqueuer persistentCommandEnqueuer,
      TextBodyDownloader textBodyDownloader) {
    return new TrackAndTraceAdapter(mailCommunicatorProvider, folderHelperWrapper, searchRepo, preferences, persistentCommandEnqueuer, textBodyDownloader);
  }
}
