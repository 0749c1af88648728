/*
 * Supplies TransferHelper instances to the dependency graph. create keeps the three providers. get
 * draws the context, the executor and the account manager in that order and passes them to
 * newInstance, which can also build one from plain values. Each get builds a new TransferHelper.
 */
package com.meltarix.portal.android.onlinestorage.transfer;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransferHelper_Factory implements Factory<TransferHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<CancellableExecutor> cancellableExecutorProvider;

  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  public TransferHelper_Factory(Provider<Context> contextProvider, Provider<CancellableExecutor> cancellableExecutorProvider, Provider<OnlineStorageAccountManager> accountManagerProvider) {
    this.contextProvider = contextProvider;
    this.cancellableExecutorProvider = cancellableExecutorProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public TransferHelper get() {
    // The providers are asked on every get, so this factory caches nothing.
    return newInstance(contextProvider.get(), cancellableExecutorProvider.get(), accountManagerProvider.get());
  }

  public static TransferHelper_Factory create(Provider<Context> contextProvider, Provider<CancellableExecutor> cancellableExecutorProvider, Provider<OnlineStorageAccountManager> accountManagerProvider) {
    return new TransferHelper_Factory(contextProvider, cancellableExecutorProvider, accountManagerProvider);
  }

  /**
   * The argument order matches the TransferHelper constructor; changing that constructor means
   * changing this method and get.
   */
  public static TransferHelper newInstance(Context context, CancellableExecutor cancellableExecutor, OnlineStorageAccountManager accountManager) {
    return new TransferHelper(context, cancellableExecutor, accountManager);
  }
}
