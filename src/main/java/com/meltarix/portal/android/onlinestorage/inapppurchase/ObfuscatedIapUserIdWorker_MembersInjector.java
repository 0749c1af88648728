package com.meltarix.portal.android.onlinestorage.inapppurchase;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObfuscatedIapUserIdWorker_MembersInjector implements MembersInjector<ObfuscatedIapUserIdWorker> {
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<ObfuscatedIapUserIdNetworkExecutor> requestExecutorProvider;

  /**
   * No provider is asked for a value here.
   */
  public ObfuscatedIapUserIdWorker_MembersInjector(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<ObfuscatedIapUserIdNetworkExecutor> requestExecutorProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  public static MembersInjector<ObfuscatedIapUserIdWorker> create(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<ObfuscatedIapUserIdNetworkExecutor> requestExecutorProvider) {
    return new ObfuscatedIapUserIdWorker_MembersInjector(onlineStorageAccountManagerProvider, requestExecutorProvider);
  }

  @Override
  public void injectMembers(ObfuscatedIapUserIdWorker instance) {
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    // The executor's provider decides whether each worker gets its own executor or a shared one.
    injectRequestExecutor(instance, requestExecutorProvider.get());
  }

  public static void injectOnlineStorageAccountManager(ObfuscatedIapUserIdWorker instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectRequestExecutor(ObfuscatedIapUserIdWorker instance, ObfuscatedIapUserIdNetworkExecutor requestExecutor) {
    instance.requestExecutor = requestExecutor;
  }
}
