/*
 * Builds ExternalShareNetworkRequest objects for Dagger. get asks the stored Provider for an
 * ExternalShareRestApiBuilder and passes it to newInstance. create wraps a provider, and
 * newInstance serves callers that already hold a builder.
 */
package com.meltarix.portal.android.onlinestorage.shares.link.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalShareNetworkRequest_Factory implements Factory<ExternalShareNetworkRequest> {
  private final Provider<ExternalShareRestApiBuilder> apiBuilderProvider;

  public ExternalShareNetworkRequest_Factory(Provider<ExternalShareRestApiBuilder> apiBuilderProvider) {
    this.apiBuilderProvider = apiBuilderProvider;
  }

  @Override
  public ExternalShareNetworkRequest get() {
    // The provider is asked again on every get, and each call returns a new request object.
    return newInstance(apiBuilderProvider.get());
  }

  public static ExternalShareNetworkRequest_Factory create(Provider<ExternalShareRestApiBuilder> apiBuilderProvider) {
    return new ExternalShareNetworkRequest_Factory(apiBuilderProvider);
  }

  public static ExternalShareNetworkRequest newInstance(ExternalShareRestApiBuilder apiBuilder) {
    return new ExternalShareNetworkRequest(apiBuilder);
  }
}
