/*
 * Fills the @Inject lateinit fields declared on the abstract CGateUploadTransfer, so one injector
 * serves any subclass instance, chunked or normal. injectMembers takes one value from each
 * provider per call and sets okHttpClient before context. The static inject methods assign a
 * single field from a value that is already at hand.
 */
package com.meltarix.portal.android.onlinestorage.transfer.network;

import android.content.Context;
import okhttp3.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CGateUploadTransfer_MembersInjector implements MembersInjector<CGateUploadTransfer> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  public CGateUploadTransfer_MembersInjector(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<CGateUploadTransfer> create(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    return new CGateUploadTransfer_MembersInjector(okHttpClientProvider, contextProvider);
  }

  @Override
  public void injectMembers(CGateUploadTransfer instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectOkHttpClient(CGateUploadTransfer instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectContext(CGateUploadTransfer instance, Context context) {
    instance.context = context;
  }
}
