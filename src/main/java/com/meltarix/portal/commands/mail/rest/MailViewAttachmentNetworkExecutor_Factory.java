/*
 * Creates MailViewAttachmentNetworkExecutor objects for Dagger from three dependencies: a
 * MailCommunicatorProvider, a MailProviderClient and Preferences. The factory keeps only
 * providers. Each get() pulls one value from each of them and passes the three to newInstance,
 * which calls the constructor, so every get() yields a new executor and nothing is cached here.
 * create and the public constructor do the same thing. newInstance lets code that already holds
 * the three objects skip the providers.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MailViewAttachmentNetworkExecutor_Factory implements Factory<MailViewAttachmentNetworkExecutor> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<MailProviderClient> mailProviderClientProvider;
  private final Provider<Preferences> preferencesProvider;

  public MailViewAttachmentNetworkExecutor_Factory(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<Preferences> preferencesProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MailViewAttachmentNetworkExecutor get() {
    // The arguments are evaluated left to right, so if an early provider throws, the later ones
    // are never asked and no executor is built.
    return newInstance(mailCommunicatorProviderProvider.get(), mailProviderClientProvider.get(), preferencesProvider.get());
  }

  public static MailViewAttachmentNetworkExecutor_Factory create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<Preferences> preferencesProvider) {
    return new MailViewAttachmentNetworkExecutor_Factory(mailCommunicatorProviderProvider, mailProviderClientProvider, preferencesProvider);
  }

  public static MailViewAttachmentNetworkExecutor newInstance(MailCommunicatorProvider mailCommunicatorProvider, MailProviderClient mailProviderClient, Preferences preferences) {
    return new MailViewAttachmentNetworkExecutor(mailCommunicatorProvider, mailProviderClient, preferences);
  }
}
