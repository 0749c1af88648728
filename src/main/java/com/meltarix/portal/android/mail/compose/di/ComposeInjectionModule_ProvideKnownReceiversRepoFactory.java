/*
 * Supplies the KnownReceiversRepo from ComposeInjectionModule's provideKnownReceiversRepo. No
 * instance is stored in the factory, so every get() goes back to the module. Because the provide
 * method is not nullable, checkNotNull turns a null repository into an immediate
 * NullPointerException carrying the message below.
 */
package com.meltarix.portal.android.mail.compose.di;

import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class ComposeInjectionModule_ProvideKnownReceiversRepoFactory implements Factory<KnownReceiversRepo> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideKnownReceiversRepoFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public KnownReceiversRepo get() {
    return provideKnownReceiversRepo(module);
  }

  public static ComposeInjectionModule_ProvideKnownReceiversRepoFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideKnownReceiversRepoFactory(module);
  }

  public static KnownReceiversRepo provideKnownReceiversRepo(ComposeInjectionModule instance) {
    return Preconditions.checkNotNull(instance.provideKnownReceiversRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
