/*
 * Hands out the CancellableExecutor that ApplicationModule.provideTransferServiceExecutor returns.
 * This is the same type the TransferQueueHelper factory in this package takes through its own
 * executor Provider.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideTransferServiceExecutorFactory implements Factory<CancellableExecutor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTransferServiceExecutorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CancellableExecutor get() {
    // Delegates on every call, and nothing here makes consecutive calls return the same executor.
    return provideTransferServiceExecutor(module);
  }

  public static ApplicationModule_ProvideTransferServiceExecutorFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideTransferServiceExecutorFactory(module);
  }

  public static CancellableExecutor provideTransferServiceExecutor(ApplicationModule instance) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideTransferServiceExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
