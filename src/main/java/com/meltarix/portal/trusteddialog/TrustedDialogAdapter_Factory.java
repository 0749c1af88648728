/*
 * Dagger factory that builds TrustedDialogAdapter instances from a Context, a CocosBucketProvider
 * and an OkHttpClient, each taken from its own Provider.
 */
package com.meltarix.portal.trusteddialog;

import android.content.Context;

import com.meltarix.portal.cocosconfig.CocosBucketProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class TrustedDialogAdapter_Factory implements Factory<TrustedDialogAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<CocosBucketProvider> cocosBucketProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public TrustedDialogAdapter_Factory(Provider<Context> contextProvider,
      Provider<CocosBucketProvider> cocosBucketProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.cocosBucketProvider = cocosBucketProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public TrustedDialogAdapter get() {
    // Each call reads the current value from all three providers and constructs a new adapter, so
    // this factory does not share one instance between callers.
    return newInstance(contextProvider.get(), cocosBucketProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory without resolving them yet.
   */
  public static TrustedDialogAdapter_Factory create(Provider<Context> contextProvider,
      Provider<CocosBucketProvider> cocosBucketProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new TrustedDialogAdapter_Factory(contextProvider, cocosBucketProvider, okHttpClientProvider);
  }

  /**
   * Builds an adapter directly from values that are already resolved, without going through the
   * providers.
   */
  public static TrustedDialogAdapter newInstance(Context context,
      CocosBucketProvider cocosBucketProvider, OkHttpClient okHttpClient) {
    return new TrustedDialogAdapter(context, cocosBucketProvider, okHttpClient);
  }
}
