package com.meltarix.portal.injection;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.AdPlacementProvider;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.helper.update.InAppUpdateSnackbarHelper;
import com.meltarix.portal.manager.AgofConfigBlock;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.manager.RatingTypeConfigBlock;
import com.meltarix.portal.modules.MailIntentResolver;
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment;
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment_MembersInjector;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.pcl.MailPCLActionExecutor;
import com.meltarix.portal.push.PushProblemTracker;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.stats.AppStats;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.HostActivity;
import com.meltarix.portal.ui.HostActivity_MembersInjector;
import com.meltarix.portal.ui.appwidget.config.AbstractAppWidgetConfigurationActivity;
import com.meltarix.portal.ui.appwidget.config.AbstractAppWidgetConfigurationActivity_MembersInjector;
import com.meltarix.portal.ui.maildetails.MailViewActivity;
import com.meltarix.portal.ui.maildetails.MailViewActivity_MembersInjector;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.view.MailListFragment;
import com.meltarix.portal.ui.maillist.view.MailListFragment_MembersInjector;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences;
import com.meltarix.portal.ui.pgp.keychain.PGPKeysListActivity;
import com.meltarix.portal.ui.pgp.keychain.PGPKeysListActivity_MembersInjector;
import com.meltarix.portal.ui.pinlock.LockScreenActivity;
import com.meltarix.portal.ui.pinlock.LockScreenActivity_MembersInjector;
import com.meltarix.portal.ui.pinlock.LockScreenViewModelFactory;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.rating.RatingDialogManager;
import com.meltarix.portal.ui.utils.MailTimeFormatter;
import com.meltarix.portal.util.TimeTracker;

