/*
 * Builds DrawerAccountListRepo instances for Dagger from four providers: a background
 * CoroutineDispatcher, Preferences, a FolderProviderClient and a Context. The constructor and
 * create only keep the providers. get resolves all four and passes them to newInstance, which
 * calls the repo's constructor.
 */
package com.meltarix.portal.navigationDrawer.repo;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DrawerAccountListRepo_Factory implements Factory<DrawerAccountListRepo> {
  private final Provider<CoroutineDispatcher> backgroundDispatcherProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<Context> contextProvider;

  public DrawerAccountListRepo_Factory(
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Context> contextProvider) {
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
    this.preferencesProvider = preferencesProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DrawerAccountListRepo get() {
    // On every call the providers are resolved in the order dispatcher, preferences, folder
    // client, context. Since newInstance uses new, each get returns a separate repo, even when the
    // providers hand back shared dependencies.
    return newInstance(backgroundDispatcherProvider.get(), preferencesProvider.get(), folderProviderClientProvider.get(), contextProvider.get());
  }

  public static DrawerAccountListRepo_Factory create(
      Provider<CoroutineDispatcher> backgroundDispatcherProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Context> contextProvider) {
    return new DrawerAccountListRepo_Factory(backgroundDispatcherProvider, preferencesProvider, folderProviderClientProvider, contextProvider);
  }

  /**
   * Builds a repo from plain values without any provider. The parameter order mirrors the
   * DrawerAccountListRepo constructor and must change together with it.
   */
  public static DrawerAccountListRepo newInstance(CoroutineDispatcher backgroundDispatcher,
      Preferences preferences, FolderProviderClient folderProviderClient, Context context) {
    return new DrawerAccountListRepo(backgroundDispatcher, preferences, folderProviderClient, context);
  }
}
