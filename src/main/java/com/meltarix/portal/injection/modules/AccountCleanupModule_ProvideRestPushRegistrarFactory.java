/*
 * Builds an AccountDataHolder through AccountCleanupModule.provideRestPushRegistrar. The get
 * method, create and the static helper all end in that one module call, which takes no arguments.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.contracts.AccountDataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountCleanupModule_ProvideRestPushRegistrarFactory implements Factory<AccountDataHolder> {
  private final AccountCleanupModule module;

  public AccountCleanupModule_ProvideRestPushRegistrarFactory(AccountCleanupModule module) {
    this.module = module;
  }

  @Override
  public AccountDataHolder get() {
    return provideRestPushRegistrar(module);
  }

  public static AccountCleanupModule_ProvideRestPushRegistrarFactory create(AccountCleanupModule module) {
    return new AccountCleanupModule_ProvideRestPushRegistrarFactory(module);
  }

  /**
   * A null result from the module fails right here with NullPointerException, so callers of get
   * never see null.
   */
  public static AccountDataHolder provideRestPushRegistrar(AccountCleanupModule instance) {
    return Preconditions.checkNotNull(instance.provideRestPushRegistrar(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
