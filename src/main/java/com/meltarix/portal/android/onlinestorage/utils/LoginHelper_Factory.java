/*
 * Wires LoginHelper into the dependency graph by holding a provider for each constructor argument.
 * The providers are asked only at get time, not at construction, so a factory can exist before its
 * dependencies do, and each get uses what the providers return then. create wraps the same
 * constructor, and newInstance builds a LoginHelper straight from ready values without providers.
 */
package com.meltarix.portal.android.onlinestorage.utils;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new LoginHelper from hostApi, onlineStorageAccountManager, navigationStore on each get().
 */
public final class LoginHelper_Factory implements Factory<LoginHelper> {
  private final Provider<HostApi> hostApiProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<NavigationStore> navigationStoreProvider;

  public LoginHelper_Factory(Provider<HostApi> hostApiProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<NavigationStore> navigationStoreProvider) {
    this.hostApiProvider = hostApiProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.navigationStoreProvider = navigationStoreProvider;
  }

  @Override
  public LoginHelper get() {
    // The providers are called in the constructor's parameter order; whether each returns a shared
    // or a new object depends on its scope.
    return newInstance(hostApiProvider.get(), onlineStorageAccountManagerProvider.get(), navigationStoreProvider.get());
  }

  public static LoginHelper_Factory create(Provider<HostApi> hostApiProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<NavigationStore> navigationStoreProvider) {
    return new LoginHelper_Factory(hostApiProvider, onlineStorageAccountManagerProvider, navigationStoreProvider);
  }

  public static LoginHelper newInstance(HostApi hostApi, OnlineStorageAccountManager onlineStorageAccountManager, NavigationStore navigationStore) {
    return new LoginHelper(hostApi, onlineStorageAccountManager, navigationStore);
  }
}
