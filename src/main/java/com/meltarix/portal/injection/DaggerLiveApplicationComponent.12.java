package com.meltarix.portal.injection;
import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.helper.contacts.Contacts;
import com.meltarix.portal.injection.modules.AppWidgetModule;
import com.meltarix.portal.injection.modules.AppWidgetModule_ProvideAppWidgetControllerFactory;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.appwidget.AbstractAppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.AbstractAppWidgetUpdater_MembersInjector;
import com.meltarix.portal.ui.appwidget.AbstractRemoteViewFactory;
import com.meltarix.portal.ui.appwidget.AbstractRemoteViewFactory_MembersInjector;
import com.meltarix.portal.ui.appwidget.AppWidgetProvider;
import com.meltarix.portal.ui.appwidget.AppWidgetProvider_MembersInjector;
import com.meltarix.portal.ui.appwidget.AppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.AppWidgetUpdater_MembersInjector;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetProvider;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetProvider_MembersInjector;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetUpdater;
import com.meltarix.portal.ui.appwidget.CompactAppWidgetUpdater_MembersInjector;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController_MembersInjector;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetDatabase;
import com.meltarix.portal.ui.maildetails.MailViewFragment;
import com.meltarix.portal.ui.maildetails.MailViewFragment_MembersInjector;
import com.meltarix.portal.ui.maildetails.WebViewHitResultUrlSanitizer;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions;
import com.meltarix.portal.ui.maillist.view.ActionModeMenuActions_MembersInjector;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.preferences.AccountSettingsActivity;
import com.meltarix.portal.ui.preferences.AccountSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.GeneralSettingsActivity;
import com.meltarix.portal.ui.preferences.GeneralSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.viewmodel.AccountSettingsViewModelFactory;
import com.meltarix.portal.ui.search.SearchMailActivity;
import com.meltarix.portal.ui.search.SearchMailActivity_MembersInjector;
import com.meltarix.portal.ui.utils.MailTimeFormatter;
import com.meltarix.portal.ui.utils.WebviewDayNightHandler;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger component that fills the injected fields of activities, fragments, widgets and helpers.
 * Each inject method sets fields on an instance it did not create and returns that same instance.
 * Which object a Provider.get() hands back, shared or new, is decided by how that provider was
 * built, not here.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  private final AppWidgetModule appWidgetModule;
  /**
   * Provider fields are not final, so they are assigned after construction. Each must be set
   * before any inject method runs, or the matching get() throws a NullPointerException.
   */
  private Provider<MailComposeStarter> mailComposeStarterProvider;
  private Provider<ContactBadgeHelper> contactBadgeHelperProvider;
  private Provider<Contacts> contactsProvider;
  private Provider<FeatureManager> provideFeatureManagerProvider;
  private Provider<WebViewHitResultUrlSanitizer> webViewHitResultUrlSanitizerProvider;
  private Provider<WebviewDayNightHandler> webviewDayNightHandlerProvider;
  private Provider<CommandFactory> commandFactoryProvider;
  private Provider<AccountSettingsViewModelFactory> accountSettingsViewModelFactoryProvider;
  private Provider<Preferences> providePreferencesProvider;
  private Provider<TrustedDialogRepo> provideTrustedDialogRepoProvider;
  private Provider<Context> provideApplicationContextProvider;
  private Provider<MailProviderClient> provideMailProviderClientProvider;
  private Provider<AttachmentProviderClient> provideAttachmentProviderClientProvider;
  private Provider<MailTimeFormatter> provideMailTimeFormatterProvider;
  private Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;
  private Provider<AppWidgetDatabase> provideAppWidgetDatabaseProvider;
  private Provider<AppWidgetUpdater> provideAppWidgetUpdaterProvider;
  private Provider<Tracker> provideTrackerProvider;
  private Provider<CompactAppWidgetUpdater> provideComapctAppWidgetUpdaterProvider;
  private Provider<FolderProviderClient> provideFolderProviderClientProvider;
  private Provider<LauncherBadge> provideLauncherBadgeProvider;
  private Provider<PayMailManager> providePayMailManagerProvider;
  private Provider<ReachTracker> provideReachTrackerProvider;
  private Provider<PinLockManager> pinLockManagerProvider;
  private Provider<UserActionServiceHelper> userActionServiceHelperProvider;
  private Provider<ConfigUpdater> configUpdaterProvider;
  private Provider<MailModuleTracker> mailModuleTrackerProvider;
  private Provider<MailListActionProvider> mailListActionProvider;

  /**
   * The widget controller receives only its database and a context, both from component-wide
   * providers.
   */
  private AppWidgetController injectAppWidgetController(AppWidgetController instance) {
    AppWidgetController_MembersInjector.injectDatabase(instance, provideAppWidgetDatabaseProvider.get());
    AppWidgetController_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  private MailViewFragment injectMailViewFragment(MailViewFragment instance) {
    MailViewFragment_MembersInjector.injectCommandFactory(instance, commandFactoryProvider.get());
    // This is the provider of the application Context, not the fragment's host activity. Code that
    // needs the activity's theme or window must get it elsewhere.
    MailViewFragment_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    MailViewFragment_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    MailViewFragment_MembersInjector.injectContacts(instance, contactsProvider.get());
    MailViewFragment_MembersInjector.injectContactBadgeHelper(instance, contactBadgeHelperProvider.get());
    MailViewFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    // DoubleCheck.lazy defers creating the sanitizer until the fragment first calls get() on the
    // Lazy. After that, the same instance is returned for the life of that Lazy. Fragments that
    // never open a link never build one.
    MailViewFragment_MembersInjector.injectWebViewHitResultUrlSanitizer(instance, DoubleCheck.lazy(webViewHitResultUrlSanitizerProvider));
    // Values taken from get...() methods are requested on every injection, not read from a
    // provider field of this component.
    MailViewFragment_MembersInjector.injectSmartInboxViewFragmentFactory(instance, getSmartInboxViewFragmentFactory());
    MailViewFragment_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    MailViewFragment_MembersInjector.injectConfirmDeletePreferences(instance, getConfirmDeletePreferences());
    MailViewFragment_MembersInjector.injectFolderManagerOpener(instance, getFolderManagerOpener());
    MailViewFragment_MembersInjector.injectWebviewDayNightHandler(instance, webviewDayNightHandlerProvider.get());
    return instance;
  }

  private AppWidgetProvider injectAppWidgetProvider(AppWidgetProvider instance) {
    AppWidgetProvider_MembersInjector.injectAppWidgetUpdater(instance, provideAppWidgetUpdaterProvider.get());
    return instance;
  }

  private CompactAppWidgetProvider injectCompactAppWidgetProvider(CompactAppWidgetProvider instance) {
    // The provider name is spelled "Comapct", but it supplies the CompactAppWidgetUpdater. Each
    // widget provider gets the updater that matches its own layout.
    CompactAppWidgetProvider_MembersInjector.injectAppWidgetUpdater(instance, provideComapctAppWidgetUpdaterProvider.get());
    return instance;
  }

  /**
   * Remote view factories receive only the mail client and the time formatter. The widget
   * controller and updater fields are not set on them.
   */
  private AbstractRemoteViewFactory injectAbstractRemoteViewFactory(
      AbstractRemoteViewFactory instance) {
    AbstractRemoteViewFactory_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    AbstractRemoteViewFactory_MembersInjector.injectMailTimeFormatter(instance, provideMailTimeFormatterProvider.get());
    return instance;
  }

  private AbstractAppWidgetUpdater injectAbstractAppWidgetUpdater(
      AbstractAppWidgetUpdater instance) {
    AbstractAppWidgetUpdater_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // The module is asked for a controller on every updater injection. No provider field caches
    // the result here, so any sharing between updaters depends on the module itself.
    AbstractAppWidgetUpdater_MembersInjector.injectAppWidgetController(instance, AppWidgetModule_ProvideAppWidgetControllerFactory.provideAppWidgetController(appWidgetModule));
    AbstractAppWidgetUpdater_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    return instance;
  }

  /**
   * The base updater fields are set first, then the compact-only folder client, so supertype
   * fields are in place before subclass fields. If a field is added to AbstractAppWidgetUpdater,
   * this method, injectAppWidgetUpdater and injectAbstractAppWidgetUpdater must all set it.
   * Otherwise it stays null in whichever one is missed.
   */
  private CompactAppWidgetUpdater injectCompactAppWidgetUpdater(
      CompactAppWidgetUpdater instance) {
    AbstractAppWidgetUpdater_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectAppWidgetController(instance, AppWidgetModule_ProvideAppWidgetControllerFactory.provideAppWidgetController(appWidgetModule));
    AbstractAppWidgetUpdater_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    CompactAppWidgetUpdater_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    return instance;
  }

  private AppWidgetUpdater injectAppWidgetUpdater(AppWidgetUpdater instance) {
    AbstractAppWidgetUpdater_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectAppWidgetController(instance, AppWidgetModule_ProvideAppWidgetControllerFactory.provideAppWidgetController(appWidgetModule));
    AbstractAppWidgetUpdater_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    AbstractAppWidgetUpdater_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    AppWidgetUpdater_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    return instance;
  }

  /**
   * The thirteen BaseActivity fields are always set in this order by every activity inject method
   * here. Keeping the order the same across methods makes a missing line easy to spot.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectLauncherBadge(instance, provideLauncherBadgeProvider.get());
    BaseActivity_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    // The billing inventory, crash manager, consent status, device info and logout event manager
    // all come from getters. They are not cached in provider fields.
    BaseActivity_MembersInjector.injectBillingUserInventory(instance, getBillingUserInventory());
    BaseActivity_MembersInjector.injectReachTracker(instance, provideReachTrackerProvider.get());
    BaseActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    BaseActivity_MembersInjector.injectCrashManager(instance, getCrashManager());
    BaseActivity_MembersInjector.injectConsentStatusProvider(instance, getConsentStatusProvider());
    BaseActivity_MembersInjector.injectDeviceInfoHelper(instance, getDeviceInfoHelper());
    BaseActivity_MembersInjector.injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    BaseActivity_MembersInjector.injectLogoutEventManager(instance, getLogoutEventManager());
    BaseActivity_MembersInjector.injectConfigUpdater(instance, configUpdaterProvider.get());
    return instance;
  }

  /**
   * Settings and search activities repeat every BaseActivity injection before their own fields. A
   * new BaseActivity field must be added to injectBaseActivity and to each of these methods, or
   * that activity runs with it unset.
   */
  private GeneralSettingsActivity injectGeneralSettingsActivity(
      GeneralSettingsActivity instance) {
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
    // This field is separate from the trackerHelper set above, but both are filled from the same
    // Tracker provider.
    GeneralSettingsActivity_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    GeneralSettingsActivity_MembersInjector.injectJobsModule(instance, getJobsModule());
    GeneralSettingsActivity_MembersInjector.injectAdvertisementModule(instance, getAdvertisementModule());
    GeneralSettingsActivity_MembersInjector.injectSwipe2UpsellModule(instance, getSwipe2UpsellModule());
    GeneralSettingsActivity_MembersInjector.injectBadgesModule(instance, getBadgesModule());
    GeneralSettingsActivity_MembersInjector.injectOneInboxModule(instance, getOneInboxModule());
    GeneralSettingsActivity_MembersInjector.injectRatingTypeModule(instance, getRatingTypeModule());
    GeneralSettingsActivity_MembersInjector.injectAppSettingsModule(instance, getAppSettingsModule());
    return instance;
  }

  private AccountSettingsActivity injectAccountSettingsActivity(
      AccountSettingsActivity instance) {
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
    // The account settings activity adds only its view-model factory on top of the base fields.
    AccountSettingsActivity_MembersInjector.injectViewModelFactory(instance, accountSettingsViewModelFactoryProvider.get());
    return instance;
  }

  private ActionModeMenuActions injectActionModeMenuActions(
      ActionModeMenuActions instance) {
    // This trackerHelper takes the MailModuleTracker, not the common Tracker that BaseActivity's
    // trackerHelper receives. The two are different types, so they are not interchangeable.
    ActionModeMenuActions_MembersInjector.injectTrackerHelper(instance, mailModuleTrackerProvider.get());
    ActionModeMenuActions_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // The enqueuer is shared with SearchMailActivity through the same provider, so both queue
    // commands through it.
    ActionModeMenuActions_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    ActionModeMenuActions_MembersInjector.injectMailComposeStarter(instance, mailComposeStarterProvider.get());
    ActionModeMenuActions_MembersInjector.injectMailListActionProvider(instance, mailListActionProvider.get());
    ActionModeMenuActions_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private SearchMailActivity injectSearchMailActivity(SearchMailActivity instance) {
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
    SearchMailActivity_MembersInjector.injectMailProviderClient(instance, provideMailProviderClientProvider.get());
    SearchMailActivity_MembersInjector.injectCommonTracker(instance, provideTrackerProvider.get());
    // The activity keeps both trackers: the common Tracker as commonTracker and the mail-module
    // one separately.
    SearchMailActivity_MembersInjector.injectMailModuleTracker(instance, mailModuleTrackerProvider.get());
    SearchMailActivity_MembersInjector.injectPersistentCommandEnqueuer(instance, persistentCommandEnqueuerProvider.get());
    SearchMailActivity_MembersInjector.injectContactBadgeHelper(instance, contactBadgeHelperProvider.get());
    SearchMailActivity_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    // Action-mode actions come from a getter rather than a provider field, so each search activity
    // injection asks for them again.
    SearchMailActivity_MembersInjector.injectActionModeMenuActions(instance, getActionModeMenuActions());
    SearchMailActivity_MembersInjector.injectFolderNameExtractor(instance, getFolderNameExtractor());
    SearchMailActivity_MembersInjector.injectSearchActivityViewModelFactory(instance, getSearchActivityViewModelFactory());
    // Trusted-dialog state comes from the same repo provider wherever it is injected. Changes seen
    // by one holder are visible to others only if that provider returns a shared instance.
    SearchMailActivity_MembersInjector.injectTrustedDialogRepo(instance, provideTrustedDialogRepoProvider.get());
    SearchMailActivity_MembersInjector.injectMailListActionProvider(instance, mailListActionProvider.get());
    SearchMailActivity_MembersInjector.injectConfirmDeletePreferences(instance, getConfirmDeletePreferences());
    SearchMailActivity_MembersInjector.injectAttachmentsPreviewMailListPreferences(instance, getAttachmentsPreviewMailListPreferences());
    SearchMailActivity_MembersInjector.injectAttachmentProviderClient(instance, provideAttachmentProviderClientProvider.get());
    SearchMailActivity_MembersInjector.injectMailTimeFormatter(instance, provideMailTimeFormatterProvider.get());
    return instance;
  }
}
