/*
 * Supplies KnownReceiversRepo through KnownReceiversDaggerModule.provideKnownReceiversModule,
 * which takes it from KnownReceiversModule's static component. The method returns the repository,
 * not a module.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory implements Factory<KnownReceiversRepo> {
  private final KnownReceiversDaggerModule module;

  public KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory(KnownReceiversDaggerModule module) {
    this.module = module;
  }

  @Override
  public KnownReceiversRepo get() {
    // The static component is only read here, so the factory can exist before
    // KnownReceiversModule.init has run.
    return provideKnownReceiversModule(module);
  }

  public static KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory create(KnownReceiversDaggerModule module) {
    return new KnownReceiversDaggerModule_ProvideKnownReceiversModuleFactory(module);
  }

  public static KnownReceiversRepo provideKnownReceiversModule(KnownReceiversDaggerModule instance) {
    // A null result from the component lookup ends in NullPointerException.
    return Preconditions.checkNotNull(instance.provideKnownReceiversModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
