/*
 * Builds CommandsProvider objects for Dagger. The factory keeps one provider for
 * MailCommunicatorProvider and one for MailProviderClient. Each get() asks both, communicator
 * first, and passes them to newInstance, so every call returns a new CommandsProvider and this
 * factory caches nothing. These two values are the ones that CommandsProvider later hands to every
 * MarkAsSpamCommand it creates.
 */
package com.meltarix.portal.core.controller.rest;

import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommandsProvider_Factory implements Factory<CommandsProvider> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<MailProviderClient> mailProviderClientProvider;

  public CommandsProvider_Factory(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
  }

  @Override
  public CommandsProvider get() {
    return newInstance(mailCommunicatorProviderProvider.get(), mailProviderClientProvider.get());
  }

  public static CommandsProvider_Factory create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    return new CommandsProvider_Factory(mailCommunicatorProviderProvider, mailProviderClientProvider);
  }

  public static CommandsProvider newInstance(MailCommunicatorProvider mailCommunicatorProvider, MailProviderClient mailProviderClient) {
    return new CommandsProvider(mailCommunicatorProvider, mailProviderClient);
  }
}
