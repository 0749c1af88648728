/*
 * Supplies FolderCountsUpdater instances to Dagger. Each get call pulls a FolderProviderClient
 * from the held provider and builds a new updater. The static create wraps a provider in a
 * factory, and newInstance builds an updater directly from a client that is already resolved.
 */
package com.meltarix.portal.queue;

import com.meltarix.portal.database.providers.clients.FolderProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderCountsUpdater_Factory implements Factory<FolderCountsUpdater> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  public FolderCountsUpdater_Factory(Provider<FolderProviderClient> folderProviderClientProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
  }

  @Override
  public FolderCountsUpdater get() {
    return new FolderCountsUpdater(folderProviderClientProvider.get());
  }

  public static FolderCountsUpdater_Factory create(
      Provider<FolderProviderClient> folderProviderClientProvider) {
    return new FolderCountsUpdater_Factory(folderProviderClientProvider);
  }

  public static FolderCountsUpdater newInstance(FolderProviderClient folderProviderClient) {
    return new FolderCountsUpdater(folderProviderClient);
  }
}
