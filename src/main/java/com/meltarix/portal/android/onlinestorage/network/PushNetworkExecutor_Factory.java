/*
 * The static create and newInstance let callers build the factory, or an executor from ready
 * values, without the instance path.
 */
package com.meltarix.portal.android.onlinestorage.network;

import android.content.Context;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new PushNetworkExecutor from context, okHttpClient, sessionController on each get().
 */
public final class PushNetworkExecutor_Factory implements Factory<PushNetworkExecutor> {
  /**
   * Providers are stored unresolved; nothing is fetched until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionController> sessionControllerProvider;

  public PushNetworkExecutor_Factory(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<SessionController> sessionControllerProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sessionControllerProvider = sessionControllerProvider;
  }

  @Override
  public PushNetworkExecutor get() {
    // Providers are read in constructor order: context, client, then session controller.
    return newInstance(contextProvider.get(), okHttpClientProvider.get(), sessionControllerProvider.get());
  }

  /**
   * Same as the constructor, offered as a static entry point.
   */
  public static PushNetworkExecutor_Factory create(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<SessionController> sessionControllerProvider) {
    return new PushNetworkExecutor_Factory(contextProvider, okHttpClientProvider, sessionControllerProvider);
  }

  /**
   * Builds an executor directly from values, bypassing the providers.
   */
  public static PushNetworkExecutor newInstance(Context context, OkHttpClient okHttpClient, SessionController sessionController) {
    return new PushNetworkExecutor(context, okHttpClient, sessionController);
  }
}
