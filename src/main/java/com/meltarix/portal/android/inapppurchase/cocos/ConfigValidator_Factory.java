/*
 * Creates a ConfigValidator for Dagger, handing it the FreeProductsProvider that its provider
 * returns. Each get builds a new validator.
 */
package com.meltarix.portal.android.inapppurchase.cocos;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigValidator_Factory implements Factory<ConfigValidator> {
  private final Provider<FreeProductsProvider> freeProductProviderProvider;

  public ConfigValidator_Factory(Provider<FreeProductsProvider> freeProductProviderProvider) {
    this.freeProductProviderProvider = freeProductProviderProvider;
  }

  @Override
  public ConfigValidator get() {
    // The free-products provider is asked on every call, so whether validators share one
    // FreeProductsProvider depends on how that binding is scoped.
    return newInstance(freeProductProviderProvider.get());
  }

  public static ConfigValidator_Factory create(Provider<FreeProductsProvider> freeProductProviderProvider) {
    return new ConfigValidator_Factory(freeProductProviderProvider);
  }

  public static ConfigValidator newInstance(FreeProductsProvider freeProductProvider) {
    return new ConfigValidator(freeProductProvider);
  }
}
