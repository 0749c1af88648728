/*
 * Dagger factory that builds an ExternalContentManager from a provider for each of its two
 * dependencies.
 */
package com.meltarix.portal.ui.maildetails;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalContentManager_Factory implements Factory<ExternalContentManager> {
  private final Provider<KnownReceiversRepo> knownReceiversRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public ExternalContentManager_Factory(
      Provider<KnownReceiversRepo> knownReceiversRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.knownReceiversRepoProvider = knownReceiversRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ExternalContentManager get() {
    // Both providers are resolved at call time, so each get call builds a new manager from
    // whatever the providers return then.
    return newInstance(knownReceiversRepoProvider.get(), preferencesProvider.get());
  }

  /**
   * Static entry point that wraps the two providers without resolving them yet.
   */
  public static ExternalContentManager_Factory create(
      Provider<KnownReceiversRepo> knownReceiversRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new ExternalContentManager_Factory(knownReceiversRepoProvider, preferencesProvider);
  }

  /**
   * Builds directly from ready dependencies; get also goes through here, so both paths construct
   * the manager the same way.
   */
  public static ExternalContentManager newInstance(KnownReceiversRepo knownReceiversRepo,
      Preferences preferences) {
    return new ExternalContentManager(knownReceiversRepo, preferences);
  }
}
