/*
 * Assigns a LegacyLoginController from its provider to the loginController field of a
 * ChangeLegacyTokenPasswordCommand for Dagger. The field is written directly, so it must be
 * accessible from this package.
 */
package com.meltarix.portal.commands.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeLegacyTokenPasswordCommand_MembersInjector implements MembersInjector<ChangeLegacyTokenPasswordCommand> {
  private final Provider<LegacyLoginController> loginControllerProvider;

  public ChangeLegacyTokenPasswordCommand_MembersInjector(Provider<LegacyLoginController> loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<ChangeLegacyTokenPasswordCommand> create(Provider<LegacyLoginController> loginControllerProvider) {
    return new ChangeLegacyTokenPasswordCommand_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(ChangeLegacyTokenPasswordCommand instance) {
    injectLoginController(instance, loginControllerProvider.get());
  }

  /**
   * Public and static, so a controller already at hand can be set without the provider.
   */
  public static void injectLoginController(ChangeLegacyTokenPasswordCommand instance, LegacyLoginController loginController) {
    instance.loginController = loginController;
  }

}
