/*
 * Assembles a TransferQueueHelper through ApplicationModule.providerTransferQueueHelper from four
 * dependencies, each held as a Provider: a TransferDatabaseHelper, a Context, an AutoUploadStore
 * and a CancellableExecutor. get() resolves all four and passes them, with the module, to the
 * static providerTransferQueueHelper, which rejects a null result. Each of these dependency types
 * also has a factory in this package, such as SmartDriveModule's transfer database factory and
 * AutoUploadStore_Factory.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadStore;
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProviderTransferQueueHelperFactory implements Factory<TransferQueueHelper> {
  private final ApplicationModule module;

  private final Provider<TransferDatabaseHelper> transferDatabaseHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AutoUploadStore> backupStoreProvider;

  private final Provider<CancellableExecutor> executorProvider;

  /**
   * The providers are stored unresolved, and nothing is asked of them until get().
   */
  public ApplicationModule_ProviderTransferQueueHelperFactory(ApplicationModule module, Provider<TransferDatabaseHelper> transferDatabaseHelperProvider, Provider<Context> contextProvider, Provider<AutoUploadStore> backupStoreProvider, Provider<CancellableExecutor> executorProvider) {
    this.module = module;
    this.transferDatabaseHelperProvider = transferDatabaseHelperProvider;
    this.contextProvider = contextProvider;
    this.backupStoreProvider = backupStoreProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public TransferQueueHelper get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: database
    // helper, Context, store, executor. If one throws, the later ones are never asked and the
    // module is not called. Every get() asks all four again.
    return providerTransferQueueHelper(module, transferDatabaseHelperProvider.get(), contextProvider.get(), backupStoreProvider.get(), executorProvider.get());
  }

  public static ApplicationModule_ProviderTransferQueueHelperFactory create(ApplicationModule module, Provider<TransferDatabaseHelper> transferDatabaseHelperProvider, Provider<Context> contextProvider, Provider<AutoUploadStore> backupStoreProvider, Provider<CancellableExecutor> executorProvider) {
    return new ApplicationModule_ProviderTransferQueueHelperFactory(module, transferDatabaseHelperProvider, contextProvider, backupStoreProvider, executorProvider);
  }

  public static TransferQueueHelper providerTransferQueueHelper(ApplicationModule instance, TransferDatabaseHelper transferDatabaseHelper, Context context, AutoUploadStore backupStore, CancellableExecutor executor) {
    return Preconditions.checkNotNull(instance.providerTransferQueueHelper(transferDatabaseHelper, context, backupStore, executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
