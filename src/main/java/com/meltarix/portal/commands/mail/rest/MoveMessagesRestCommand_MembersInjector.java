/*
 * Dagger MembersInjector that fills the three package-private dependency fields of
 * MoveMessagesRestCommand from providers. create builds an injector from the providers.
 * injectMembers takes one value from each provider and passes it to the matching static setter,
 * which assigns the field directly. Each setter can also be called alone to set or replace a
 * single field.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoveMessagesRestCommand_MembersInjector implements MembersInjector<MoveMessagesRestCommand> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  public MoveMessagesRestCommand_MembersInjector(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same three providers.
   */
  public static MembersInjector<MoveMessagesRestCommand> create(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider) {
    return new MoveMessagesRestCommand_MembersInjector(
        folderProviderClientProvider, mailProviderClientProvider, mailCommunicatorProvider);
  }

  @Override
  public void injectMembers(MoveMessagesRestCommand instance) {
    // get() is called on every injection, so whether commands share one instance or get a new one
    // depends on how each provider is scoped.
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
  }

  public static void injectFolderProviderClient(MoveMessagesRestCommand instance,
      FolderProviderClient folderProviderClient) {
    // Direct assignment works only because the field is package-private and in the same package;
    // making it private would break this setter.
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectMailProviderClient(MoveMessagesRestCommand instance,
      MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectMailCommunicatorProvider(MoveMessagesRestCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }
}
