/*
 * Dagger factory for FolderLastVisitDateUpdater: get() pulls a FolderDao and a MailProviderClient
 * from their providers and constructs a new updater on every call, while newInstance takes the two
 * values directly.
 */
package com.meltarix.portal.oneinbox;

import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderLastVisitDateUpdater_Factory implements Factory<FolderLastVisitDateUpdater> {
  private final Provider<FolderDao> folderDaoProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  public FolderLastVisitDateUpdater_Factory(Provider<FolderDao> folderDaoProvider,
      Provider<MailProviderClient> mailProviderClientProvider) {
    this.folderDaoProvider = folderDaoProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
  }

  @Override
  public FolderLastVisitDateUpdater get() {
    // The providers are read in constructor order, DAO first; nothing is cached here, so each
    // get() returns a distinct updater.
    return new FolderLastVisitDateUpdater(folderDaoProvider.get(), mailProviderClientProvider.get());
  }

  public static FolderLastVisitDateUpdater_Factory create(Provider<FolderDao> folderDaoProvider,
      Provider<MailProviderClient> mailProviderClientProvider) {
    return new FolderLastVisitDateUpdater_Factory(folderDaoProvider, mailProviderClientProvider);
  }

  public static FolderLastVisitDateUpdater newInstance(FolderDao folderDao,
      MailProviderClient mailProviderClient) {
    return new FolderLastVisitDateUpdater(folderDao, mailProviderClient);
  }
}
