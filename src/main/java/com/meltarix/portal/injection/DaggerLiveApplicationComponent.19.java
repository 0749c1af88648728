package com.meltarix.portal.injection;
import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.network.doubleclick.DoubleclickNetwork;
import com.meltarix.portal.ads.network.doubleclick.DoubleclickNetwork_MembersInjector;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.cocosconfig.iap.IAPConfigurationProvider;
import com.meltarix.portal.commands.mail.rest.ChangeFolderExpireDaysRestCommand;
import com.meltarix.portal.commands.mail.rest.ChangeFolderExpireDaysRestCommand_MembersInjector;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.update.InAppUpdateSnackbarHelper;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule_DeleteDraftDialogPreferencesFactory;
import com.meltarix.portal.magazine.MagazineModule;
import com.meltarix.portal.magazine.MagazineModule_MembersInjector;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock;
import com.meltarix.portal.manager.UpsellingConfigBlock;
import com.meltarix.portal.modules.MailModule;
import com.meltarix.portal.modules.MailModule_MembersInjector;
import com.meltarix.portal.navigationDrawer.ui.DrawerAccountListFragment;
import com.meltarix.portal.navigationDrawer.ui.DrawerAccountListFragment_MembersInjector;
import com.meltarix.portal.navigationDrawer.viewmodel.NavigationDrawerViewModelFactory;
import com.meltarix.portal.navigationDrawer.viewmodel.NavigationDrawerViewModelFactory_MembersInjector;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment;
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment_MembersInjector;
import com.meltarix.portal.ui.BaseActivity_MembersInjector;
import com.meltarix.portal.ui.foldermanagement.FolderManagementActivity;
import com.meltarix.portal.ui.foldermanagement.FolderManagementActivity_MembersInjector;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutDialogFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutDialogFragment_MembersInjector;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutLogicFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutLogicFragment_MembersInjector;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutProgressFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutProgressFragment_MembersInjector;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.post.PostAviseWebviewActivity;
import com.meltarix.portal.ui.post.PostAviseWebviewActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.AboutActivity;
import com.meltarix.portal.ui.preferences.AboutActivity_MembersInjector;
import com.meltarix.portal.ui.preferences.AboutPreferenceFragment;
import com.meltarix.portal.ui.preferences.AboutPreferenceFragment_MembersInjector;
import com.meltarix.portal.ui.preferences.GeneralSettingsFragment;
import com.meltarix.portal.ui.preferences.GeneralSettingsFragment_MembersInjector;
import com.meltarix.portal.ui.settings.SettingsActivity;
import com.meltarix.portal.ui.settings.SettingsActivity_MembersInjector;
import com.meltarix.portal.ui.settings.SettingsTrackerHelper;
import com.meltarix.portal.ui.smartinbox.SmartAdSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartAdSettingsActivity_MembersInjector;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.util.TimeTracker;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker_Enqueuer_MembersInjector;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker_MembersInjector;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker;
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker_MembersInjector;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker;
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker_MembersInjector;
import com.meltarix.portal.worker.SmartInboxPermissionsReloadWorker;
import com.meltarix.portal.worker.SmartInboxPermissionsReloadWorker_MembersInjector;
import com.meltarix.portal.worker.TracoUpdateWorker;
import com.meltarix.portal.worker.TracoUpdateWorker_MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Fills the injectable fields of objects that are created outside this component: activities,
 * fragments, workers and modules. Each inject method writes into the instance it is given and
 * returns that same instance, so the caller can inject and use the result in one expression.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * This is the only dependency held directly rather than behind a Provider.
   * GeneralSettingsFragment gets its draft-dialog preferences by passing this module to a static
   * factory on every injection, so the field must be set before that injection runs.
   */
  private final ComposeDaggerModule composeDaggerModule;

  /**
   * None of the Provider fields is final or assigned in the code here. Each must be set before any
   * inject method reads it; a field still null makes its get() call throw NullPointerException.
   */
  private Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  private Provider<Tracker> provideTrackerProvider;

  private Provider<ReachTracker> provideReachTrackerProvider;

  private Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<TimeTracker> timeTrackerProvider;

  private Provider<PermissionPlayOutConfigBlock> permissionPlayOutConfigBlockProvider;

  /**
   * The field holds a Provider of GooglePersonalizedAdsStatusProvider. Calling get() yields the
   * status provider object itself, not another Provider.
   */
  private Provider<GooglePersonalizedAdsStatusProvider> googlePersonalizedAdsStatusProvider;

  private Provider<MailCommunicatorProvider> provideMailCommunicatorProvider;

  private Provider<FolderProviderClient> provideFolderProviderClientProvider;

  private Provider<MailModuleTracker> mailModuleTrackerProvider;

  private Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private Provider<TrustedDialogRepo> provideTrustedDialogRepoProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<FeatureManager> provideFeatureManagerProvider;

  private Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private Provider<PinLockManager> pinLockManagerProvider;

  private Provider<SettingsTrackerHelper> settingsTrackerHelperProvider;

  private Provider<ConfigUpdater> configUpdaterProvider;

  private Provider<LauncherBadge> provideLauncherBadgeProvider;

  private Provider<PayMailManager> providePayMailManagerProvider;

  /**
   * This is a Provider of IAPConfigurationProvider, despite the field name. get() returns the
   * configuration provider that MailModule stores.
   */
  private Provider<IAPConfigurationProvider> iAPConfigurationProvider;

  private Provider<UpsellingConfigBlock> upsellingConfigBlockProvider;

  private Provider<CoroutineDispatcher> provideBackgroundDispatcherProvider;

  /**
   * Dependencies are read when the command is injected, not when the component is set up. Whether
   * repeated get() calls hand out one shared object is decided by each provider, not here.
   */
  private ChangeFolderExpireDaysRestCommand injectChangeFolderExpireDaysRestCommand(ChangeFolderExpireDaysRestCommand instance) {
    ChangeFolderExpireDaysRestCommand_MembersInjector.injectFolderProviderClient(instance, provideFolderProviderClientProvider.get());
    ChangeFolderExpireDaysRestCommand_MembersInjector.injectMailCommunicatorProvider(instance, provideMailCommunicatorProvider.get());
    ChangeFolderExpireDaysRestCommand_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  private DoubleclickNetwork injectDoubleclickNetwork(DoubleclickNetwork instance) {
    DoubleclickNetwork_MembersInjector.injectGooglePersonalizedAdsStatusProvider(instance, googlePersonalizedAdsStatusProvider.get());
    return instance;
  }

  private SmartAdSettingsActivity injectSmartAdSettingsActivity(SmartAdSettingsActivity instance) {
    // This trackerHelper slot takes the general Tracker. The settings and inbox fragments below
    // take MailModuleTracker, and the two providers are not interchangeable.
    SmartAdSettingsActivity_MembersInjector.injectTrackerHelper(instance, provideTrackerProvider.get());
    SmartAdSettingsActivity_MembersInjector.injectConnectivityManagerWrapper(instance, connectivityManagerWrapperProvider.get());
    return instance;
  }

  /**
   * Workers are injected into an instance that already exists, so none of these fields is
   * available inside the worker's constructor.
   */
  private TracoUpdateWorker injectTracoUpdateWorker(TracoUpdateWorker instance) {
    TracoUpdateWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    TracoUpdateWorker_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    TracoUpdateWorker_MembersInjector.injectTracoConsentUpdater(instance, getTracoConsentUpdater());
    return instance;
  }

  private FolderManagementActivity injectFolderManagementActivity(FolderManagementActivity instance) {
    FolderManagementActivity_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    FolderManagementActivity_MembersInjector.injectFolderManagementViewModelFactory(instance, getFolderManagementViewModelFactory());
    return instance;
  }

  private SmartInboxHeaderFragment injectSmartInboxHeaderFragment(SmartInboxHeaderFragment instance) {
    // SmartInboxHeaderFragment is given MailModuleTracker rather than the general Tracker used by
    // the activities.
    SmartInboxHeaderFragment_MembersInjector.injectTracker(instance, mailModuleTrackerProvider.get());
    SmartInboxHeaderFragment_MembersInjector.injectCounter(instance, getSmartInboxViewCounter());
    return instance;
  }

  private GeneralSettingsFragment injectGeneralSettingsFragment(GeneralSettingsFragment instance) {
    GeneralSettingsFragment_MembersInjector.injectTrackerHelper(instance, mailModuleTrackerProvider.get());
    GeneralSettingsFragment_MembersInjector.injectConfirmDeletePreferences(instance, getConfirmDeletePreferences());
    GeneralSettingsFragment_MembersInjector.injectNotUndoableSwipesPreferences(instance, getDeleteNotUndoableSwipesPreferences());
    // Nothing is cached here: the module's factory method runs once for every fragment injection.
    GeneralSettingsFragment_MembersInjector.injectDeleteDraftDialogPreferences(instance, ComposeDaggerModule_DeleteDraftDialogPreferencesFactory.deleteDraftDialogPreferences(composeDaggerModule));
    GeneralSettingsFragment_MembersInjector.injectAttachmentsPreviewMailListPreference(instance, getAttachmentsPreviewMailListPreferences());
    GeneralSettingsFragment_MembersInjector.injectDayAndNightModeHelper(instance, getDayAndNightModeHelper());
    return instance;
  }

  private PermissionPlayOutDialogFragment injectPermissionPlayOutDialogFragment(PermissionPlayOutDialogFragment instance) {
    PermissionPlayOutDialogFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    // The dialog and the progress fragment each get the result of their own
    // getPermissionPlayOutHelper() call.
    PermissionPlayOutDialogFragment_MembersInjector.injectPermissionPlayOutHelper(instance, getPermissionPlayOutHelper());
    PermissionPlayOutDialogFragment_MembersInjector.injectTimeTracker(instance, timeTrackerProvider.get());
    PermissionPlayOutDialogFragment_MembersInjector.injectPermissionPlayOutConfigBlock(instance, permissionPlayOutConfigBlockProvider.get());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    SettingsActivity_MembersInjector.injectSettingsViewModelFactory(instance, getSettingsViewModelFactory());
    SettingsActivity_MembersInjector.injectSettingsTrackerHelper(instance, settingsTrackerHelperProvider.get());
    SettingsActivity_MembersInjector.injectPinLockManager(instance, pinLockManagerProvider.get());
    // A new InAppUpdateSnackbarHelper is created for every SettingsActivity injection, so it is
    // never shared between activity instances.
    SettingsActivity_MembersInjector.injectInAppUpdateSnackbarHelper(instance, new InAppUpdateSnackbarHelper());
    return instance;
  }

  /**
   * The worker and its Enqueuer both read the repo from provideTrustedDialogRepoProvider. A change
   * to that binding affects scheduling and download alike.
   */
  private DownloadTrustedDialogConfigWorker injectDownloadTrustedDialogConfigWorker(DownloadTrustedDialogConfigWorker instance) {
    DownloadTrustedDialogConfigWorker_MembersInjector.injectTrustedDialogRepo(instance, provideTrustedDialogRepoProvider.get());
    return instance;
  }

  private DownloadTrustedDialogConfigWorker.Enqueuer injectEnqueuer(DownloadTrustedDialogConfigWorker.Enqueuer instance) {
    DownloadTrustedDialogConfigWorker_Enqueuer_MembersInjector.injectTrustedDialogRepo(instance, provideTrustedDialogRepoProvider.get());
    return instance;
  }

  /**
   * The thirteen BaseActivity fields are filled first, then the fields of this subclass. The same
   * base sequence appears in injectAboutActivity. A field added to BaseActivity has to be added to
   * both methods, or it stays unset on that activity.
   */
  private PostAviseWebviewActivity injectPostAviseWebviewActivity(PostAviseWebviewActivity instance) {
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
    // The subclass fields are injected after the base ones. Nothing here reads one field while
    // filling another, so the order carries no data dependency.
    PostAviseWebviewActivity_MembersInjector.injectViewModelFactory(instance, getPostAviseWebviewViewModelFactory());
    PostAviseWebviewActivity_MembersInjector.injectHeaderProvider(instance, getWebAppHeaderProvider());
    PostAviseWebviewActivity_MembersInjector.injectMailAppMonProxy(instance, mailAppMonProxyProvider.get());
    return instance;
  }

  private MagazineModule injectMagazineModule(MagazineModule instance) {
    MagazineModule_MembersInjector.injectAttentionMessageSharedPreferences(instance, getAttentionMessageSharedPreferences());
    MagazineModule_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    MagazineModule_MembersInjector.injectAccountEventHandler(instance, getAccountEventHandler());
    return instance;
  }

  private PostAviseUserStateUpdateWorker injectPostAviseUserStateUpdateWorker(PostAviseUserStateUpdateWorker instance) {
    PostAviseUserStateUpdateWorker_MembersInjector.injectPostAviseRequestManager(instance, getPostAviseRequestManager());
    PostAviseUserStateUpdateWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    PostAviseUserStateUpdateWorker_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    return instance;
  }

  private NewsPushSubscriptionUpdateWorker injectNewsPushSubscriptionUpdateWorker(NewsPushSubscriptionUpdateWorker instance) {
    NewsPushSubscriptionUpdateWorker_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    NewsPushSubscriptionUpdateWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * This is the same BaseActivity sequence as injectPostAviseWebviewActivity, followed by the
   * single AboutActivity field.
   */
  private AboutActivity injectAboutActivity(AboutActivity instance) {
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
    // AboutActivity receives the Tracker twice: once in the base trackerHelper slot and once in
    // its own tracker field, each from a separate get() call.
    AboutActivity_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  private AboutPreferenceFragment injectAboutPreferenceFragment(AboutPreferenceFragment instance) {
    AboutPreferenceFragment_MembersInjector.injectViewModelFactory(instance, getAboutPreferencesViewModelFactory());
    AboutPreferenceFragment_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    return instance;
  }

  private SmartInboxPermissionsReloadWorker injectSmartInboxPermissionsReloadWorker(SmartInboxPermissionsReloadWorker instance) {
    SmartInboxPermissionsReloadWorker_MembersInjector.injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    SmartInboxPermissionsReloadWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Only the view-model factory is injected here. The fragment's other state comes through that
   * factory.
   */
  private PermissionPlayOutLogicFragment injectPermissionPlayOutLogicFragment(PermissionPlayOutLogicFragment instance) {
    PermissionPlayOutLogicFragment_MembersInjector.injectViewModelFactory(instance, getPermissionPlayOutLogicViewModelFactory());
    return instance;
  }

  /**
   * The view-model factory is itself member-injected rather than built with constructor arguments.
   * Its fields are therefore unset until this method has run on it.
   */
  private NavigationDrawerViewModelFactory injectNavigationDrawerViewModelFactory(NavigationDrawerViewModelFactory instance) {
    NavigationDrawerViewModelFactory_MembersInjector.injectPayMailManager(instance, providePayMailManagerProvider.get());
    NavigationDrawerViewModelFactory_MembersInjector.injectUpSellingConfigBlock(instance, upsellingConfigBlockProvider.get());
    NavigationDrawerViewModelFactory_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    NavigationDrawerViewModelFactory_MembersInjector.injectInAppUpdateHelper(instance, getInAppUpdateHelper());
    NavigationDrawerViewModelFactory_MembersInjector.injectTrackerHelper(instance, mailModuleTrackerProvider.get());
    // A new IapWrapper is created for every factory injection, so it is never shared between
    // factories.
    NavigationDrawerViewModelFactory_MembersInjector.injectIapWrapper(instance, new IapWrapper());
    // The dispatcher comes from a provider rather than being fixed here, so the factory's
    // background work runs on whatever dispatcher that binding supplies.
    NavigationDrawerViewModelFactory_MembersInjector.injectBackgroundDispatcher(instance, provideBackgroundDispatcherProvider.get());
    NavigationDrawerViewModelFactory_MembersInjector.injectFeatureManager(instance, provideFeatureManagerProvider.get());
    return instance;
  }

  private DrawerAccountListFragment injectDrawerAccountListFragment(DrawerAccountListFragment instance) {
    DrawerAccountListFragment_MembersInjector.injectViewModelFactory(instance, getDrawerAccountListViewModelFactory());
    return instance;
  }

  private PermissionPlayOutProgressFragment injectPermissionPlayOutProgressFragment(PermissionPlayOutProgressFragment instance) {
    PermissionPlayOutProgressFragment_MembersInjector.injectPermissionPlayOutHelper(instance, getPermissionPlayOutHelper());
    return instance;
  }

  /**
   * MailModule receives the application Context from provideApplicationContextProvider, not the
   * Context of any activity it is used from.
   */
  private MailModule injectMailModule(MailModule instance) {
    MailModule_MembersInjector.injectStepFactory(instance, getMailLoginWizardStepFactory());
    MailModule_MembersInjector.injectIapConfigurationProvider(instance, iAPConfigurationProvider.get());
    MailModule_MembersInjector.injectAppContext(instance, provideApplicationContextProvider.get());
    return instance;
  }
}
