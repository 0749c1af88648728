/*
 * Fills the two @Inject lateinit fields of CGateDownloadTransfer, which throw on access until they
 * are set. injectMembers calls get() on each provider once per call, setting okHttpClient before
 * context. The static inject methods assign a single field directly from a value the caller
 * already has.
 */
package com.meltarix.portal.android.onlinestorage.transfer.network;

import android.content.Context;
import okhttp3.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CGateDownloadTransfer_MembersInjector implements MembersInjector<CGateDownloadTransfer> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  public CGateDownloadTransfer_MembersInjector(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<CGateDownloadTransfer> create(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    return new CGateDownloadTransfer_MembersInjector(okHttpClientProvider, contextProvider);
  }

  @Override
  public void injectMembers(CGateDownloadTransfer instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectOkHttpClient(CGateDownloadTransfer instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectContext(CGateDownloadTransfer instance, Context context) {
    instance.context = context;
  }
}
