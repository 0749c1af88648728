/*
 * Fills the three injected fields of a ChangeOAuthPasswordCommand for Dagger. injectMembers takes
 * one instance from each provider, in the order context, login controller, identity verifier, and
 * assigns it straight to the field. Because the fields are written directly, they must be
 * accessible from this package.
 */
package com.meltarix.portal.commands.login;

import android.content.Context;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeOAuthPasswordCommand_MembersInjector implements MembersInjector<ChangeOAuthPasswordCommand> {
  private final Provider<Context> contextProvider;
  private final Provider<OAuth2LoginController> loginControllerProvider;
  private final Provider<CorrectLoginIdentityVerifier> correctLoginIdentityVerifierProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs.
   */
  public ChangeOAuthPasswordCommand_MembersInjector(Provider<Context> contextProvider, Provider<OAuth2LoginController> loginControllerProvider, Provider<CorrectLoginIdentityVerifier> correctLoginIdentityVerifierProvider) {
    this.contextProvider = contextProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.correctLoginIdentityVerifierProvider = correctLoginIdentityVerifierProvider;
  }

  public static MembersInjector<ChangeOAuthPasswordCommand> create(Provider<Context> contextProvider, Provider<OAuth2LoginController> loginControllerProvider, Provider<CorrectLoginIdentityVerifier> correctLoginIdentityVerifierProvider) {
    return new ChangeOAuthPasswordCommand_MembersInjector(contextProvider, loginControllerProvider, correctLoginIdentityVerifierProvider);
  }

  @Override
  public void injectMembers(ChangeOAuthPasswordCommand instance) {
    // If a provider throws, the fields after it stay unset.
    injectContext(instance, contextProvider.get());
    injectLoginController(instance, loginControllerProvider.get());
    injectCorrectLoginIdentityVerifier(instance, correctLoginIdentityVerifierProvider.get());
  }

  /**
   * The static setters set a single field from an instance already at hand, without going through
   * the providers.
   */
  public static void injectContext(ChangeOAuthPasswordCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectLoginController(ChangeOAuthPasswordCommand instance, OAuth2LoginController loginController) {
    instance.loginController = loginController;
  }

  public static void injectCorrectLoginIdentityVerifier(ChangeOAuthPasswordCommand instance, CorrectLoginIdentityVerifier correctLoginIdentityVerifier) {
    instance.correctLoginIdentityVerifier = correctLoginIdentityVerifier;
  }

}
