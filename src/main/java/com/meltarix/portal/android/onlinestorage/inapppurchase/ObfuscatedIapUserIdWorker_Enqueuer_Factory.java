package com.meltarix.portal.android.onlinestorage.inapppurchase;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ObfuscatedIapUserIdWorker.Enqueuer; every get() builds a new enqueuer.
 */
public final class ObfuscatedIapUserIdWorker_Enqueuer_Factory implements Factory<ObfuscatedIapUserIdWorker.Enqueuer> {
  private final Provider<Context> contextProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  /**
   * Keeps the providers only; nothing is built until get().
   */
  public ObfuscatedIapUserIdWorker_Enqueuer_Factory(Provider<Context> contextProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    this.contextProvider = contextProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  @Override
  public ObfuscatedIapUserIdWorker.Enqueuer get() {
    return newInstance(contextProvider.get(), onlineStorageAccountManagerProvider.get());
  }

  public static ObfuscatedIapUserIdWorker_Enqueuer_Factory create(Provider<Context> contextProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new ObfuscatedIapUserIdWorker_Enqueuer_Factory(contextProvider, onlineStorageAccountManagerProvider);
  }

  /**
   * Takes both values as given; nothing is checked here.
   */
  public static ObfuscatedIapUserIdWorker.Enqueuer newInstance(Context context,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    return new ObfuscatedIapUserIdWorker.Enqueuer(context, onlineStorageAccountManager);
  }
}
