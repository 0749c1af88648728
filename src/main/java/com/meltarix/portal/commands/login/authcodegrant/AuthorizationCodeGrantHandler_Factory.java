/*
 * Supplies AuthorizationCodeGrantHandler objects by constructor injection. get() asks the held
 * providers for an OAuth2AuthenticatorFactory and a CodeVerifierUtil and passes both to the
 * handler's constructor, so the handler is complete once built, unlike the field-injected login
 * controller. create() wraps the providers, and newInstance() builds a handler from objects the
 * caller already holds.
 */
package com.meltarix.portal.commands.login.authcodegrant;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthorizationCodeGrantHandler_Factory implements Factory<AuthorizationCodeGrantHandler> {
  private final Provider<OAuth2AuthenticatorFactory> oAuth2AuthenticatorFactoryProvider;
  private final Provider<CodeVerifierUtil> codeVerifierUtilProvider;

  public AuthorizationCodeGrantHandler_Factory(Provider<OAuth2AuthenticatorFactory> oAuth2AuthenticatorFactoryProvider, Provider<CodeVerifierUtil> codeVerifierUtilProvider) {
    this.oAuth2AuthenticatorFactoryProvider = oAuth2AuthenticatorFactoryProvider;
    this.codeVerifierUtilProvider = codeVerifierUtilProvider;
  }

  @Override
  public AuthorizationCodeGrantHandler get() {
    return newInstance(oAuth2AuthenticatorFactoryProvider.get(), codeVerifierUtilProvider.get());
  }

  public static AuthorizationCodeGrantHandler_Factory create(Provider<OAuth2AuthenticatorFactory> oAuth2AuthenticatorFactoryProvider, Provider<CodeVerifierUtil> codeVerifierUtilProvider) {
    return new AuthorizationCodeGrantHandler_Factory(oAuth2AuthenticatorFactoryProvider, codeVerifierUtilProvider);
  }

  /**
   * Passes the arguments on unchecked; their order must match the handler's constructor.
   */
  public static AuthorizationCodeGrantHandler newInstance(OAuth2AuthenticatorFactory oAuth2AuthenticatorFactory, CodeVerifierUtil codeVerifierUtil) {
    return new AuthorizationCodeGrantHandler(oAuth2AuthenticatorFactory, codeVerifierUtil);
  }
}
