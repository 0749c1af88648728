/*
 * Dagger factory that builds MailListClickExecutor instances from five providers: the background
 * dispatcher, tracker, folder DAO, inbox ad DAO and REST UI controller. The providers are stored
 * at construction. Each call to get resolves all of them again and passes the results to
 * newInstance, so this class keeps no executor.
 */
package com.meltarix.portal.ui.maillist.viewmodel;

import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.android.mail.tracking.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MailListClickExecutor_Factory implements Factory<MailListClickExecutor> {
  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<FolderDao> folderDaoProvider;

  private final Provider<InboxAdDao> inboxAdDaoProvider;

  private final Provider<RestUiController> restUiControllerProvider;

  public MailListClickExecutor_Factory(
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<Tracker> trackerProvider, Provider<FolderDao> folderDaoProvider,
      Provider<InboxAdDao> inboxAdDaoProvider,
      Provider<RestUiController> restUiControllerProvider) {
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
    this.trackerProvider = trackerProvider;
    this.folderDaoProvider = folderDaoProvider;
    this.inboxAdDaoProvider = inboxAdDaoProvider;
    this.restUiControllerProvider = restUiControllerProvider;
  }

  @Override
  public MailListClickExecutor get() {
    // Calls each provider in declaration order. Whether a provider returns a new or a shared
    // object depends on its own binding.
    return newInstance(backgroundDispatcherProvider.get(), trackerProvider.get(), folderDaoProvider.get(), inboxAdDaoProvider.get(), restUiControllerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, so callers can build the factory
   * without using new.
   */
  public static MailListClickExecutor_Factory create(
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<Tracker> trackerProvider, Provider<FolderDao> folderDaoProvider,
      Provider<InboxAdDao> inboxAdDaoProvider,
      Provider<RestUiController> restUiControllerProvider) {
    return new MailListClickExecutor_Factory(backgroundDispatcherProvider, trackerProvider, folderDaoProvider, inboxAdDaoProvider, restUiControllerProvider);
  }

  /**
   * Builds an executor from dependencies that are already resolved, with no providers involved.
   * get delegates here, so both paths construct it the same way.
   */
  public static MailListClickExecutor newInstance(CoroutineDispatcher backgroundDispatcher,
      Tracker tracker, FolderDao folderDao, InboxAdDao inboxAdDao,
      RestUiController restUiController) {
    return new MailListClickExecutor(backgroundDispatcher, tracker, folderDao, inboxAdDao, restUiController);
  }
}
