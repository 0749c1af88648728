/*
 * Another Dagger factory for the quota executor. Its three providers are kept unresolved until
 * get(), which asks each of them once per call, so every call produces a new executor.
 */
package com.meltarix.portal.android.onlinestorage.network;

import android.content.Context;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new QuotaNetworkExecutor from context, okHttpClient, sessionController on each get().
 */
public final class QuotaNetworkExecutor_Factory implements Factory<QuotaNetworkExecutor> {
  /**
   * Held as providers, so the values are looked up only when an executor is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionController> sessionControllerProvider;

  public QuotaNetworkExecutor_Factory(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<SessionController> sessionControllerProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sessionControllerProvider = sessionControllerProvider;
  }

  @Override
  public QuotaNetworkExecutor get() {
    // Order matches the executor constructor: context, client, session controller.
    return newInstance(contextProvider.get(), okHttpClientProvider.get(), sessionControllerProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static QuotaNetworkExecutor_Factory create(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<SessionController> sessionControllerProvider) {
    return new QuotaNetworkExecutor_Factory(contextProvider, okHttpClientProvider, sessionControllerProvider);
  }

  /**
   * Skips the providers entirely; useful wherever the three values are already at hand.
   */
  public static QuotaNetworkExecutor newInstance(Context context, OkHttpClient okHttpClient, SessionController sessionController) {
    return new QuotaNetworkExecutor(context, okHttpClient, sessionController);
  }
}
