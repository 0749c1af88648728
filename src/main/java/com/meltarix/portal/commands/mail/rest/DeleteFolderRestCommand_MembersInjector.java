/*
 * Dagger MembersInjector for DeleteFolderRestCommand that covers its five @Inject fields,
 * including the Android Context. The constructor and create keep the providers without resolving
 * them. injectMembers pulls one value from each provider and hands it to a static inject method,
 * which assigns the command's package-private field. The static methods can also be called on
 * their own to set a single field.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteFolderRestCommand_MembersInjector implements MembersInjector<DeleteFolderRestCommand> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  /**
   * Only stores the providers; no get call happens until injectMembers runs.
   */
  public DeleteFolderRestCommand_MembersInjector(
      Provider<FolderProviderClient> folderProviderClientProvider, Provider<Context> contextProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.contextProvider = contextProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.preferencesProvider = preferencesProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
  }

  /**
   * Static factory; it takes the providers in the constructor's order and returns the injector as
   * the MembersInjector interface.
   */
  public static MembersInjector<DeleteFolderRestCommand> create(
    Provider<FolderProviderClient> folderProviderClientProvider, Provider<Context> contextProvider,
    Provider<MailCommunicatorProvider> mailCommunicatorProvider,
    Provider<Preferences> preferencesProvider,
    Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider) {
    return new DeleteFolderRestCommand_MembersInjector(folderProviderClientProvider, contextProvider, mailCommunicatorProvider, preferencesProvider, persistentCommandEnqueuerProvider);
  }

  @Override
  public void injectMembers(DeleteFolderRestCommand instance) {
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectContext(instance, contextProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
  }

  public static void injectFolderProviderClient(DeleteFolderRestCommand instance,
      FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  /**
   * Writes the context field directly, so, like the other setters, it needs that field to stay
   * non-private and in this package.
   */
  public static void injectContext(DeleteFolderRestCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectMailCommunicatorProvider(DeleteFolderRestCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectPreferences(DeleteFolderRestCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectPersistentCommandEnqueuer(DeleteFolderRestCommand instance,
      PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }
}
