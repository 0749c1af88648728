/*
 * Supplies FolderManagementRepo instances to Dagger by pulling a FolderDao and a background
 * CoroutineDispatcher from their providers. The create method only stores the providers. Each get
 * call resolves them and builds a new repo through newInstance.
 */
package com.meltarix.portal.ui.foldermanagement;

import com.meltarix.portal.android.database.dao.FolderDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FolderManagementRepo_Factory implements Factory<FolderManagementRepo> {
  private final Provider<FolderDao> folderDaoProvider;

  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  public FolderManagementRepo_Factory(Provider<FolderDao> folderDaoProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider) {
    this.folderDaoProvider = folderDaoProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
  }

  @Override
  public FolderManagementRepo get() {
    // The providers are resolved here on every call rather than at construction, so whether
    // instances are shared depends on the providers passed in.
    return newInstance(folderDaoProvider.get(), backgroundDispatcherProvider.get());
  }

  public static FolderManagementRepo_Factory create(Provider<FolderDao> folderDaoProvider,
      Provider<CoroutineDispatcher> backgroundDispatcherProvider) {
    return new FolderManagementRepo_Factory(folderDaoProvider, backgroundDispatcherProvider);
  }

  /**
   * Builds the repo from values that are already at hand, without going through any provider.
   */
  public static FolderManagementRepo newInstance(FolderDao folderDao,
      CoroutineDispatcher backgroundDispatcher) {
    return new FolderManagementRepo(folderDao, backgroundDispatcher);
  }
}
