/*
 * Builds an AdNetworkFactory from an AditionTargetingProvider that comes through a Provider. get
 * asks the provider on every call, so each AdNetworkFactory receives whatever the provider hands
 * out at that moment. newInstance takes a value already obtained and skips the provider, and
 * create wraps a given provider in a new factory.
 */
package com.meltarix.portal.ads;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdNetworkFactory_Factory implements Factory<AdNetworkFactory> {
  private final Provider<AditionTargetingProvider> aditionTargetingProviderProvider;

  public AdNetworkFactory_Factory(Provider<AditionTargetingProvider> aditionTargetingProviderProvider) {
    this.aditionTargetingProviderProvider = aditionTargetingProviderProvider;
  }

  @Override
  public AdNetworkFactory get() {
    return newInstance(aditionTargetingProviderProvider.get());
  }

  public static AdNetworkFactory_Factory create(Provider<AditionTargetingProvider> aditionTargetingProviderProvider) {
    return new AdNetworkFactory_Factory(aditionTargetingProviderProvider);
  }

  public static AdNetworkFactory newInstance(AditionTargetingProvider aditionTargetingProvider) {
    return new AdNetworkFactory(aditionTargetingProvider);
  }
}
