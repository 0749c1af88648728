/*
 * Fills the two @Inject fields of a SendDenyDispositionNotificationRestCommand: its
 * MailCommunicatorProvider and its MailProviderClient. The injector only stores providers.
 * injectMembers asks each of them once per command and writes the values into the command's
 * package-visible fields. The static inject methods set a single field, so a component can inject
 * the command without this object.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendDenyDispositionNotificationRestCommand_MembersInjector implements MembersInjector<SendDenyDispositionNotificationRestCommand> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<MailProviderClient> mailProviderClientProvider;

  public SendDenyDispositionNotificationRestCommand_MembersInjector(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
  }

  public static MembersInjector<SendDenyDispositionNotificationRestCommand> create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    return new SendDenyDispositionNotificationRestCommand_MembersInjector(mailCommunicatorProviderProvider, mailProviderClientProvider);
  }

  @Override
  public void injectMembers(SendDenyDispositionNotificationRestCommand instance) {
    // The communicator is fetched and set first. If that get() throws, mailProviderClient is never
    // set on this instance.
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
  }

  public static void injectMailCommunicatorProvider(SendDenyDispositionNotificationRestCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectMailProviderClient(SendDenyDispositionNotificationRestCommand instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

}
