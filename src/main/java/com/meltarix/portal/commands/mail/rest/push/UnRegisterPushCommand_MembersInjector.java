/*
 * Sets the mailCommunicatorProvider field of an UnRegisterPushCommand from a held provider.
 * injectMembers asks the provider once per command, so each command gets the value the binding
 * gives at that moment. The static injectMailCommunicatorProvider does the bare assignment and
 * works without an injector instance. The field must be set before doCommand uses it.
 */
package com.meltarix.portal.commands.mail.rest.push;

import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnRegisterPushCommand_MembersInjector implements MembersInjector<UnRegisterPushCommand> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public UnRegisterPushCommand_MembersInjector(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  public static MembersInjector<UnRegisterPushCommand> create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new UnRegisterPushCommand_MembersInjector(mailCommunicatorProviderProvider);
  }

  @Override
  public void injectMembers(UnRegisterPushCommand instance) {
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
  }

  public static void injectMailCommunicatorProvider(UnRegisterPushCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

}
