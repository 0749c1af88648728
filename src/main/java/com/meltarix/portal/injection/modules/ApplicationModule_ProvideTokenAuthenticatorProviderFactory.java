/*
 * Supplies TokenAuthenticatorProvider values by calling
 * ApplicationModule.provideTokenAuthenticatorProvider on each get. It takes no other dependencies,
 * so the module instance is all it stores.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.network.auth.TokenAuthenticatorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideTokenAuthenticatorProviderFactory implements Factory<TokenAuthenticatorProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTokenAuthenticatorProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TokenAuthenticatorProvider get() {
    return provideTokenAuthenticatorProvider(module);
  }

  public static ApplicationModule_ProvideTokenAuthenticatorProviderFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideTokenAuthenticatorProviderFactory(module);
  }

  /**
   * Used by get and by any code that holds just the module. A null from the module becomes a
   * NullPointerException with the given message, never a null return.
   */
  public static TokenAuthenticatorProvider provideTokenAuthenticatorProvider(
      ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideTokenAuthenticatorProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
