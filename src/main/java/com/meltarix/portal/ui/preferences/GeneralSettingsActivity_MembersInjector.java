/*
 * Fills the dependency fields of a GeneralSettingsActivity from twenty Dagger providers. The
 * constructor or the static create factory stores the providers once. Each injectMembers call then
 * asks every provider for a value and writes it into the given activity. Thirteen values go into
 * base-activity fields through BaseActivity_MembersInjector, and eight go into the activity's own
 * fields through the static inject methods below. One provider, trackerProvider, is read twice and
 * so feeds two fields.
 */
package com.meltarix.portal.ui.preferences;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.debug.AdvertisementModule;
import com.meltarix.portal.debug.AppSettingsModule;
import com.meltarix.portal.debug.BadgesModule;
import com.meltarix.portal.debug.JobsModule;
import com.meltarix.portal.debug.OneInboxModule;
import com.meltarix.portal.debug.RatingTypeModule;
import com.meltarix.portal.debug.Swipe2UpsellModule;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.pinlock.PinLockManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can inject any number of activities. It keeps no per-activity state, only the
 * provider references, which are final and set in the constructor.
 */
public final class GeneralSettingsActivity_MembersInjector implements MembersInjector<GeneralSettingsActivity> {
  /**
   * Read twice per injection: once for the base activity's tracker helper field and once for the
   * activity's own tracker field.
   */
  private final Provider<Tracker> trackerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LauncherBadge> launcherBadgeProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  private final Provider<ReachTracker> reachTrackerProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  private final Provider<CrashManager> crashManagerProvider;

  /**
   * Unlike its neighbours, this field name has no extra Provider suffix, although it still holds a
   * Provider of ConsentStatusProvider.
   */
  private final Provider<ConsentStatusProvider> consentStatusProvider;

  private final Provider<DeviceInfoHelper> deviceInfoHelperProvider;

  private final Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  private final Provider<LogoutEventManager> logoutEventManagerProvider;

  private final Provider<ConfigUpdater> configUpdaterProvider;

  private final Provider<JobsModule> jobsModuleProvider;

  private final Provider<AdvertisementModule> advertisementModuleProvider;

  private final Provider<Swipe2UpsellModule> swipe2UpsellModuleProvider;

  private final Provider<BadgesModule> badgesModuleProvider;

  private final Provider<OneInboxModule> oneInboxModuleProvider;

  private final Provider<RatingTypeModule> ratingTypeModuleProvider;

  private final Provider<AppSettingsModule> appSettingsModuleProvider;

