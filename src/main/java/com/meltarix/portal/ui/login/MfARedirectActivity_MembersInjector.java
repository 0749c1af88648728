/*
 * Sets the authorizationCodeGrantHandler field on an MfARedirectActivity that already exists
 * instead of constructing one. injectMembers takes a handler from the provider on each call and
 * passes it to the static setter. Callers can also use that setter directly with a handler they
 * choose.
 */
package com.meltarix.portal.ui.login;

import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MfARedirectActivity_MembersInjector implements MembersInjector<MfARedirectActivity> {
  private final Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;

  public MfARedirectActivity_MembersInjector(
      Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider) {
    this.authorizationCodeGrantHandlerProvider = authorizationCodeGrantHandlerProvider;
  }

  public static MembersInjector<MfARedirectActivity> create(
      Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider) {
    return new MfARedirectActivity_MembersInjector(authorizationCodeGrantHandlerProvider);
  }

  @Override
  public void injectMembers(MfARedirectActivity instance) {
    injectAuthorizationCodeGrantHandler(instance, authorizationCodeGrantHandlerProvider.get());
  }

  public static void injectAuthorizationCodeGrantHandler(MfARedirectActivity instance,
      AuthorizationCodeGrantHandler authorizationCodeGrantHandler) {
    // This writes the field directly, so it must not be private in MfARedirectActivity.
    instance.authorizationCodeGrantHandler = authorizationCodeGrantHandler;
  }
}
