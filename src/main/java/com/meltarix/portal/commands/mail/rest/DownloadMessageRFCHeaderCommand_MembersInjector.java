/*
 * Fills three fields of a DownloadMessageRFCHeaderCommand: the account Preferences, the
 * MailProviderClient and the MailCommunicatorProvider. injectMembers asks the providers in that
 * order, one value each, and passes each value to a static setter that assigns the command's field
 * directly. The same setters can be called one at a time to give a command a single dependency
 * without building this injector.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadMessageRFCHeaderCommand_MembersInjector implements MembersInjector<DownloadMessageRFCHeaderCommand> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<MailProviderClient> mailProviderClientProvider;
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public DownloadMessageRFCHeaderCommand_MembersInjector(Provider<Preferences> preferencesProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.preferencesProvider = preferencesProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  public static MembersInjector<DownloadMessageRFCHeaderCommand> create(Provider<Preferences> preferencesProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new DownloadMessageRFCHeaderCommand_MembersInjector(preferencesProvider, mailProviderClientProvider, mailCommunicatorProviderProvider);
  }

  /**
   * Injection runs after the command exists, so nothing in its constructor can use these fields.
   * They are set one by one as this method runs, and a later call replaces them all.
   */
  @Override
  public void injectMembers(DownloadMessageRFCHeaderCommand instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
  }

  /**
   * No null check: passing null stores null.
   */
  public static void injectPreferences(DownloadMessageRFCHeaderCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMailProviderClient(DownloadMessageRFCHeaderCommand instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectMailCommunicatorProvider(DownloadMessageRFCHeaderCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

}
