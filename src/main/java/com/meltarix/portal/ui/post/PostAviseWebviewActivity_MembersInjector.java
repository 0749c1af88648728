/*
 * Fills the injectable fields of a PostAviseWebviewActivity from sixteen providers held since
 * construction. The first thirteen values go through the static BaseActivity_MembersInjector
 * helpers, so that class's code sets the inherited fields. The last three are written by the
 * static methods in this class. injectMembers has to run on an instance before the activity reads
 * any of these fields, because this class sets none of them earlier. Each static inject method can
 * also be called by itself to set one field without building the whole injector.
 */
package com.meltarix.portal.ui.post;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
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
import com.meltarix.portal.ui.registration.WebAppHeaderProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostAviseWebviewActivity_MembersInjector implements MembersInjector<PostAviseWebviewActivity> {
  /**
   * Supplies the Tracker that injectMembers hands to
   * BaseActivity_MembersInjector.injectTrackerHelper, so the field name follows that target rather
   * than the type.
   */
  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LauncherBadge> launcherBadgeProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  private final Provider<ReachTracker> reachTrackerProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  private final Provider<CrashManager> crashManagerProvider;

  /**
   * Holds a Provider of ConsentStatusProvider; its value is passed to injectConsentStatusProvider,
   * so the field is itself the provider despite the missing suffix.
   */
  private final Provider<ConsentStatusProvider> consentStatusProvider;

  private final Provider<DeviceInfoHelper> deviceInfoHelperProvider;

  private final Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  private final Provider<LogoutEventManager> logoutEventManagerProvider;

  private final Provider<ConfigUpdater> configUpdaterProvider;

  /**
   * This provider and the next two serve the fields declared on PostAviseWebviewActivity itself
   * rather than the inherited ones.
   */
  private final Provider<PostAviseWebviewViewModelFactory> viewModelFactoryProvider;

  private final Provider<WebAppHeaderProvider> headerProvider;

  private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

  /**
   * Stores each provider without calling it, so no dependency is resolved until injectMembers
   * runs; the parameter order matches create and the assignments below.
   */
  public PostAviseWebviewActivity_MembersInjector(
      Provider<Tracker> trackerHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LauncherBadge> launcherBadgeProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<ReachTracker> reachTrackerProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<CrashManager> crashManagerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<ConfigUpdater> configUpdaterProvider,
      Provider<PostAviseWebviewViewModelFactory> viewModelFactoryProvider,
      Provider<WebAppHeaderProvider> headerProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider) {
    // Plain assignments; the providers are kept for the injector's life and are queried again on
    // every injectMembers call.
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
    this.headerProvider = headerProvider;
    this.mailAppMonProxyProvider = mailAppMonProxyProvider;
  }

  /**
   * Forwards its sixteen providers to the constructor in the same order and returns them typed as
   * a MembersInjector of the activity; each parameter has a distinct Provider type, so a
   * mismatched order fails to compile rather than crossing values.
   */
  public static MembersInjector<PostAviseWebviewActivity> create(
      Provider<Tracker> trackerHelperProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LauncherBadge> launcherBadgeProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<ReachTracker> reachTrackerProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<CrashManager> crashManagerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<ConfigUpdater> configUpdaterProvider,
      Provider<PostAviseWebviewViewModelFactory> viewModelFactoryProvider,
      Provider<WebAppHeaderProvider> headerProvider,
      Provider<MailAppMonProxy> mailAppMonProxyProvider) {
    return new PostAviseWebviewActivity_MembersInjector(trackerHelperProvider, preferencesProvider, launcherBadgeProvider, payMailManagerProvider, billingUserInventoryProvider, reachTrackerProvider, pinLockManagerProvider, crashManagerProvider, consentStatusProvider, deviceInfoHelperProvider, userActionServiceHelperProvider, logoutEventManagerProvider, configUpdaterProvider, viewModelFactoryProvider, headerProvider, mailAppMonProxyProvider);
  }

  @Override
  public void injectMembers(PostAviseWebviewActivity instance) {
    // Inherited fields come first, and each value is fetched with get just before it is assigned,
    // so a provider that throws leaves every later field unset, including the three set below.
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
    // These three run only after all base fields are set; they assign straight to fields of the
    // activity, which therefore have to be visible within this package.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectHeaderProvider(instance, headerProvider.get());
    injectMailAppMonProxy(instance, mailAppMonProxyProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null factory is stored as given.
   */
  public static void injectViewModelFactory(PostAviseWebviewActivity instance,
      PostAviseWebviewViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Sets only the header provider field; calling it after injectMembers replaces the value that
   * injectMembers stored.
   */
  public static void injectHeaderProvider(PostAviseWebviewActivity instance,
      WebAppHeaderProvider headerProvider) {
    instance.headerProvider = headerProvider;
  }

  /**
   * Like the two methods above, writes one field and returns nothing, so a caller can set this
   * field without supplying the other fifteen dependencies.
   */
  public static void injectMailAppMonProxy(PostAviseWebviewActivity instance,
      MailAppMonProxy mailAppMonProxy) {
    instance.mailAppMonProxy = mailAppMonProxy;
  }
}
