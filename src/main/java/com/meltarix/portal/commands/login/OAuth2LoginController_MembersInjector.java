/*
 * Fills the four injected fields of an existing OAuth2LoginController: the HTTP client, the
 * Android context, the authorization code grant handler and the MailAppMonProxy. injectMembers
 * asks each held provider once and hands the result to a static setter.
 * OAuth2LoginController_Factory, which builds the instance itself, uses the same setters. The
 * setters write the fields directly, so those fields must stay visible to this package and not be
 * final.
 */
package com.meltarix.portal.commands.login;

import android.content.Context;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import okhttp3.OkHttpClient;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class OAuth2LoginController_MembersInjector implements MembersInjector<OAuth2LoginController> {
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Context> contextProvider;
  private final Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;
  private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

  public OAuth2LoginController_MembersInjector(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider, Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider, Provider<MailAppMonProxy> mailAppMonProxyProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
    this.authorizationCodeGrantHandlerProvider = authorizationCodeGrantHandlerProvider;
    this.mailAppMonProxyProvider = mailAppMonProxyProvider;
  }

  public static MembersInjector<OAuth2LoginController> create(Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider, Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider, Provider<MailAppMonProxy> mailAppMonProxyProvider) {
    return new OAuth2LoginController_MembersInjector(okHttpClientProvider, contextProvider, authorizationCodeGrantHandlerProvider, mailAppMonProxyProvider);
  }

  /**
   * Each call draws fresh values from the providers and overwrites any field already set, so
   * calling it twice replaces the earlier objects rather than keeping them.
   */
  @Override
  public void injectMembers(OAuth2LoginController instance) {
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectContext(instance, contextProvider.get());
    injectAuthorizationCodeGrantHandler(instance, authorizationCodeGrantHandlerProvider.get());
    injectMailAppMonProxy(instance, mailAppMonProxyProvider.get());
  }

  /**
   * Stores the value as given with no null check; a null argument leaves the field null until it
   * is set again.
   */
  public static void injectOkHttpClient(OAuth2LoginController instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectContext(OAuth2LoginController instance, Context context) {
    instance.context = context;
  }

  public static void injectAuthorizationCodeGrantHandler(OAuth2LoginController instance, AuthorizationCodeGrantHandler authorizationCodeGrantHandler) {
    instance.authorizationCodeGrantHandler = authorizationCodeGrantHandler;
  }

  public static void injectMailAppMonProxy(OAuth2LoginController instance, MailAppMonProxy mailAppMonProxy) {
    instance.mailAppMonProxy = mailAppMonProxy;
  }

}
