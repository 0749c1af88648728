/*
 * Supplies PGPRemoteStatusUpdater instances for Dagger. It holds one Provider per constructor
 * argument, and on each get() it pulls a current value from each Provider and builds a new
 * updater. create() wraps three providers in a factory, while newInstance() skips providers and
 * calls the constructor with ready values.
 */
package com.meltarix.portal.helper;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PGPRemoteStatusUpdater_Factory implements Factory<PGPRemoteStatusUpdater> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<AccountProviderClient> accountProviderClientProvider;

  private final Provider<Preferences> preferencesProvider;

  public PGPRemoteStatusUpdater_Factory(
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<Preferences> preferencesProvider) {
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.accountProviderClientProvider = accountProviderClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PGPRemoteStatusUpdater get() {
    return new PGPRemoteStatusUpdater(
        mailCommunicatorProvider.get(),
        accountProviderClientProvider.get(),
        preferencesProvider.get());
  }

  public static PGPRemoteStatusUpdater_Factory create(
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<Preferences> preferencesProvider) {
    return new PGPRemoteStatusUpdater_Factory(
        mailCommunicatorProvider, accountProviderClientProvider, preferencesProvider);
  }

  /**
   * Calls the constructor directly, for code that already holds the three dependencies.
   */
  public static PGPRemoteStatusUpdater newInstance(
      MailCommunicatorProvider mailCommunicatorProvider,
      AccountProviderClient accountProviderClient,
      Preferences preferences) {
    return new PGPRemoteStatusUpdater(
        mailCommunicatorProvider, accountProviderClient, preferences);
  }
}
