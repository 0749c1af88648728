/*
 * Sets the context and HTTP client fields of a LegacyTokenAuthenticator from two providers,
 * fetching one value from each on every injectMembers call. The static inject methods each assign
 * a single package-visible field.
 */
package com.meltarix.portal.network.auth;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LegacyTokenAuthenticator_MembersInjector
    implements MembersInjector<LegacyTokenAuthenticator> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public LegacyTokenAuthenticator_MembersInjector(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<LegacyTokenAuthenticator> create(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new LegacyTokenAuthenticator_MembersInjector(contextProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(LegacyTokenAuthenticator instance) {
    // Both steps are plain field writes, so their order has no effect here.
    injectContext(instance, contextProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  public static void injectContext(
      LegacyTokenAuthenticator instance, Context context) {
    instance.context = context;
  }

  public static void injectOkHttpClient(
      LegacyTokenAuthenticator instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
