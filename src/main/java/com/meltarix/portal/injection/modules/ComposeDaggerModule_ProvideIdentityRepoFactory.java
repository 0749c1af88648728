/*
 * Supplies IdentityRepo from ComposeDaggerModule.provideIdentityRepo and keeps no cached value of
 * its own.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComposeDaggerModule_ProvideIdentityRepoFactory implements Factory<IdentityRepo> {
  private final ComposeDaggerModule module;

  public ComposeDaggerModule_ProvideIdentityRepoFactory(ComposeDaggerModule module) {
    this.module = module;
  }

  @Override
  public IdentityRepo get() {
    // Each get() asks the module again, so whether callers share one repository depends on the
    // module, not on this class.
    return provideIdentityRepo(module);
  }

  public static ComposeDaggerModule_ProvideIdentityRepoFactory create(ComposeDaggerModule module) {
    return new ComposeDaggerModule_ProvideIdentityRepoFactory(module);
  }

  public static IdentityRepo provideIdentityRepo(ComposeDaggerModule instance) {
    // A null repository stops here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideIdentityRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