import dagger.internal.DoubleCheck;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Holds one Provider per binding. None of the fields is final or assigned in this class body, so
 * each must be set before any inject method runs; a null field fails with a NullPointerException
 * on its first get().
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * In the inject methods shown, the application context is consumed only through DoubleCheck.lazy
   * in injectPGPKeysListActivity.
   */
  private Provider<Context> provideApplicationContextProvider;
  /**
   * In the inject methods shown, only PGPKeysListActivity receives an executor from this provider.
   */
  private Provider<ExecutorService> provideExecutorServiceProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<MailTimeFormatter> provideMailTimeFormatterProvider;

  private Provider<MailRefresherProvider> mailRefresherProvider;

  private Provider<MailListActionProvider> mailListActionProvider;

  /**
   * The enqueuer is handed out eagerly to MailListFragment and MailViewActivity, but lazily to
   * HostActivity.
   */
  private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  /**
   * Only MailViewActivity receives the mail provider client among these inject methods.
   */
  private Provider<MailProviderClient> provideMailProviderClientProvider;

  private Provider<ContactBadgeHelper> contactBadgeHelperProvider;

  private Provider<MailModuleTracker> mailModuleTrackerProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<ReachTracker> provideReachTrackerProvider;

  private Provider<PayMailManager> providePayMailManagerProvider;

  private Provider<PinLockManager> pinLockManagerProvider;

  /**
   * MailListFragment gets the folder client eagerly, while the widget-configuration activity gets
   * it through a Lazy.
   */
  private Provider<FolderProviderClient> provideFolderProviderClientProvider;

  private Provider<ConfigUpdater> configUpdaterProvider;

  private Provider<AppStats> appStatsProvider;

  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private Provider<MailComposeStarter> mailComposeStarterProvider;

  private Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  private Provider<Swipe2UpsellConfigBlock> swipe2UpsellConfigBlockProvider;

  private Provider<ConsentStorage> consentStorageProvider;

  private Provider<LauncherBadge> provideLauncherBadgeProvider;

  private Provider<GoogleInboxAdLoader> googleInboxAdLoaderProvider;

  private Provider<AdPlacementProvider> adPlacementProvider;

  private Provider<AgofConfigBlock> agofConfigBlockProvider;

  private Provider<TimeTracker> timeTrackerProvider;

  private Provider<MailIntentResolver> mailIntentResolverProvider;

  private Provider<PushProblemTracker> pushProblemTrackerProvider;

  private Provider<AccountProviderClient> provideAccountProviderClientProvider;

  /**
   * Injected only into HostActivity in the methods shown.
   */
  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<Swipe2UpsellDebugPreferences> swipe2UpsellDebugPreferencesProvider;

  private Provider<ConfigHandler> configHandlerProvider;

  private Provider<MailPCLActionExecutor> mailPCLActionExecutorProvider;

  private Provider<LockScreenViewModelFactory> lockScreenViewModelFactoryProvider;

  private Provider<RatingTypeConfigBlock> ratingTypeConfigBlockProvider;

  private Provider<RatingDialogManager> ratingDialogManagerProvider;

  private Provider<FeatureManager> provideFeatureManagerProvider;

  /**
   * Every get() runs at injection time, in the order written. If one provider throws, the setters
   * before it have already run and the rest are skipped, leaving the fragment partly injected. The
   * same instance that was passed in is returned.
   */
  private MailListFragment injectMailListFragment(MailListFragment mailListFragment) {
    // Fragments here receive the tracker from mailModuleTrackerProvider. The activity inject
    // methods use provideTrackerProvider, a different binding typed as Tracker.
    MailListFragment_MembersInjector.injectTrackerHelper(mailListFragment, mailModuleTrackerProvider.get());
    MailListFragment_MembersInjector.injectFolderProviderClient(mailListFragment, provideFolderProviderClientProvider.get());
    MailListFragment_MembersInjector.injectPreferences(mailListFragment, providePreferencesProvider.get());
    MailListFragment_MembersInjector.injectPersistentCommandEnqueuer(mailListFragment, persistentCommandEnqueuerProvider.get());
    MailListFragment_MembersInjector.injectFeatureManager(mailListFragment, provideFeatureManagerProvider.get());
    // This value and the other get...() results in this method come from calls on this component
    // at injection time, not from a stored Provider field.
    MailListFragment_MembersInjector.injectMailRefresherProvider(mailListFragment, getMailRefresherProvider());
    MailListFragment_MembersInjector.injectAdPlacementProvider(mailListFragment, adPlacementProvider.get());
    MailListFragment_MembersInjector.injectContactBadgeHelper(mailListFragment, contactBadgeHelperProvider.get());
    MailListFragment_MembersInjector.injectMailIntentResolver(mailListFragment, mailIntentResolverProvider.get());
    // The action-mode menu actions are obtained once per injection. Each fragment instance holds
    // whatever that single call returned.
    MailListFragment_MembersInjector.injectActionModeMenuActions(mailListFragment, getActionModeMenuActions());
    MailListFragment_MembersInjector.injectMailPclMessageProvider(mailListFragment, getMailPclMessageProvider());
    MailListFragment_MembersInjector.injectConnectivityManagerWrapper(mailListFragment, connectivityManagerWrapperProvider.get());
    MailListFragment_MembersInjector.injectMailComposeStarter(mailListFragment, mailComposeStarterProvider.get());
    MailListFragment_MembersInjector.injectSwipe2UpsellConfigBlock(mailListFragment, swipe2UpsellConfigBlockProvider.get());
    MailListFragment_MembersInjector.injectSwipe2UpsellDebugPreferences(mailListFragment, swipe2UpsellDebugPreferencesProvider.get());
    MailListFragment_MembersInjector.injectGoogleInboxAdLoader(mailListFragment, googleInboxAdLoaderProvider.get());
    MailListFragment_MembersInjector.injectAdFreeIAPConfigBlock(mailListFragment, getAdFreeIAPConfigBlock());
    MailListFragment_MembersInjector.injectInboxAdPreferences(mailListFragment, getInboxAdPreferences());
    MailListFragment_MembersInjector.injectMailListActionProvider(mailListFragment, mailListActionProvider.get());
    MailListFragment_MembersInjector.injectPlayStoreAvailabilityHelper(mailListFragment, getPlayStoreAvailabilityHelper());
    MailListFragment_MembersInjector.injectConfirmDeletePreferences(mailListFragment, getConfirmDeletePreferences());
    MailListFragment_MembersInjector.injectAttachmentsPreviewMailListPreferences(mailListFragment, getAttachmentsPreviewMailListPreferences());
    MailListFragment_MembersInjector.injectRatingTypeConfigBlock(mailListFragment, ratingTypeConfigBlockProvider.get());
    MailListFragment_MembersInjector.injectConfigUpdater(mailListFragment, configUpdaterProvider.get());
    MailListFragment_MembersInjector.injectConfigHandler(mailListFragment, configHandlerProvider.get());
    MailListFragment_MembersInjector.injectPayMailManager(mailListFragment, providePayMailManagerProvider.get());
    MailListFragment_MembersInjector.injectDrawerAccountListViewModelFactory(mailListFragment, getDrawerAccountListViewModelFactory());
    MailListFragment_MembersInjector.injectMailTimeFormatter(mailListFragment, provideMailTimeFormatterProvider.get());
    return mailListFragment;
  }

  /**
   * Sets only four members, so building a NavigationDrawerFragment touches far fewer providers
   * than a MailListFragment does.
   */
  private NavigationDrawerFragment injectNavigationDrawerFragment(NavigationDrawerFragment
      navigationDrawerFragment) {
    NavigationDrawerFragment_MembersInjector.injectTrackerHelper(navigationDrawerFragment, mailModuleTrackerProvider.get());
    NavigationDrawerFragment_MembersInjector.injectPinLockManager(navigationDrawerFragment, pinLockManagerProvider.get());
    NavigationDrawerFragment_MembersInjector.injectFeatureManager(navigationDrawerFragment, provideFeatureManagerProvider.get());
    NavigationDrawerFragment_MembersInjector.injectPayMailManager(navigationDrawerFragment, providePayMailManagerProvider.get());
    return navigationDrawerFragment;
  }

  private MailViewActivity injectMailViewActivity(MailViewActivity instance) {
    // Base-class members are always set before the members declared on MailViewActivity itself.
    // Any subclass setter that reads a base field therefore sees it already filled.
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    // Billing inventory, crash manager, consent status, device info and logout events all come
    // from get...() calls here. They are resolved again for every activity injected.
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    MailViewActivity_MembersInjector.injectCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    MailViewActivity_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    MailViewActivity_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    MailViewActivity_MembersInjector.injectGoogleInboxAdLoader(instance, googleInboxAdLoaderProvider.get());
    // The tracker provider is also queried for the
    // BaseActivity_MembersInjector.injectTrackerHelper call, so get() runs twice for this
    // activity. Both fields hold the same object only if that provider returns the same instance
    // on repeated calls.
    MailViewActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    return instance;
  }

  /**
   * Runs the same thirteen BaseActivity_MembersInjector steps as the other activity inject
   * methods, then the members declared on HostActivity. Adding a base-class member means updating
   * every one of these sequences.
   */
  private HostActivity injectHostActivity(HostActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    HostActivity_MembersInjector.injectAccountProviderClient(instance, provideAccountProviderClientProvider.get());
    HostActivity_MembersInjector.injectPushProblemTracker(instance, pushProblemTrackerProvider.get());
    HostActivity_MembersInjector.injectMailPclActionExecutor(instance, mailPCLActionExecutorProvider.get());
    HostActivity_MembersInjector.injectRatingDialogManager(instance, ratingDialogManagerProvider.get());
    HostActivity_MembersInjector.injectAppStats(instance, appStatsProvider.get());
    HostActivity_MembersInjector.injectAgofConfigBlock(instance, agofConfigBlockProvider.get());
    HostActivity_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    HostActivity_MembersInjector.injectPermissionPlayOutHelper(instance, getPermissionPlayOutHelper());
    HostActivity_MembersInjector.injectMailAppMonProxy(instance, mailAppMonProxyProvider.get());
    HostActivity_MembersInjector.injectViewModelFactory(instance, getHostActivityViewModelFactory());
    HostActivity_MembersInjector.injectTimeTracker(instance, timeTrackerProvider.get());
    HostActivity_MembersInjector.injectConsentStorage(instance, consentStorageProvider.get());
    // Built with new on every injection rather than taken from a provider, so each HostActivity
    // gets its own helper and no instance is shared between activities.
    HostActivity_MembersInjector.injectInAppUpdateSnackbarHelper(instance, new InAppUpdateSnackbarHelper());
    HostActivity_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    // DoubleCheck.lazy wraps the provider instead of calling get() here. The enqueuer is resolved
    // only when the activity first calls get() on the Lazy. Later calls return that same instance,
    // so building it is deferred until the activity needs it.
    HostActivity_MembersInjector.injectLazyPersistentCommandEnqueuer(instance, DoubleCheck.lazy(persistentCommandEnqueuerProvider));
    return instance;
  }

  /**
   * Besides the base members, the lock screen gets a view-model factory straight from
   * lockScreenViewModelFactoryProvider on each injection.
   */
  private LockScreenActivity injectLockScreenActivity(LockScreenActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // As with the base-class tracker, this is a second, separate get() on provideTrackerProvider.
    LockScreenActivity_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    LockScreenActivity_MembersInjector.injectViewModelFactory(instance, lockScreenViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * The base-class steps match the other activities. Only the two widget-configuration members
   * differ, and both are Lazy.
   */
  private AbstractAppWidgetConfigurationActivity injectAbstractAppWidgetConfigurationActivity(AbstractAppWidgetConfigurationActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // Both widget-configuration dependencies are handed over as Lazy wrappers. Neither provider
    // runs during injection; each runs at most once, on the first get().
    AbstractAppWidgetConfigurationActivity_MembersInjector.injectFolderProviderClient(instance, DoubleCheck.lazy(provideFolderProviderClientProvider));
    AbstractAppWidgetConfigurationActivity_MembersInjector.injectMailRefresherProvider(instance, DoubleCheck.lazy(mailRefresherProvider));
    return instance;
  }

  /**
   * This is the only inject method shown that takes an ExecutorService. It draws a fresh get()
   * from provideExecutorServiceProvider each time the activity is injected.
   */
  private PGPKeysListActivity injectPGPKeysListActivity(PGPKeysListActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    // This and the preferences injection below repeat providers already used for the
    // BaseActivity_MembersInjector calls, each with its own get().
    PGPKeysListActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    PGPKeysListActivity_MembersInjector.injectExecutorService(instance, provideExecutorServiceProvider.get());
    PGPKeysListActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    PGPKeysListActivity_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    // The application context goes in as a Lazy as well. The
    // PGPKeysListActivity_MembersInjector.injectPreferences call above it, by contrast, receives
    // an instance resolved immediately.
    PGPKeysListActivity_MembersInjector.injectLazyContext(instance, DoubleCheck.lazy(provideApplicationContextProvider));
    return instance;
  }
}
