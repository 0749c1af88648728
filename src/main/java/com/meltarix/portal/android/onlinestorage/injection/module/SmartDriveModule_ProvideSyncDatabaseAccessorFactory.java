/*
 * Supplies the SyncDatabaseHelper that SmartDriveModule.provideSyncDatabaseAccessor builds on a
 * TransferDatabaseHelper. Unlike most factories here, it takes no Context. It depends on a
 * Provider of the transfer database helper, so building a sync helper first calls whatever
 * supplies that helper.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SmartDriveModule_ProvideSyncDatabaseAccessorFactory implements Factory<SyncDatabaseHelper> {
  private final SmartDriveModule module;

  /**
   * Asked once per get(). The helper it returns goes straight to the module and is not kept here.
   */
  private final Provider<TransferDatabaseHelper> transferDatabaseHelperProvider;

  public SmartDriveModule_ProvideSyncDatabaseAccessorFactory(SmartDriveModule module, Provider<TransferDatabaseHelper> transferDatabaseHelperProvider) {
    this.module = module;
    this.transferDatabaseHelperProvider = transferDatabaseHelperProvider;
  }

  @Override
  public SyncDatabaseHelper get() {
    return provideSyncDatabaseAccessor(module, transferDatabaseHelperProvider.get());
  }

  public static SmartDriveModule_ProvideSyncDatabaseAccessorFactory create(SmartDriveModule module, Provider<TransferDatabaseHelper> transferDatabaseHelperProvider) {
    return new SmartDriveModule_ProvideSyncDatabaseAccessorFactory(module, transferDatabaseHelperProvider);
  }

  public static SyncDatabaseHelper provideSyncDatabaseAccessor(SmartDriveModule instance, TransferDatabaseHelper transferDatabaseHelper) {
    // Can be used directly when a TransferDatabaseHelper is already open, bypassing the provider.
    return Preconditions.checkNotNull(instance.provideSyncDatabaseAccessor(transferDatabaseHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
