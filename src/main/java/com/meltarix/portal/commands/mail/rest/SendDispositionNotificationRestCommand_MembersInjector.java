/*
 * Injects a SendDispositionNotificationRestCommand by writing a MailCommunicatorProvider and a
 * MailProviderClient into its @Inject fields. create builds this injector from two providers.
 * Later, for each command, injectMembers fetches one value from each provider and hands it to the
 * matching static inject method. Those methods do a plain field assignment, so they can also be
 * called on their own.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendDispositionNotificationRestCommand_MembersInjector implements MembersInjector<SendDispositionNotificationRestCommand> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<MailProviderClient> mailProviderClientProvider;

  public SendDispositionNotificationRestCommand_MembersInjector(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
  }

  public static MembersInjector<SendDispositionNotificationRestCommand> create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    return new SendDispositionNotificationRestCommand_MembersInjector(mailCommunicatorProviderProvider, mailProviderClientProvider);
  }

  @Override
  public void injectMembers(SendDispositionNotificationRestCommand instance) {
    // Every command gets its own call to both providers, communicator before client. Whether two
    // commands share an object therefore depends only on what the providers return.
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
  }

  public static void injectMailCommunicatorProvider(SendDispositionNotificationRestCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectMailProviderClient(SendDispositionNotificationRestCommand instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

}
