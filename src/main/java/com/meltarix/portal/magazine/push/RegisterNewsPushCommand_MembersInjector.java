/*
 * Supplies the one injected field of a RegisterNewsPushCommand. injectMembers takes a
 * MailCommunicatorProvider from the stored provider and assigns it through the static
 * injectMailCommunicatorProvider. That method writes the field directly, so the field must not be
 * private.
 */
package com.meltarix.portal.magazine.push;

import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of RegisterNewsPushCommand.
 */
public final class RegisterNewsPushCommand_MembersInjector implements MembersInjector<RegisterNewsPushCommand> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public RegisterNewsPushCommand_MembersInjector(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  public static MembersInjector<RegisterNewsPushCommand> create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new RegisterNewsPushCommand_MembersInjector(mailCommunicatorProviderProvider);
  }

  @Override
  public void injectMembers(RegisterNewsPushCommand instance) {
    // The provider is asked on every injection, so each new command gets whatever the binding
    // supplies at that moment.
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
  }

  public static void injectMailCommunicatorProvider(RegisterNewsPushCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }
}
