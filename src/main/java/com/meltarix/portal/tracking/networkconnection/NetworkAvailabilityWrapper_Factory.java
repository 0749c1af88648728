/*
 * Builds NetworkAvailabilityWrapper instances for Dagger from a context provider and an
 * OkHttpClient provider. get resolves both again each time and calls the constructor. create and
 * newInstance offer the same steps from providers or from ready values.
 */
package com.meltarix.portal.tracking.networkconnection;

import android.content.Context;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkAvailabilityWrapper_Factory implements Factory<NetworkAvailabilityWrapper> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkAvailabilityWrapper_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NetworkAvailabilityWrapper get() {
    // Each get returns a new wrapper; nothing is cached here.
    return newInstance(contextProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkAvailabilityWrapper_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkAvailabilityWrapper_Factory(contextProvider, okHttpClientProvider);
  }

  /**
   * Used by get, and usable without any providers.
   */
  public static NetworkAvailabilityWrapper newInstance(Context context, OkHttpClient okHttpClient) {
    return new NetworkAvailabilityWrapper(context, okHttpClient);
  }
}
