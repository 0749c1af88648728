/*
 * Fills the two injected fields of RegisterPushCommand from Dagger providers. The constructor or
 * create stores the providers, and injectMembers asks each for a value and writes it straight into
 * the command's package-visible fields. The static inject methods set a single field from a value
 * already in hand.
 */
package com.meltarix.portal.commands.mail.rest.push;

import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPushCommand_MembersInjector implements MembersInjector<RegisterPushCommand> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  public RegisterPushCommand_MembersInjector(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static MembersInjector<RegisterPushCommand> create(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    return new RegisterPushCommand_MembersInjector(
        folderProviderClientProvider, mailCommunicatorProvider);
  }

  @Override
  public void injectMembers(RegisterPushCommand instance) {
    // get is called again for every command injected, so whether commands share one client depends
    // on how the providers are scoped.
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
  }

  public static void injectFolderProviderClient(
      RegisterPushCommand instance, FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectMailCommunicatorProvider(
      RegisterPushCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }
}
