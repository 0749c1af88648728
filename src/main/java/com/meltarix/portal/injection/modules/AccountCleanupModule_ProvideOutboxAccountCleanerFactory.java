/*
 * Supplies an AccountDataHolder by calling AccountCleanupModule.provideOutboxAccountCleaner on the
 * module kept from construction. The get method and the static helper share one path, so both
 * apply the same non-null rule.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.contracts.AccountDataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountCleanupModule_ProvideOutboxAccountCleanerFactory implements Factory<AccountDataHolder> {
  private final AccountCleanupModule module;

  public AccountCleanupModule_ProvideOutboxAccountCleanerFactory(AccountCleanupModule module) {
    this.module = module;
  }

  @Override
  public AccountDataHolder get() {
    return provideOutboxAccountCleaner(module);
  }

  public static AccountCleanupModule_ProvideOutboxAccountCleanerFactory create(AccountCleanupModule module) {
    return new AccountCleanupModule_ProvideOutboxAccountCleanerFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null, so a
   * null never reaches the object being injected.
   */
  public static AccountDataHolder provideOutboxAccountCleaner(AccountCleanupModule instance) {
    return Preconditions.checkNotNull(instance.provideOutboxAccountCleaner(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
