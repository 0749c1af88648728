/*
 * Supplies OAuth2AuthenticatorFactory objects built from an HTTP client and a context, both drawn
 * from the held providers on each get(). AuthorizationCodeGrantHandler_Factory takes one such
 * factory for every handler it builds.
 */
package com.meltarix.portal.commands.login.authcodegrant;

import android.content.Context;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OAuth2AuthenticatorFactory_Factory implements Factory<OAuth2AuthenticatorFactory> {
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Context> applicationContextProvider;

  public OAuth2AuthenticatorFactory_Factory(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> applicationContextProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  /**
   * Asks the client provider before the context provider. If either provider fails, construction
   * stops and no OAuth2AuthenticatorFactory is made.
   */
  @Override
  public OAuth2AuthenticatorFactory get() {
    return newInstance(okHttpClientProvider.get(), applicationContextProvider.get());
  }

  public static OAuth2AuthenticatorFactory_Factory create(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> applicationContextProvider) {
    return new OAuth2AuthenticatorFactory_Factory(okHttpClientProvider, applicationContextProvider);
  }

  public static OAuth2AuthenticatorFactory newInstance(OkHttpClient okHttpClient, Context applicationContext) {
    return new OAuth2AuthenticatorFactory(okHttpClient, applicationContext);
  }
}
