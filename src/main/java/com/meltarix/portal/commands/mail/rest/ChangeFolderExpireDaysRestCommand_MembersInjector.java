/*
 * Dagger MembersInjector for ChangeFolderExpireDaysRestCommand. It holds one provider per @Inject
 * field, and in injectMembers it takes a value from each provider and assigns it through a static
 * setter. The providers are only stored at construction, so no dependency is created before
 * injection.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeFolderExpireDaysRestCommand_MembersInjector implements MembersInjector<ChangeFolderExpireDaysRestCommand> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Keeps the three providers without calling get on any of them.
   */
  public ChangeFolderExpireDaysRestCommand_MembersInjector(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<Preferences> preferencesProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory returning the same injector as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<ChangeFolderExpireDaysRestCommand> create(
    Provider<FolderProviderClient> folderProviderClientProvider,
    Provider<MailCommunicatorProvider> mailCommunicatorProvider,
    Provider<Preferences> preferencesProvider) {
    return new ChangeFolderExpireDaysRestCommand_MembersInjector(folderProviderClientProvider, mailCommunicatorProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ChangeFolderExpireDaysRestCommand instance) {
    // Every field is reassigned on each call with whatever its provider returns at that moment.
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * These setters assign the fields directly, so the command's fields must stay non-private and in
   * this package.
   */
  public static void injectFolderProviderClient(ChangeFolderExpireDaysRestCommand instance,
      FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectMailCommunicatorProvider(ChangeFolderExpireDaysRestCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectPreferences(ChangeFolderExpireDaysRestCommand instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
