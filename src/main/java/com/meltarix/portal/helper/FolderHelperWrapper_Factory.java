/*
 * Dagger factory for FolderHelperWrapper. Each get() call pulls a folder provider client from the
 * supplied Provider and builds a new wrapper from it. The static create and newInstance methods
 * let the component build the factory, or a wrapper, directly.
 */
package com.meltarix.portal.helper;

import com.meltarix.portal.database.providers.clients.FolderProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderHelperWrapper_Factory implements Factory<FolderHelperWrapper> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  public FolderHelperWrapper_Factory(Provider<FolderProviderClient> folderProviderClientProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
  }

  @Override
  public FolderHelperWrapper get() {
    return newInstance(folderProviderClientProvider.get());
  }

  public static FolderHelperWrapper_Factory create(
      Provider<FolderProviderClient> folderProviderClientProvider) {
    return new FolderHelperWrapper_Factory(folderProviderClientProvider);
  }

  public static FolderHelperWrapper newInstance(FolderProviderClient folderProviderClient) {
    return new FolderHelperWrapper(folderProviderClient);
  }
}
