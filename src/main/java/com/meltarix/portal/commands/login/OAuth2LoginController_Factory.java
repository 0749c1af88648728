/*
 * Builds OAuth2LoginController objects for Dagger. get() makes an empty controller with its
 * no-argument constructor, then sets its four fields through the static setters of
 * OAuth2LoginController_MembersInjector. The providers are held from construction and asked anew
 * on each get(), so every controller receives whatever each provider hands out at that moment.
 */
package com.meltarix.portal.commands.login;

import android.content.Context;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class OAuth2LoginController_Factory implements Factory<OAuth2LoginController> {
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Context> contextProvider;
  private final Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider;
  private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

  public OAuth2LoginController_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Context> contextProvider,
      Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
    this.authorizationCodeGrantHandlerProvider = authorizationCodeGrantHandlerProvider;
    this.mailAppMonProxyProvider = mailAppMonProxyProvider;
  }

  @Override
  public OAuth2LoginController get() {
    // The controller exists before any field is set, so its constructor can use none of the four.
    // The setters then run in the same order that injectMembers uses.
    OAuth2LoginController instance = newInstance();
    OAuth2LoginController_MembersInjector.injectOkHttpClient(instance, okHttpClientProvider.get());
    OAuth2LoginController_MembersInjector.injectContext(instance, contextProvider.get());
    OAuth2LoginController_MembersInjector.injectAuthorizationCodeGrantHandler(instance, authorizationCodeGrantHandlerProvider.get());
    OAuth2LoginController_MembersInjector.injectMailAppMonProxy(instance, mailAppMonProxyProvider.get());
    return instance;
  }

  public static OAuth2LoginController_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Context> contextProvider,
      Provider<AuthorizationCodeGrantHandler> authorizationCodeGrantHandlerProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider) {
    return new OAuth2LoginController_Factory(okHttpClientProvider, contextProvider, authorizationCodeGrantHandlerProvider, mailAppMonProxyProvider);
  }

  /**
   * Gives a bare controller with every injected field unset; callers must fill the fields, as
   * get() does, before use.
   */
  public static OAuth2LoginController newInstance() {
    return new OAuth2LoginController();
  }
}
