package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cleaning.AccountDeletionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountCleanupModule_ProvideAccountDeletionHelperFactory implements Factory<AccountDeletionHelper> {
  private final AccountCleanupModule module;

  public AccountCleanupModule_ProvideAccountDeletionHelperFactory(AccountCleanupModule module) {
    this.module = module;
  }

  @Override
  public AccountDeletionHelper get() {
    return provideAccountDeletionHelper(module);
  }

  public static AccountCleanupModule_ProvideAccountDeletionHelperFactory create(AccountCleanupModule module) {
    return new AccountCleanupModule_ProvideAccountDeletionHelperFactory(module);
  }

  public static AccountDeletionHelper provideAccountDeletionHelper(AccountCleanupModule instance) {
    return Preconditions.checkNotNull(instance.provideAccountDeletionHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
