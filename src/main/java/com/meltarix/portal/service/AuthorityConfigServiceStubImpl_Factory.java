/*
 * Builds AuthorityConfigServiceStubImpl for dependency injection from providers of its two
 * constructor dependencies. The class is marked @Singleton, but this factory creates a new
 * instance on every get(). Keeping a single instance is left to whatever holds the factory.
 */
package com.meltarix.portal.service;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.authorities.JsonAuthorityConfigFactoryFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthorityConfigServiceStubImpl_Factory implements Factory<AuthorityConfigServiceStubImpl> {
  private final Provider<JsonAuthorityConfigFactoryFactory> jsonAuthorityConfigFactoryFactoryProvider;
  private final Provider<Preferences> preferencesProvider;

  public AuthorityConfigServiceStubImpl_Factory(Provider<JsonAuthorityConfigFactoryFactory> jsonAuthorityConfigFactoryFactoryProvider, Provider<Preferences> preferencesProvider) {
    this.jsonAuthorityConfigFactoryFactoryProvider = jsonAuthorityConfigFactoryFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthorityConfigServiceStubImpl get() {
    // Reads both providers on each call, in constructor order.
    return newInstance(jsonAuthorityConfigFactoryFactoryProvider.get(), preferencesProvider.get());
  }

  public static AuthorityConfigServiceStubImpl_Factory create(Provider<JsonAuthorityConfigFactoryFactory> jsonAuthorityConfigFactoryFactoryProvider, Provider<Preferences> preferencesProvider) {
    return new AuthorityConfigServiceStubImpl_Factory(jsonAuthorityConfigFactoryFactoryProvider, preferencesProvider);
  }

  /**
   * Takes the dependencies directly and skips the providers; the argument order matches the
   * constructor.
   */
  public static AuthorityConfigServiceStubImpl newInstance(JsonAuthorityConfigFactoryFactory jsonAuthorityConfigFactoryFactory, Preferences preferences) {
    return new AuthorityConfigServiceStubImpl(jsonAuthorityConfigFactoryFactory, preferences);
  }
}
