/*
 * Dagger factory for UserActionServiceHelper. It stores three providers, and on each get it pulls
 * one value from each provider and passes them to newInstance, which calls the constructor. create
 * is a static shorthand for the constructor. newInstance lets a caller that already holds the
 * dependencies build the helper without any providers.
 */
package com.meltarix.portal.service;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserActionServiceHelper_Factory implements Factory<UserActionServiceHelper> {
  // Kept unresolved until get, so the dependencies are looked up per call rather than at
  // construction.
  private final Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  public UserActionServiceHelper_Factory(
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MailProviderClient> mailProviderClientProvider) {
    this.restNonPersistedCommandsExecutorProvider = restNonPersistedCommandsExecutorProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
  }

  @Override
  public UserActionServiceHelper get() {
    // The providers are read in the constructor's parameter order, and each call yields a new
    // helper.
    return newInstance(restNonPersistedCommandsExecutorProvider.get(), preferencesProvider.get(), mailProviderClientProvider.get());
  }

  public static UserActionServiceHelper_Factory create(
      Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<MailProviderClient> mailProviderClientProvider) {
    // Stores the providers without resolving any of them.
    return new UserActionServiceHelper_Factory(restNonPersistedCommandsExecutorProvider, preferencesProvider, mailProviderClientProvider);
  }

  public static UserActionServiceHelper newInstance(
      RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor, Preferences preferences,
      MailProviderClient mailProviderClient) {
    // The argument order mirrors the UserActionServiceHelper constructor, so the two must change
    // together.
    return new UserActionServiceHelper(restNonPersistedCommandsExecutor, preferences, mailProviderClient);
  }
}
