/*
 * Creates an AccountDataHolder by passing a TracoUserConsentStorage to
 * AccountCleanupModule.provideTracoConsentStorage. Unlike the cleanup factories that take no
 * arguments, it keeps a Provider and resolves the storage only when get runs. It then hands the
 * storage to the static helper.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.contracts.AccountDataHolder;
import com.meltarix.portal.consents.TracoUserConsentStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountCleanupModule_ProvideTracoConsentStorageFactory implements Factory<AccountDataHolder> {
  private final AccountCleanupModule module;

  /**
   * Held as a Provider rather than an instance, so the storage is looked up on every get call, not
   * when this factory is built.
   */
  private final Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider;

  public AccountCleanupModule_ProvideTracoConsentStorageFactory(AccountCleanupModule module, Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider) {
    this.module = module;
    this.tracoUserConsentStorageProvider = tracoUserConsentStorageProvider;
  }

  @Override
  public AccountDataHolder get() {
    return provideTracoConsentStorage(module, tracoUserConsentStorageProvider.get());
  }

  public static AccountCleanupModule_ProvideTracoConsentStorageFactory create(AccountCleanupModule module, Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider) {
    return new AccountCleanupModule_ProvideTracoConsentStorageFactory(module, tracoUserConsentStorageProvider);
  }

  /**
   * Rejects a null module result with NullPointerException instead of returning it.
   */
  public static AccountDataHolder provideTracoConsentStorage(AccountCleanupModule instance, TracoUserConsentStorage tracoUserConsentStorage) {
    return Preconditions.checkNotNull(instance.provideTracoConsentStorage(tracoUserConsentStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
