/*
 * Sets the two dependency fields of a DeleteMessagesCommand from Dagger providers. The constructor
 * or create stores one provider per field, and injectMembers pulls one value from each and hands
 * it to a static setter that assigns the field directly, which works because the injector sits in
 * the command's package.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteMessagesCommand_MembersInjector implements MembersInjector<DeleteMessagesCommand> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  public DeleteMessagesCommand_MembersInjector(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static MembersInjector<DeleteMessagesCommand> create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    return new DeleteMessagesCommand_MembersInjector(mailProviderClientProvider, mailCommunicatorProvider);
  }

  /**
   * Calls get on each provider at every injection, so whether instances are shared is decided by
   * the providers' own bindings, not by this class.
   */
  @Override
  public void injectMembers(DeleteMessagesCommand instance) {
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
  }

  /**
   * Static, so a caller that already holds a resolved value can set the field without building an
   * injector.
   */
  public static void injectMailProviderClient(DeleteMessagesCommand instance,
      MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectMailCommunicatorProvider(DeleteMessagesCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }
}
