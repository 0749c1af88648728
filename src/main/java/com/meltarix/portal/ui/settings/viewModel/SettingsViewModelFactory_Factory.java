/*
 * Builds SettingsViewModelFactory objects for Dagger. The seven dependency providers are captured
 * once, when the factory is made through create() or the constructor. Each get() call then
 * resolves all seven and passes the results to newInstance, which calls the
 * SettingsViewModelFactory constructor. newInstance can also be called on its own with objects the
 * caller has already resolved. The only state is the final provider fields, which never change
 * after construction.
 */
package com.meltarix.portal.ui.settings.viewModel;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.update.InAppUpdateHelper;
import com.meltarix.portal.ui.compose.FeedbackBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModelFactory_Factory implements Factory<SettingsViewModelFactory> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<FeedbackBuilder> feedbackBuilderProvider;

  private final Provider<MailQuotaRepo> mailQuotaRepoProvider;

  private final Provider<InAppUpdateHelper> inAppUpdateHelperProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AccountRemover> accountRemoverProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built until get() runs.
   */
  public SettingsViewModelFactory_Factory(Provider<Preferences> preferencesProvider,
      Provider<FeedbackBuilder> feedbackBuilderProvider,
      Provider<MailQuotaRepo> mailQuotaRepoProvider,
      Provider<InAppUpdateHelper> inAppUpdateHelperProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<Tracker> trackerProvider, Provider<AccountRemover> accountRemoverProvider) {
    this.preferencesProvider = preferencesProvider;
    this.feedbackBuilderProvider = feedbackBuilderProvider;
    this.mailQuotaRepoProvider = mailQuotaRepoProvider;
    this.inAppUpdateHelperProvider = inAppUpdateHelperProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
    this.trackerProvider = trackerProvider;
    this.accountRemoverProvider = accountRemoverProvider;
  }

  @Override
  public SettingsViewModelFactory get() {
    // Every call resolves all seven providers and constructs a new SettingsViewModelFactory. Two
    // calls therefore give two distinct objects, even when a provider returns the same shared
    // dependency both times. The arguments follow newInstance's parameter order. All seven types
    // differ, so a swapped argument fails to compile rather than wiring the wrong object.
    return newInstance(preferencesProvider.get(), feedbackBuilderProvider.get(), mailQuotaRepoProvider.get(), inAppUpdateHelperProvider.get(), connectivityManagerWrapperProvider.get(), trackerProvider.get(), accountRemoverProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers. Nothing is resolved until get() is
   * called on the result.
   */
  public static SettingsViewModelFactory_Factory create(
      Provider<Preferences> preferencesProvider, Provider<FeedbackBuilder> feedbackBuilderProvider,
      Provider<MailQuotaRepo> mailQuotaRepoProvider,
      Provider<InAppUpdateHelper> inAppUpdateHelperProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider,
      Provider<Tracker> trackerProvider, Provider<AccountRemover> accountRemoverProvider) {
    return new SettingsViewModelFactory_Factory(preferencesProvider, feedbackBuilderProvider, mailQuotaRepoProvider, inAppUpdateHelperProvider, connectivityManagerWrapperProvider, trackerProvider, accountRemoverProvider);
  }

  /**
   * Builds the factory straight from resolved values, with no provider involved. Each argument
   * goes to the constructor unchanged, null included.
   */
  public static SettingsViewModelFactory newInstance(Preferences preferences,
      FeedbackBuilder feedbackBuilder, MailQuotaRepo mailQuotaRepo,
      InAppUpdateHelper inAppUpdateHelper, ConnectivityManagerWrapper connectivityManagerWrapper,
      Tracker tracker, AccountRemover accountRemover) {
    return new SettingsViewModelFactory(preferences, feedbackBuilder, mailQuotaRepo, inAppUpdateHelper, connectivityManagerWrapper, tracker, accountRemover);
  }
}
