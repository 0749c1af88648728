/*
 * Builds ExternalShareRestApiBuilder objects for Dagger from a Context provider and an
 * OkHttpClient provider. get resolves both providers and passes the values to newInstance. create
 * only wraps the two providers, and newInstance builds directly from values a caller already has.
 */
package com.meltarix.portal.android.onlinestorage.shares.link.network;

import android.content.Context;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalShareRestApiBuilder_Factory implements Factory<ExternalShareRestApiBuilder> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ExternalShareRestApiBuilder_Factory(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ExternalShareRestApiBuilder get() {
    // Both providers are asked on each call, so every get returns a new builder.
    return newInstance(contextProvider.get(), okHttpClientProvider.get());
  }

  public static ExternalShareRestApiBuilder_Factory create(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new ExternalShareRestApiBuilder_Factory(contextProvider, okHttpClientProvider);
  }

  public static ExternalShareRestApiBuilder newInstance(Context context, OkHttpClient okHttpClient) {
    return new ExternalShareRestApiBuilder(context, okHttpClient);
  }
}
