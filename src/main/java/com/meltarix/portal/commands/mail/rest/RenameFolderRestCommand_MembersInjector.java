/*
 * Dagger MembersInjector that fills the four package-private dependency fields of
 * RenameFolderRestCommand from providers. create builds an injector from the providers.
 * injectMembers takes one value from each provider and passes it to the matching static setter,
 * which assigns the field directly. Each setter can also be used alone to set a single field.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenameFolderRestCommand_MembersInjector implements MembersInjector<RenameFolderRestCommand> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<Preferences> preferencesProvider;

  public RenameFolderRestCommand_MembersInjector(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Context> contextProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<Preferences> preferencesProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.contextProvider = contextProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same four providers in the same
   * order.
   */
  public static MembersInjector<RenameFolderRestCommand> create(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Context> contextProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<Preferences> preferencesProvider) {
    return new RenameFolderRestCommand_MembersInjector(
        folderProviderClientProvider, contextProvider, mailCommunicatorProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(RenameFolderRestCommand instance) {
    // get() is called on every injection, in field order; whether values are shared across
    // commands depends on each provider's scope.
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectContext(instance, contextProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectFolderProviderClient(RenameFolderRestCommand instance,
      FolderProviderClient folderProviderClient) {
    // Direct assignment needs the field to stay package-private and in this package.
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectContext(RenameFolderRestCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectMailCommunicatorProvider(RenameFolderRestCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectPreferences(RenameFolderRestCommand instance, Preferences preferences) {
    // The command's constructor reads preferences right after its inject call, so this field must
    // be set during injectMembers for the account lookup to work.
    instance.preferences = preferences;
  }
}
