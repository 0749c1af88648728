/*
 * Dagger factory that builds RestNonPersistedCommandsExecutor from three providers.
 */
package com.meltarix.portal.core.controller.rest;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RestNonPersistedCommandsExecutor_Factory implements Factory<RestNonPersistedCommandsExecutor> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<MailSyncer> mailSyncerProvider;

  public RestNonPersistedCommandsExecutor_Factory(Provider<FolderProviderClient> folderProviderClientProvider, Provider<Preferences> preferencesProvider, Provider<MailSyncer> mailSyncerProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailSyncerProvider = mailSyncerProvider;
  }

  @Override
  public RestNonPersistedCommandsExecutor get() {
    // Every get() asks each provider for a value and constructs a new executor. Whether the
    // dependencies are shared instances depends on how the providers are scoped, not on this
    // factory.
    return newInstance(folderProviderClientProvider.get(), preferencesProvider.get(), mailSyncerProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get() is called.
   */
  public static RestNonPersistedCommandsExecutor_Factory create(Provider<FolderProviderClient> folderProviderClientProvider, Provider<Preferences> preferencesProvider, Provider<MailSyncer> mailSyncerProvider) {
    return new RestNonPersistedCommandsExecutor_Factory(folderProviderClientProvider, preferencesProvider, mailSyncerProvider);
  }

  /**
   * Skips the providers entirely and passes ready instances straight to the constructor, which
   * suits callers that already hold the dependencies.
   */
  public static RestNonPersistedCommandsExecutor newInstance(FolderProviderClient folderProviderClient, Preferences preferences, MailSyncer mailSyncer) {
    return new RestNonPersistedCommandsExecutor(folderProviderClient, preferences, mailSyncer);
  }
}
