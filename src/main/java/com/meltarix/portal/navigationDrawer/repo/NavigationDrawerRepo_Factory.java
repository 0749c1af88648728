/*
 * Supplies NavigationDrawerRepo objects to Dagger by resolving a background CoroutineDispatcher, a
 * FolderDao and Preferences and passing them to the repo's constructor. The stored providers are
 * its only state.
 */
package com.meltarix.portal.navigationDrawer.repo;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.database.dao.FolderDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class NavigationDrawerRepo_Factory implements Factory<NavigationDrawerRepo> {
  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  private final Provider<FolderDao> folderDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  public NavigationDrawerRepo_Factory(
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<FolderDao> folderDaoProvider, Provider<Preferences> preferencesProvider) {
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
    this.folderDaoProvider = folderDaoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NavigationDrawerRepo get() {
    // Each call resolves all three providers again and builds a fresh repo. Sharing one repo
    // across callers cannot come from this class, since it caches nothing.
    return newInstance(backgroundDispatcherProvider.get(), folderDaoProvider.get(), preferencesProvider.get());
  }

  public static NavigationDrawerRepo_Factory create(
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<FolderDao> folderDaoProvider, Provider<Preferences> preferencesProvider) {
    return new NavigationDrawerRepo_Factory(backgroundDispatcherProvider, folderDaoProvider, preferencesProvider);
  }

  /**
   * Builds from values already in hand. The three arguments go to the constructor in the same
   * order: dispatcher, DAO, preferences.
   */
  public static NavigationDrawerRepo newInstance(CoroutineDispatcher backgroundDispatcher,
      FolderDao folderDao, Preferences preferences) {
    return new NavigationDrawerRepo(backgroundDispatcher, folderDao, preferences);
  }
}
