/*
 * Dagger MembersInjector that fills the four @Inject fields of AddFolderRestCommand from the
 * providers it was built with. The constructor and create only store those providers. Nothing is
 * resolved until injectMembers calls get on each one and passes the value to a static inject
 * method, which assigns the package-private field directly.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFolderRestCommand_MembersInjector implements MembersInjector<AddFolderRestCommand> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  /**
   * Only keeps the providers; no get call happens here, so building the injector creates no
   * dependency.
   */
  public AddFolderRestCommand_MembersInjector(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.preferencesProvider = preferencesProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
  }

  /**
   * Static factory that returns the same injector the constructor builds, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<AddFolderRestCommand> create(
    Provider<FolderProviderClient> folderProviderClientProvider,
    Provider<MailCommunicatorProvider> mailCommunicatorProvider,
    Provider<Preferences> preferencesProvider,
    Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
    return new AddFolderRestCommand_MembersInjector(folderProviderClientProvider, mailCommunicatorProvider, preferencesProvider, persistentCommandEnqueuerProvider);
  }

  @Override
  public void injectMembers(AddFolderRestCommand instance) {
    // Each call takes a value from its provider at injection time and overwrites the field even if
    // it was already set.
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
  }

  /**
   * The static setters write fields directly, which works only because the command's fields are
   * package-private and this class shares their package; making a field private would break these
   * assignments.
   */
  public static void injectFolderProviderClient(AddFolderRestCommand instance,
      FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectMailCommunicatorProvider(AddFolderRestCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectPreferences(AddFolderRestCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPersistentCommandEnqueuer(AddFolderRestCommand instance,
      PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }
}