  /**
   * Stores each provider without checking it. A null provider only fails later, with a
   * NullPointerException, when injectMembers calls get on it.
   */
  public GeneralSettingsActivity_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<Preferences> preferencesProvider, Provider<LauncherBadge> launcherBadgeProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<ReachTracker> reachTrackerProvider, Provider<PinLockManager> pinLockManagerProvider,
      Provider<CrashManager> crashManagerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<ConfigUpdater> configUpdaterProvider, Provider<JobsModule> jobsModuleProvider,
      Provider<AdvertisementModule> advertisementModuleProvider,
      Provider<Swipe2UpsellModule> swipe2UpsellModuleProvider,
      Provider<BadgesModule> badgesModuleProvider, Provider<OneInboxModule> oneInboxModuleProvider,
      Provider<RatingTypeModule> ratingTypeModuleProvider,
      Provider<AppSettingsModule> appSettingsModuleProvider) {
    this.trackerProvider = trackerProvider;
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
    this.jobsModuleProvider = jobsModuleProvider;
    this.advertisementModuleProvider = advertisementModuleProvider;
    this.swipe2UpsellModuleProvider = swipe2UpsellModuleProvider;
    this.badgesModuleProvider = badgesModuleProvider;
    this.oneInboxModuleProvider = oneInboxModuleProvider;
    this.ratingTypeModuleProvider = ratingTypeModuleProvider;
    this.appSettingsModuleProvider = appSettingsModuleProvider;
  }

  /**
   * Static factory that passes its arguments to the constructor in the same order. Every parameter
   * has a different type parameter, so a misordered call does not compile.
   */
  public static MembersInjector<GeneralSettingsActivity> create(
      Provider<Tracker> trackerProvider, Provider<Preferences> preferencesProvider,
      Provider<LauncherBadge> launcherBadgeProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<ReachTracker> reachTrackerProvider, Provider<PinLockManager> pinLockManagerProvider,
      Provider<CrashManager> crashManagerProvider,
      Provider<ConsentStatusProvider> consentStatusProvider,
      Provider<DeviceInfoHelper> deviceInfoHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<LogoutEventManager> logoutEventManagerProvider,
      Provider<ConfigUpdater> configUpdaterProvider, Provider<JobsModule> jobsModuleProvider,
      Provider<AdvertisementModule> advertisementModuleProvider,
      Provider<Swipe2UpsellModule> swipe2UpsellModuleProvider,
      Provider<BadgesModule> badgesModuleProvider, Provider<OneInboxModule> oneInboxModuleProvider,
      Provider<RatingTypeModule> ratingTypeModuleProvider,
      Provider<AppSettingsModule> appSettingsModuleProvider) {
    return new GeneralSettingsActivity_MembersInjector(trackerProvider, preferencesProvider, launcherBadgeProvider, payMailManagerProvider, billingUserInventoryProvider, reachTrackerProvider, pinLockManagerProvider, crashManagerProvider, consentStatusProvider, deviceInfoHelperProvider, userActionServiceHelperProvider, logoutEventManagerProvider, configUpdaterProvider, jobsModuleProvider, advertisementModuleProvider, swipe2UpsellModuleProvider, badgesModuleProvider, oneInboxModuleProvider, ratingTypeModuleProvider, appSettingsModuleProvider);
  }

  @Override
  public void injectMembers(GeneralSettingsActivity instance) {
    // Base-class fields are written first, then the activity's own fields. When this method
    // returns, all 21 fields are set, and the activity's code can use them from that point.
    BaseActivity_MembersInjector.injectTrackerHelper(instance, trackerProvider.get());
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
    // This is a second, separate get on trackerProvider. This field and the base tracker helper
    // hold the same object only if that provider returns the same instance on each call.
    injectTracker(instance, trackerProvider.get());
    injectJobsModule(instance, jobsModuleProvider.get());
    injectAdvertisementModule(instance, advertisementModuleProvider.get());
    injectSwipe2UpsellModule(instance, swipe2UpsellModuleProvider.get());
    injectBadgesModule(instance, badgesModuleProvider.get());
    injectOneInboxModule(instance, oneInboxModuleProvider.get());
    injectRatingTypeModule(instance, ratingTypeModuleProvider.get());
    injectAppSettingsModule(instance, appSettingsModuleProvider.get());
  }

  /**
   * Each static injector writes one field directly. For that to compile, the activity's fields
   * must be visible to this class, which is in the same package. Callers can also use these
   * injectors to set a single dependency without building the whole injector.
   */
  public static void injectTracker(GeneralSettingsActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectJobsModule(GeneralSettingsActivity instance, JobsModule jobsModule) {
    instance.jobsModule = jobsModule;
  }

  public static void injectAdvertisementModule(GeneralSettingsActivity instance,
      AdvertisementModule advertisementModule) {
    instance.advertisementModule = advertisementModule;
  }

  public static void injectSwipe2UpsellModule(GeneralSettingsActivity instance,
      Swipe2UpsellModule swipe2UpsellModule) {
    instance.swipe2UpsellModule = swipe2UpsellModule;
  }

  public static void injectBadgesModule(GeneralSettingsActivity instance,
      BadgesModule badgesModule) {
    instance.badgesModule = badgesModule;
  }

  public static void injectOneInboxModule(GeneralSettingsActivity instance,
      OneInboxModule oneInboxModule) {
    instance.oneInboxModule = oneInboxModule;
  }

  public static void injectRatingTypeModule(GeneralSettingsActivity instance,
      RatingTypeModule ratingTypeModule) {
    instance.ratingTypeModule = ratingTypeModule;
  }

  public static void injectAppSettingsModule(GeneralSettingsActivity instance,
      AppSettingsModule appSettingsModule) {
    // Last field written. Nothing is read back or checked, so a null from a provider is stored as
    // is.
    instance.appSettingsModule = appSettingsModule;
  }
}
