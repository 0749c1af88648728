/*
 * Sets the HTTP client field of a UasAuthenticator from a single provider. injectMembers fetches a
 * value from that provider on each call and writes the package-visible field through
 * injectOkHttpClient.
 */
package com.meltarix.portal.network.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UasAuthenticator_MembersInjector implements MembersInjector<UasAuthenticator> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public UasAuthenticator_MembersInjector(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<UasAuthenticator> create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new UasAuthenticator_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(UasAuthenticator instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  /**
   * Lets a caller assign the client directly, the same write that injectMembers does with the
   * provider's value.
   */
  public static void injectOkHttpClient(
      UasAuthenticator instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
