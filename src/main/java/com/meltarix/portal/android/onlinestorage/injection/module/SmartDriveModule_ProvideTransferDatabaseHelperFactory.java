/*
 * Supplies the TransferDatabaseHelper that SmartDriveModule.provideTransferDatabaseHelper
 * constructs from a Context. get() draws the Context from the held Provider and passes it, with
 * the module, to the static provideTransferDatabaseHelper, which checks the result for null.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SmartDriveModule_ProvideTransferDatabaseHelperFactory implements Factory<TransferDatabaseHelper> {
  private final SmartDriveModule module;

  /**
   * Resolved on each get(), not at construction.
   */
  private final Provider<Context> contextProvider;

  public SmartDriveModule_ProvideTransferDatabaseHelperFactory(SmartDriveModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TransferDatabaseHelper get() {
    // The module constructs a new helper on every call, so two get() calls give two separate
    // helper objects.
    return provideTransferDatabaseHelper(module, contextProvider.get());
  }

  public static SmartDriveModule_ProvideTransferDatabaseHelperFactory create(SmartDriveModule module, Provider<Context> contextProvider) {
    return new SmartDriveModule_ProvideTransferDatabaseHelperFactory(module, contextProvider);
  }

  public static TransferDatabaseHelper provideTransferDatabaseHelper(SmartDriveModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideTransferDatabaseHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
