/*
 * Fills the injected fields of an OnAppUpdatedReceiver after the receiver already exists, instead
 * of passing the dependencies to a constructor. Nine providers are stored when the injector is
 * built. injectMembers asks each provider for a value and writes it into the matching field
 * through a static inject method. Those static methods can also be called on their own to set a
 * single field without any provider. The fields are then ready for the receiver's own code.
 */
package com.meltarix.portal.receiver;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnAppUpdatedReceiver_MembersInjector implements MembersInjector<OnAppUpdatedReceiver> {
  /**
   * Holds one provider per injected field. Each is read only inside injectMembers, so a provider
   * that creates new objects gives every injected receiver its own fresh instance.
   */
  private final Provider<ConfigUpdater> configUpdaterProvider;
  /**
   * Which Context the graph binds is decided by this provider, not here.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigProvider;
  private final Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider;
  private final Provider<OutboxSyncWorker.Enqueuer> outboxSyncWorkerEnqueuerProvider;
  private final Provider<MailProviderClient> mailProviderClientProvider;
  private final Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider;

  /**
   * Stores the providers without calling them, so building the injector creates no dependency yet.
   */
  public OnAppUpdatedReceiver_MembersInjector(Provider<ConfigUpdater> configUpdaterProvider, Provider<Context> contextProvider, Provider<Tracker> trackerProvider, Provider<Preferences> preferencesProvider, Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider, Provider<OutboxSyncWorker.Enqueuer> outboxSyncWorkerEnqueuerProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider) {
    this.configUpdaterProvider = configUpdaterProvider;
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
    this.preferencesProvider = preferencesProvider;
    this.onboardingWizardConfigProvider = onboardingWizardConfigProvider;
    this.playStoreAvailabilityHelperProvider = playStoreAvailabilityHelperProvider;
    this.outboxSyncWorkerEnqueuerProvider = outboxSyncWorkerEnqueuerProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.restNonPersistedCommandsExecutorProvider = restNonPersistedCommandsExecutorProvider;
  }

  /**
   * Static entry point that exposes the injector only as MembersInjector; it adds nothing to the
   * constructor.
   */
  public static MembersInjector<OnAppUpdatedReceiver> create(Provider<ConfigUpdater> configUpdaterProvider, Provider<Context> contextProvider, Provider<Tracker> trackerProvider, Provider<Preferences> preferencesProvider, Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigProvider, Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider, Provider<OutboxSyncWorker.Enqueuer> outboxSyncWorkerEnqueuerProvider, Provider<MailProviderClient> mailProviderClientProvider, Provider<RestNonPersistedCommandsExecutor> restNonPersistedCommandsExecutorProvider) {
    return new OnAppUpdatedReceiver_MembersInjector(configUpdaterProvider, contextProvider, trackerProvider, preferencesProvider, onboardingWizardConfigProvider, playStoreAvailabilityHelperProvider, outboxSyncWorkerEnqueuerProvider, mailProviderClientProvider, restNonPersistedCommandsExecutorProvider);
  }

  /**
   * Calls every provider once per injection, in field order, and writes each result as it comes
   * back, null included. If a provider throws, the fields before it stay set and the later ones
   * stay untouched.
   */
  @Override
  public void injectMembers(OnAppUpdatedReceiver instance) {
    // Each call overwrites whatever the field held before, so injecting the same receiver twice
    // replaces all nine values.
    injectConfigUpdater(instance, configUpdaterProvider.get());
    injectContext(instance, contextProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectOnboardingWizardConfig(instance, onboardingWizardConfigProvider.get());
    injectPlayStoreAvailabilityHelper(instance, playStoreAvailabilityHelperProvider.get());
    injectOutboxSyncWorkerEnqueuer(instance, outboxSyncWorkerEnqueuerProvider.get());
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectRestNonPersistedCommandsExecutor(instance, restNonPersistedCommandsExecutorProvider.get());
  }

  /**
   * Writes the field directly, so the field on OnAppUpdatedReceiver must stay non-private and in
   * this package.
   */
  public static void injectConfigUpdater(OnAppUpdatedReceiver instance, ConfigUpdater configUpdater) {
    instance.configUpdater = configUpdater;
  }

  public static void injectContext(OnAppUpdatedReceiver instance, Context context) {
    instance.context = context;
  }

  public static void injectTracker(OnAppUpdatedReceiver instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectPreferences(OnAppUpdatedReceiver instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectOnboardingWizardConfig(OnAppUpdatedReceiver instance, OnboardingWizardConfigSharedPrefWrapper onboardingWizardConfig) {
    instance.onboardingWizardConfig = onboardingWizardConfig;
  }

  public static void injectPlayStoreAvailabilityHelper(OnAppUpdatedReceiver instance, PlayStoreAvailabilityHelper playStoreAvailabilityHelper) {
    instance.playStoreAvailabilityHelper = playStoreAvailabilityHelper;
  }

  /**
   * Takes the nested Enqueuer type of OutboxSyncWorker, not the worker itself.
   */
  public static void injectOutboxSyncWorkerEnqueuer(OnAppUpdatedReceiver instance, OutboxSyncWorker.Enqueuer outboxSyncWorkerEnqueuer) {
    instance.outboxSyncWorkerEnqueuer = outboxSyncWorkerEnqueuer;
  }

  public static void injectMailProviderClient(OnAppUpdatedReceiver instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  /**
   * This is the last field written by injectMembers, so once it is set, every other field has been
   * set in the same pass.
   */
  public static void injectRestNonPersistedCommandsExecutor(OnAppUpdatedReceiver instance, RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor) {
    instance.restNonPersistedCommandsExecutor = restNonPersistedCommandsExecutor;
  }

}
