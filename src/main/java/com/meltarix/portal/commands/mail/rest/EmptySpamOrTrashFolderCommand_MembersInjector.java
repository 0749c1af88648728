/*
 * Fills the seven injected fields of an EmptySpamOrTrashFolderCommand: the mail and folder
 * provider clients, the RxCommandExecutor, the PersistentCommandEnqueuer, the Android context, the
 * Preferences and the MailCommunicatorProvider. The constructor and create() hold one provider per
 * field. injectMembers draws from them in the order they are declared and passes each value to its
 * static setter. Each setter is public and static, so code holding a single object can set that
 * one field alone.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers, not values, so one injector can fill many commands, each with values drawn
 * at its own injection.
 */
public final class EmptySpamOrTrashFolderCommand_MembersInjector implements MembersInjector<EmptySpamOrTrashFolderCommand> {
  private final Provider<MailProviderClient> mailProviderClientProvider;
  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;
  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;
  private final Provider<FolderProviderClient> folderProviderClientProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  /**
   * All seven providers have distinct types, so a caller passing them out of order fails to
   * compile rather than wiring the wrong object.
   */
  public EmptySpamOrTrashFolderCommand_MembersInjector(Provider<MailProviderClient> mailProviderClientProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<Context> contextProvider, Provider<Preferences> preferencesProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface, hiding its concrete type from callers.
   */
  public static MembersInjector<EmptySpamOrTrashFolderCommand> create(Provider<MailProviderClient> mailProviderClientProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<Context> contextProvider, Provider<Preferences> preferencesProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new EmptySpamOrTrashFolderCommand_MembersInjector(mailProviderClientProvider, rxCommandExecutorProvider, persistentCommandEnqueuerProvider, folderProviderClientProvider, contextProvider, preferencesProvider, mailCommunicatorProviderProvider);
  }

  /**
   * The seven provider calls run one after another. If one throws, the fields set before it keep
   * their new values and the rest keep their old ones, so the command is left partly injected.
   */
  @Override
  public void injectMembers(EmptySpamOrTrashFolderCommand instance) {
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
  }

  /**
   * Each setter assigns with no check, so null is stored as given and a second call replaces the
   * first value.
   */
  public static void injectMailProviderClient(EmptySpamOrTrashFolderCommand instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectRxCommandExecutor(EmptySpamOrTrashFolderCommand instance, RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectPersistentCommandEnqueuer(EmptySpamOrTrashFolderCommand instance, PersistentCommandEnqueuer persistentCommandEnqueuer) {
    instance.persistentCommandEnqueuer = persistentCommandEnqueuer;
  }

  public static void injectFolderProviderClient(EmptySpamOrTrashFolderCommand instance, FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  /**
   * The Context provider decides which context this is; the setter accepts any Context.
   */
  public static void injectContext(EmptySpamOrTrashFolderCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectPreferences(EmptySpamOrTrashFolderCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMailCommunicatorProvider(EmptySpamOrTrashFolderCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

}
