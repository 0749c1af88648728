/*
 * Dagger factory that builds a RestUiController from eight providers. get creates a new controller
 * on every call. Six dependencies are fetched from their providers at that moment. The tracker and
 * the folder management repository are wrapped with DoubleCheck.lazy, so each is obtained only on
 * its first Lazy.get and then cached within that Lazy. create builds the factory from providers,
 * while newInstance builds a controller directly from values the caller has already resolved,
 * skipping the providers.
 */
package com.meltarix.portal.adapter;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.ads.inboxad.InboxAdDbInserter;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo;
import com.meltarix.portal.ui.utils.FolderListPersister;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers only; nothing is resolved when the factory is built, so when each dependency is
 * created is decided in get.
 */
public final class RestUiController_Factory implements Factory<RestUiController> {
  private final Provider<MailModuleTracker> trackerHelperProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<InboxAdDbInserter> inboxAdDbInserterProvider;

  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<MailApplication> mailApplicationProvider;

  private final Provider<FolderListPersister> folderListPersisterProvider;

  private final Provider<FolderManagementRepo> folderManagementRepoProvider;

  /**
   * Stores the eight providers unchanged; none of them is called here.
   */
  public RestUiController_Factory(Provider<MailModuleTracker> trackerHelperProvider,
                                  Provider<MailProviderClient> mailProviderClientProvider,
                                  Provider<FolderProviderClient> folderProviderClientProvider,
                                  Provider<InboxAdDbInserter> inboxAdDbInserterProvider,
                                  Provider<AttachmentProviderClient> attachmentProviderClientProvider,
                                  Provider<MailApplication> mailApplicationProvider,
                                  Provider<FolderListPersister> folderListPersisterProvider,
                                  Provider<FolderManagementRepo> folderManagementRepoProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.inboxAdDbInserterProvider = inboxAdDbInserterProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.mailApplicationProvider = mailApplicationProvider;
    this.folderListPersisterProvider = folderListPersisterProvider;
    this.folderManagementRepoProvider = folderManagementRepoProvider;
  }

  @Override
  public RestUiController get() {
    // The argument order must match the RestUiController constructor. The first and last positions
    // take Lazy wrappers, so the tracker and the folder management repository are not created
    // until the controller first asks for them.
    return new RestUiController(
        DoubleCheck.lazy(trackerHelperProvider),
        mailProviderClientProvider.get(),
        folderProviderClientProvider.get(),
        inboxAdDbInserterProvider.get(),
        attachmentProviderClientProvider.get(),
        mailApplicationProvider.get(),
        folderListPersisterProvider.get(),
        DoubleCheck.lazy(folderManagementRepoProvider));
  }

  /**
   * Static entry point that only wraps the given providers; calling it does not build a
   * controller.
   */
  public static RestUiController_Factory create(Provider<MailModuleTracker> trackerHelperProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<InboxAdDbInserter> inboxAdDbInserterProvider,
      Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<MailApplication> mailApplicationProvider,
      Provider<FolderListPersister> folderListPersisterProvider,
      Provider<FolderManagementRepo> folderManagementRepoProvider) {
    return new RestUiController_Factory(trackerHelperProvider, mailProviderClientProvider, folderProviderClientProvider, inboxAdDbInserterProvider, attachmentProviderClientProvider, mailApplicationProvider, folderListPersisterProvider, folderManagementRepoProvider);
  }

  /**
   * Builds a controller from values the caller has already resolved, so the caller must supply the
   * Lazy wrappers for the tracker and the folder management repository itself.
   */
  public static RestUiController newInstance(Lazy<MailModuleTracker> trackerHelper,
      MailProviderClient mailProviderClient, FolderProviderClient folderProviderClient,
      InboxAdDbInserter inboxAdDbInserter, AttachmentProviderClient attachmentProviderClient,
      MailApplication mailApplication, FolderListPersister folderListPersister,
      Lazy<FolderManagementRepo> folderManagementRepo) {
    return new RestUiController(trackerHelper, mailProviderClient, folderProviderClient, inboxAdDbInserter, attachmentProviderClient, mailApplication, folderListPersister, folderManagementRepo);
  }
}
