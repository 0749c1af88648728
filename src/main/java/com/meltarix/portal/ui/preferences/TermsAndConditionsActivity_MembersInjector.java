/*
 * Fills a TermsAndConditionsActivity with its dependencies through Dagger's MembersInjector
 * contract. It holds fifteen Providers, passed in through the constructor or the static create
 * factory. Each injectMembers call takes one object from each provider. The first thirteen go into
 * the BaseActivity fields through BaseActivity_MembersInjector, and the last two go into this
 * activity's own fields. The two static inject methods write those own fields directly, which
 * works because the fields are package-visible and both classes share a package.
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
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;
import com.meltarix.portal.util.UserAgentCreator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAndConditionsActivity_MembersInjector implements MembersInjector<TermsAndConditionsActivity> {
  /**
   * The first thirteen providers feed BaseActivity fields; userAgentCreatorProvider and
   * webviewDayNightHandlerProvider feed the two fields declared in TermsAndConditionsActivity.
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

  private final Provider<UserAgentCreator> userAgentCreatorProvider;

  private final Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider;

  /**
   * Only stores the providers; no get() is called until injectMembers runs.
   */
  public TermsAndConditionsActivity_MembersInjector(Provider<Tracker> trackerHelperProvider,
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
      Provider<UserAgentCreator> userAgentCreatorProvider,
      Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider) {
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
    this.userAgentCreatorProvider = userAgentCreatorProvider;
    this.webviewDayNightHandlerProvider = webviewDayNightHandlerProvider;
  }

  /**
   * Static factory taking the same fifteen providers in the same order as the constructor, and
   * returning the injector typed as a MembersInjector.
   */
  public static MembersInjector<TermsAndConditionsActivity> create(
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
      Provider<UserAgentCreator> userAgentCreatorProvider,
      Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider) {
    // The arguments are passed in the constructor's parameter order; swapping two of the same type
    // would inject the wrong object without a compile error.
    return new TermsAndConditionsActivity_MembersInjector(trackerHelperProvider, preferencesProvider, launcherBadgeProvider, payMailManagerProvider, billingUserInventoryProvider, reachTrackerProvider, pinLockManagerProvider, crashManagerProvider, consentStatusProvider, deviceInfoHelperProvider, userActionServiceHelperProvider, logoutEventManagerProvider, configUpdaterProvider, userAgentCreatorProvider, webviewDayNightHandlerProvider);
  }

  /**
   * Calls get() once on every provider for each instance injected; whether that yields a shared or
   * a fresh object depends on the provider.
   */
  @Override
  public void injectMembers(TermsAndConditionsActivity instance) {
    // Base-class fields are filled first, through BaseActivity_MembersInjector's static helpers,
    // since this class cannot reach those fields directly.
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
    // The activity's own two fields come last; onCreate reads both after calling inject(this).
    injectUserAgentCreator(instance, userAgentCreatorProvider.get());
    injectWebviewDayNightHandler(instance, webviewDayNightHandlerProvider.get());
  }

  /**
   * A static helper that performs one plain field assignment. The target field must not be private
   * for this direct write to compile.
   */
  public static void injectUserAgentCreator(TermsAndConditionsActivity instance,
      UserAgentCreator userAgentCreator) {
    instance.userAgentCreator = userAgentCreator;
  }

  /**
   * Same direct-assignment pattern as injectUserAgentCreator, here for the day/night handler used
   * by onCreate before the page loads.
   */
  public static void injectWebviewDayNightHandler(TermsAndConditionsActivity instance,
      WebviewDayNightHandler webviewDayNightHandler) {
    instance.webviewDayNightHandler = webviewDayNightHandler;
  }
}
