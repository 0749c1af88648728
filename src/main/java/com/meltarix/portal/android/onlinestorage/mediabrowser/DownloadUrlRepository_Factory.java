/*
 * Supplies DownloadUrlRepository from three providers: the account manager, the external share
 * request and the external share context provider. The providers are held and asked only inside
 * get(), so every get() builds a new repository from whatever objects they give at that moment.
 * newInstance does the same from objects already at hand, and the two create paths differ only in
 * whether providers or the factory are wanted.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadUrlRepository_Factory implements Factory<DownloadUrlRepository> {
  /**
   * One provider per constructor parameter of DownloadUrlRepository, in the same order.
   */
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider;

  private final Provider<ExternalShareContextProvider> externalShareContextProviderProvider;

  public DownloadUrlRepository_Factory(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider, Provider<ExternalShareContextProvider> externalShareContextProviderProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.externalShareNetworkRequestProvider = externalShareNetworkRequestProvider;
    this.externalShareContextProviderProvider = externalShareContextProviderProvider;
  }

  @Override
  public DownloadUrlRepository get() {
    // Each call asks all three providers once; nothing is cached between calls.
    return newInstance(onlineStorageAccountManagerProvider.get(), externalShareNetworkRequestProvider.get(), externalShareContextProviderProvider.get());
  }

  /**
   * Static form of the constructor; the providers are not called here.
   */
  public static DownloadUrlRepository_Factory create(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider, Provider<ExternalShareContextProvider> externalShareContextProviderProvider) {
    return new DownloadUrlRepository_Factory(onlineStorageAccountManagerProvider, externalShareNetworkRequestProvider, externalShareContextProviderProvider);
  }

  /**
   * Builds the repository directly, for callers that already hold the three dependencies.
   */
  public static DownloadUrlRepository newInstance(OnlineStorageAccountManager onlineStorageAccountManager, ExternalShareNetworkRequest externalShareNetworkRequest, ExternalShareContextProvider externalShareContextProvider) {
    return new DownloadUrlRepository(onlineStorageAccountManager, externalShareNetworkRequest, externalShareContextProvider);
  }
}
