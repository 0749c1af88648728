/*
 * Fills the @Inject field mailCommunicatorProvider of a GetMessagesIdsCommand from the provider
 * held here. create only wraps the provider. injectMembers calls get() once for each command, so
 * each command receives whatever the binding yields at that moment. The static
 * injectMailCommunicatorProvider does the bare field assignment and can be called without an
 * injector.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetMessagesIdsCommand_MembersInjector implements MembersInjector<GetMessagesIdsCommand> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public GetMessagesIdsCommand_MembersInjector(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  public static MembersInjector<GetMessagesIdsCommand> create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new GetMessagesIdsCommand_MembersInjector(mailCommunicatorProviderProvider);
  }

  @Override
  public void injectMembers(GetMessagesIdsCommand instance) {
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
  }

  public static void injectMailCommunicatorProvider(GetMessagesIdsCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

}
