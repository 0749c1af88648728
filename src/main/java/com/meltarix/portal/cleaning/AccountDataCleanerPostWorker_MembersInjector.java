/*
 * Fills the injected fields of AccountDataCleanerPostWorker from providers. injectMembers asks
 * each of the seven providers for a value once per call, in a fixed order, and assigns it. The
 * static inject methods do the same for one field each, so a caller can set fields singly. Nothing
 * is cached between calls, so whether repeated injections share instances depends only on the
 * providers' bindings.
 */
package com.meltarix.portal.cleaning;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.helpandfeedback.db.FeedbackDataRepository;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountDataCleanerPostWorker_MembersInjector implements MembersInjector<AccountDataCleanerPostWorker> {
  /**
   * Providers are stored rather than values, so each injection takes its dependencies when it
   * runs, not when this injector is built.
   */
  private final Provider<AccountProviderClient> accountProviderClientProvider;
  private final Provider<PayMailManager> payMailManagerProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<CrashManager> crashManagerProvider;
  private final Provider<FeedbackDataRepository> feedbackDataRepositoryProvider;
  private final Provider<KnownReceiversRepo> knownReceiversRepoProvider;
  private final Provider<SmartInboxPermissionStore> permissionStoreProvider;

  /**
   * Takes the providers in the same order as create. No argument is checked for null, so a null
   * provider fails only when injectMembers calls it.
   */
  public AccountDataCleanerPostWorker_MembersInjector(Provider<AccountProviderClient> accountProviderClientProvider, Provider<PayMailManager> payMailManagerProvider, Provider<Preferences> preferencesProvider, Provider<CrashManager> crashManagerProvider, Provider<FeedbackDataRepository> feedbackDataRepositoryProvider, Provider<KnownReceiversRepo> knownReceiversRepoProvider, Provider<SmartInboxPermissionStore> permissionStoreProvider) {
    this.accountProviderClientProvider = accountProviderClientProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.crashManagerProvider = crashManagerProvider;
    this.feedbackDataRepositoryProvider = feedbackDataRepositoryProvider;
    this.knownReceiversRepoProvider = knownReceiversRepoProvider;
    this.permissionStoreProvider = permissionStoreProvider;
  }

  /**
   * Static creator with the same argument order as the constructor.
   */
  public static MembersInjector<AccountDataCleanerPostWorker> create(Provider<AccountProviderClient> accountProviderClientProvider, Provider<PayMailManager> payMailManagerProvider, Provider<Preferences> preferencesProvider, Provider<CrashManager> crashManagerProvider, Provider<FeedbackDataRepository> feedbackDataRepositoryProvider, Provider<KnownReceiversRepo> knownReceiversRepoProvider, Provider<SmartInboxPermissionStore> permissionStoreProvider) {
    return new AccountDataCleanerPostWorker_MembersInjector(accountProviderClientProvider, payMailManagerProvider, preferencesProvider, crashManagerProvider, feedbackDataRepositoryProvider, knownReceiversRepoProvider, permissionStoreProvider);
  }

  @Override
  public void injectMembers(AccountDataCleanerPostWorker instance) {
    // Each get() runs at injection time. If a provider throws, the fields after it in this order
    // stay unassigned; for example, a failing preferences provider leaves the crash manager and
    // the three later fields untouched.
    injectAccountProviderClient(instance, accountProviderClientProvider.get());
    injectPayMailManager(instance, payMailManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCrashManager(instance, crashManagerProvider.get());
    injectFeedbackDataRepository(instance, feedbackDataRepositoryProvider.get());
    injectKnownReceiversRepo(instance, knownReceiversRepoProvider.get());
    injectPermissionStore(instance, permissionStoreProvider.get());
  }

  /**
   * Each static setter assigns one field directly and needs no provider, so any caller already
   * holding the value can use it.
   */
  public static void injectAccountProviderClient(AccountDataCleanerPostWorker instance, AccountProviderClient accountProviderClient) {
    instance.accountProviderClient = accountProviderClient;
  }

  public static void injectPayMailManager(AccountDataCleanerPostWorker instance, PayMailManager payMailManager) {
    instance.payMailManager = payMailManager;
  }

  public static void injectPreferences(AccountDataCleanerPostWorker instance, Preferences preferences) {
    // This Preferences is the app's own account preferences type from the account package, not
    // Android's SharedPreferences.
    instance.preferences = preferences;
  }

  public static void injectCrashManager(AccountDataCleanerPostWorker instance, CrashManager crashManager) {
    instance.crashManager = crashManager;
  }

  public static void injectFeedbackDataRepository(AccountDataCleanerPostWorker instance, FeedbackDataRepository feedbackDataRepository) {
    instance.feedbackDataRepository = feedbackDataRepository;
  }

  public static void injectKnownReceiversRepo(AccountDataCleanerPostWorker instance, KnownReceiversRepo knownReceiversRepo) {
    instance.knownReceiversRepo = knownReceiversRepo;
  }

  public static void injectPermissionStore(AccountDataCleanerPostWorker instance, SmartInboxPermissionStore permissionStore) {
    instance.permissionStore = permissionStore;
  }

}
