/*
 * Produces DrawerAccountListViewModelFactory objects for Dagger. get resolves a Context, a
 * DrawerAccountListRepo and Preferences and passes them to that factory's constructor through
 * newInstance.
 */
package com.meltarix.portal.navigationDrawer.viewmodel;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.navigationDrawer.repo.DrawerAccountListRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerAccountListViewModelFactory_Factory implements Factory<DrawerAccountListViewModelFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<DrawerAccountListRepo> drawerAccountListRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public DrawerAccountListViewModelFactory_Factory(Provider<Context> contextProvider,
      Provider<DrawerAccountListRepo> drawerAccountListRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.drawerAccountListRepoProvider = drawerAccountListRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DrawerAccountListViewModelFactory get() {
    // The repo is resolved through its provider on every call and nothing is cached here. Whether
    // two view model factories share one repo therefore depends only on that provider's binding.
    return newInstance(contextProvider.get(), drawerAccountListRepoProvider.get(), preferencesProvider.get());
  }

  public static DrawerAccountListViewModelFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<DrawerAccountListRepo> drawerAccountListRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new DrawerAccountListViewModelFactory_Factory(contextProvider, drawerAccountListRepoProvider, preferencesProvider);
  }

  /**
   * Builds from plain values in the order context, repo, preferences. Because it is static,
   * callers need no provider or factory instance.
   */
  public static DrawerAccountListViewModelFactory newInstance(Context context,
      DrawerAccountListRepo drawerAccountListRepo, Preferences preferences) {
    return new DrawerAccountListViewModelFactory(context, drawerAccountListRepo, preferences);
  }
}
