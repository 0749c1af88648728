/*
 * Produces the AccountDataHolder returned by AccountCleanupModule.provideTrackAndTraceDbCleaner,
 * one of several factories in this package that provide that same type.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.contracts.AccountDataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountCleanupModule_ProvideTrackAndTraceDbCleanerFactory implements Factory<AccountDataHolder> {
  private final AccountCleanupModule module;

  public AccountCleanupModule_ProvideTrackAndTraceDbCleanerFactory(AccountCleanupModule module) {
    this.module = module;
  }

  @Override
  public AccountDataHolder get() {
    return provideTrackAndTraceDbCleaner(module);
  }

  public static AccountCleanupModule_ProvideTrackAndTraceDbCleanerFactory create(AccountCleanupModule module) {
    return new AccountCleanupModule_ProvideTrackAndTraceDbCleanerFactory(module);
  }

  /**
   * Nothing is cached here: each call reaches the module method again, and a null return is turned
   * into a NullPointerException carrying the message below.
   */
  public static AccountDataHolder provideTrackAndTraceDbCleaner(AccountCleanupModule instance) {
    return Preconditions.checkNotNull(instance.provideTrackAndTraceDbCleaner(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
