/*
 * Fills the dependency fields of an AccountSettingsActivity from a set of providers, one per
 * dependency. The constructor or the static create method stores the providers. Each injectMembers
 * call then asks every provider for a value and hands it to the activity: first the thirteen
 * fields inherited from the base activity, through the base injector's static helpers, and then
 * the activity's own viewModelFactory. Whether repeated calls share instances depends on how each
 * provider is bound, not on this class.
 */
package com.meltarix.portal.ui.preferences;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingsActivity_MembersInjector implements MembersInjector<AccountSettingsActivity> {
  /**
   * Supplies a Tracker for the base activity's tracker-helper field, which is why its name differs
   * from its type.
   */
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LauncherBadge> launcherBadgeProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  private final Provider<ReachTracker> reachTrackerProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  private final Provider<CrashManager> crashManagerProvider;

  private final Provider<ConsentStatusProvider> consentStatusProvider;

  private final Provider<DeviceInfoHelper> deviceInfoHelperProvider;

  private final Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  private final Provider<LogoutEventManager> logoutEventManagerProvider;

  private final Provider<ConfigUpdater> configUpdaterProvider;

  /**
   * The only provider that feeds a field declared on AccountSettingsActivity itself rather than on
   * its base class.
   */
  private final Provider<AccountSettingsViewModelFactory> viewModelFactoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is obtained until injectMembers
   * runs.
   */
  public AccountSettingsActivity_MembersInjector(Provider<Tracker> trackerHelperProvider,
      Provider<Preferences> preferencesProvider, Provider<LauncherBadge> launcherBadgeProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<ReachTracker> reachTrackerProvider, Provider<PinLockManager> pinLockManagerProvider,
      Provider<CrashManager> crashManagerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<ConfigUpdater> configUpdaterProvider,
      Provider<AccountSettingsViewModelFactory> viewModelFactoryProvider) {
    this.trackerHelperProvider = trackerHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.launcherBadgeProvider = launcherBadgeProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.billingUserInventoryProvider = billingUserInventoryProvider;
    this.reachTrackerProvider = reachTrackerProvider;
    this.pinLockManagerProvider = pinLockManagerProvider;
    this.crashManagerProvider = crashManagerProvider;
    this.consentStatusProvider = consentStatusProvider;
    this.deviceInfoHelperProvider = deviceInfoHelperProvider;
    this.userActionServiceHelperProvider = userActionServiceHelperProvider;
    this.logoutEventManagerProvider = logoutEventManagerProvider;
    this.configUpdaterProvider = configUpdaterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, returning the new instance
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<AccountSettingsActivity> create(
      Provider<Tracker> trackerHelperProvider, Provider<Preferences> preferencesProvider,
      Provider<LauncherBadge> launcherBadgeProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<ReachTracker> reachTrackerProvider, Provider<PinLockManager> pinLockManagerProvider,
      Provider<CrashManager> crashManagerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<ConfigUpdater> configUpdaterProvider,
      Provider<AccountSettingsViewModelFactory> viewModelFactoryProvider) {
    return new AccountSettingsActivity_MembersInjector(trackerHelperProvider, preferencesProvider, launcherBadgeProvider, payMailManagerProvider, billingUserInventoryProvider, reachTrackerProvider, pinLockManagerProvider, crashManagerProvider, consentStatusProvider, deviceInfoHelperProvider, userActionServiceHelperProvider, logoutEventManagerProvider, configUpdaterProvider, viewModelFactoryProvider);
  }

  /**
   * Each call pulls a value from every provider at that moment; the base-class fields are set
   * first and the activity's own viewModelFactory last.
   */
  @Override
  public void injectMembers(AccountSettingsActivity instance) {
    // Base-class fields are written through the static helpers of BaseActivity_MembersInjector
    // rather than assigned here.
    BaseActivity_MembersInjector.injectTrackerHelper(instance, trackerHelperProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, launcherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, payMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, billingUserInventoryProvider.get());
    BaseActivity_MembersInjector.injectReachTracker(instance, reachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, crashManagerProvider.get());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, consentStatusProvider.get());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, deviceInfoHelperProvider.get());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, logoutEventManagerProvider.get());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // Must be set before the activity's onCreate builds its view model, because onCreate passes
    // this factory to ViewModelProvider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class is in the same
   * package as the activity; whatever value is passed, null included, is stored as is.
   */
  public static void injectViewModelFactory(AccountSettingsActivity instance,
      AccountSettingsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
