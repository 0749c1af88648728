/*
 * Builds a RepositoryHelper from a context provider and an account manager provider.
 */
package com.meltarix.portal.android.onlinestorage.shares;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks both providers and constructs a fresh RepositoryHelper; nothing is cached here.
 */
public final class RepositoryHelper_Factory implements Factory<RepositoryHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  /**
   * Stores the providers without calling them.
   */
  public RepositoryHelper_Factory(Provider<Context> contextProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    this.contextProvider = contextProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  @Override
  public RepositoryHelper get() {
    // The context is fetched before the account manager.
    return newInstance(contextProvider.get(), onlineStorageAccountManagerProvider.get());
  }

  /**
   * Static entry point returning a new factory over the given providers.
   */
  public static RepositoryHelper_Factory create(Provider<Context> contextProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new RepositoryHelper_Factory(contextProvider, onlineStorageAccountManagerProvider);
  }

  /**
   * Constructs directly from ready instances, bypassing the providers.
   */
  public static RepositoryHelper newInstance(Context context, OnlineStorageAccountManager onlineStorageAccountManager) {
    return new RepositoryHelper(context, onlineStorageAccountManager);
  }
}
