/*
 * Fills the three @Inject fields of RefreshFolderCommand from Dagger providers. The constructor,
 * or the static create, stores one Provider per dependency. injectMembers then calls get() on each
 * provider and writes the result straight into the instance's package-private field. That direct
 * field access is why this class sits in the same package as the command. The static inject
 * methods let each field be set on its own, for example by a component that already holds the
 * value.
 */
package com.meltarix.portal.commands.mail;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshFolderCommand_MembersInjector implements MembersInjector<RefreshFolderCommand> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider;

  public RefreshFolderCommand_MembersInjector(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Preferences> preferencesProvider,
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.restNonPersistedCommandsExecutorProvider = restNonPersistedCommandsExecutorProvider;
  }

  /**
   * Same effect as the constructor; only the providers are stored, and nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<RefreshFolderCommand> create(
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Preferences> preferencesProvider,
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider) {
    return new RefreshFolderCommand_MembersInjector(folderProviderClientProvider, preferencesProvider, restNonPersistedCommandsExecutorProvider);
  }

  @Override
  public void injectMembers(RefreshFolderCommand instance) {
    // Each injection calls get() afresh, so whether two commands share one object depends on how
    // the provider is scoped.
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectRestNonPersistedCommandsExecutor(instance, restNonPersistedCommandsExecutorProvider.get());
  }

  public static void injectFolderProviderClient(RefreshFolderCommand instance,
      FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectPreferences(RefreshFolderCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectRestNonPersistedCommandsExecutor(RefreshFolderCommand instance,
      RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor) {
    instance.restNonPersistedCommandsExecutor = restNonPersistedCommandsExecutor;
  }
}
