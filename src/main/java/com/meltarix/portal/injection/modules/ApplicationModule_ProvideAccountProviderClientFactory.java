/*
 * Produces an AccountProviderClient from ApplicationModule.provideAccountProviderClient, feeding
 * it a Context drawn from contextProvider when get is called. The module, create and the static
 * helper form one path: create wraps the two inputs, and get resolves the Context. The helper then
 * calls the module and enforces a non-null result.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.database.providers.clients.AccountProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAccountProviderClientFactory implements Factory<AccountProviderClient> {
  private final ApplicationModule module;

  /**
   * Resolved lazily, so the Context need not exist when this factory is created.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAccountProviderClientFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountProviderClient get() {
    return provideAccountProviderClient(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAccountProviderClientFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAccountProviderClientFactory(module, contextProvider);
  }

  public static AccountProviderClient provideAccountProviderClient(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAccountProviderClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
