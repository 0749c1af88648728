/*
 * Dagger factory that obtains the MagazinePreferenceManager from AccountCleanupModule; the module
 * method needs no other dependency.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountCleanupModule_ProvideMagazinePreferenceManagerFactory implements Factory<MagazinePreferenceManager> {
  private final AccountCleanupModule module;

  public AccountCleanupModule_ProvideMagazinePreferenceManagerFactory(AccountCleanupModule module) {
    this.module = module;
  }

  @Override
  public MagazinePreferenceManager get() {
    // Each get() asks the module again, so whether callers share one manager depends on the module
    // method.
    return provideMagazinePreferenceManager(module);
  }

  public static AccountCleanupModule_ProvideMagazinePreferenceManagerFactory create(
      AccountCleanupModule module) {
    return new AccountCleanupModule_ProvideMagazinePreferenceManagerFactory(module);
  }

  public static MagazinePreferenceManager provideMagazinePreferenceManager(
      AccountCleanupModule instance) {
    // A null return from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMagazinePreferenceManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
