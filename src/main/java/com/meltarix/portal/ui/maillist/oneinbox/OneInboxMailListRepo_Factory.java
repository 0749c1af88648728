/*
 * Supplies OneInboxMailListRepo objects through Dagger's Factory contract. The constructor or
 * create() captures the five Provider fields once. Each get() call then asks every provider for a
 * value and hands the five values to newInstance(), which calls the repository constructor. The
 * order is mail client, folder client, syncer, preferences, dispatcher. newInstance() can also be
 * called directly when the dependencies are already in hand.
 */
package com.meltarix.portal.ui.maillist.oneinbox;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class OneInboxMailListRepo_Factory implements Factory<OneInboxMailListRepo> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  private final Provider<MailSyncer> mailSyncerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public OneInboxMailListRepo_Factory(Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailSyncer> mailSyncerProvider, Provider<Preferences> preferencesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailSyncerProvider = mailSyncerProvider;
    this.preferencesProvider = preferencesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OneInboxMailListRepo get() {
    // Providers are read on every call, so each provider decides whether two repositories share a
    // dependency; this factory does not.
    return newInstance(mailProviderClientProvider.get(), folderProviderClientProvider.get(), mailSyncerProvider.get(), preferencesProvider.get(), dispatcherProvider.get());
  }

  public static OneInboxMailListRepo_Factory create(
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<MailSyncer> mailSyncerProvider, Provider<Preferences> preferencesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new OneInboxMailListRepo_Factory(mailProviderClientProvider, folderProviderClientProvider, mailSyncerProvider, preferencesProvider, dispatcherProvider);
  }

  public static OneInboxMailListRepo newInstance(MailProviderClient mailProviderClient,
      FolderProviderClient folderProviderClient, MailSyncer mailSyncer, Preferences preferences,
      CoroutineDispatcher dispatcher) {
    // Argument order must match the repository constructor; all five values are passed through as
    // received.
    return new OneInboxMailListRepo(mailProviderClient, folderProviderClient, mailSyncer, preferences, dispatcher);
  }
}
