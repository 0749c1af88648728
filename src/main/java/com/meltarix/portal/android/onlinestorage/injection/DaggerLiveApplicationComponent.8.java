package com.meltarix.portal.android.onlinestorage.injection;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.activity.ResourceBrowserActivity;
import com.meltarix.portal.android.onlinestorage.activity.ResourceBrowserActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingActivity;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider;
import com.meltarix.portal.android.onlinestorage.fragment.DeleteAccountConfirmationFragment;
import com.meltarix.portal.android.onlinestorage.fragment.DeleteAccountConfirmationFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.TargetOperationConflictResolutionDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.TargetOperationConflictResolutionDialogFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaBackupService;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaBackupService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaContentObserverJobService;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaContentObserverJobService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObserverExecutor;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadUiStateIconSetter;
import com.meltarix.portal.android.onlinestorage.mediabrowser.DownloadUrlRepository;
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity;
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogWorker;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.about.AboutPreferenceFragment;
import com.meltarix.portal.android.onlinestorage.preferences.about.AboutPreferenceFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCocosWorker;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCocosWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCommandProvider;
import com.meltarix.portal.android.onlinestorage.preferences.help.HelpAndFeedbackFragment;
import com.meltarix.portal.android.onlinestorage.preferences.help.HelpAndFeedbackFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.receiver.OnModuleAppUpdateReceiver;
import com.meltarix.portal.android.onlinestorage.receiver.OnModuleAppUpdateReceiver_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.search.search.SearchActivity;
import com.meltarix.portal.android.onlinestorage.search.search.SearchActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.search.SearchFragment;
import com.meltarix.portal.android.onlinestorage.search.search.SearchFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.BackupDialog;
import com.meltarix.portal.android.onlinestorage.search.timeline.BackupDialog_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineSectionWithStatusViewHolder;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineSectionWithStatusViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalSharesFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalSharesFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerAdapter;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerDialogFragment;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerDialogFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;
import com.meltarix.portal.android.onlinestorage.workers.AppSettingsCocosWorker;
import com.meltarix.portal.android.onlinestorage.workers.AppSettingsCocosWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.workers.AutoUploadWorker;
import com.meltarix.portal.android.onlinestorage.workers.AutoUploadWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.workers.DownloadPclConfigWorker;
import com.meltarix.portal.android.onlinestorage.workers.DownloadPclConfigWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.workers.UploadQueueRetryingWorker;
import com.meltarix.portal.android.onlinestorage.workers.UploadQueueRetryingWorker_MembersInjector;

import javax.inject.Provider;

/**
 * Application-wide component. Each private inject method takes an object the platform already
 * built (activity, fragment, service, worker, receiver or view holder), assigns its fields through
 * the matching members injector, and returns that same instance. Until the method runs, those
 * fields stay unset.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * Every get() on these providers asks the binding for an instance. Whether that is one shared
   * object or a new one is decided by the binding's scope, not by the call sites below, so the
   * same provider used in two inject methods does not by itself mean the two objects share a
   * dependency.
   */
  private Provider<HostApi> provideHostApiProvider;

  private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;

  private Provider<MediaObserverExecutor> mediaObserverExecutorProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<Tracker> provideTrackerHelperProvider;

  private Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  private Provider<AndroidPermissions> androidPermissionsProvider;

  private Provider<AutoUploadManager> autoUploadManagerProvider;

  private Provider<ApplyAppSettingsCommandProvider> applyAppSettingsCommandProvider;

  private Provider<AutoUploadUiState> autoUploadUiStateProvider;

  private Provider<DownloadUrlRepository> downloadUrlRepositoryProvider;

  private Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider;

  private Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider;

  private Provider<FaqCommandProvider> faqCommandProvider;

  private Provider<TransferQueueHelper> providerTransferQueueHelperProvider;

  /**
   * Fills the about screen with the host API, a new custom-tabs launcher, the development config
   * and the tracker.
   */
  private AboutPreferenceFragment injectAboutPreferenceFragment(
      AboutPreferenceFragment instance) {
    AboutPreferenceFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    // CustomTabsLauncher is constructed here on every injection, so each fragment gets its own
    // launcher and this component keeps no reference to it.
    AboutPreferenceFragment_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    AboutPreferenceFragment_MembersInjector.injectDevelopmentConfig(instance, getDevelopmentConfig());
    AboutPreferenceFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  /**
   * The job service receives the command executor, the backup advertising, permission helpers and
   * the backup folder helper tools. The helper tools are also given to MediaBackupService.
   */
  private MediaContentObserverJobService injectMediaContentObserverJobService(
      MediaContentObserverJobService instance) {
    MediaContentObserverJobService_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    MediaContentObserverJobService_MembersInjector.injectAutoBackupAdvertising(instance, autoBackupAdvertisingProvider.get());
    MediaContentObserverJobService_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    MediaContentObserverJobService_MembersInjector.injectBackupFolderHelperTools(instance, getBackupFolderHelperTools());
    return instance;
  }

  private TargetOperationConflictResolutionDialogFragment injectTargetOperationConflictResolutionDialogFragment(
      TargetOperationConflictResolutionDialogFragment instance) {
    TargetOperationConflictResolutionDialogFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  /**
   * Besides the executor and backup folder helper tools, the service gets an advertising content
   * observer from getAutoBackupAdvertisingContentObserver().
   */
  private MediaBackupService injectMediaBackupService(MediaBackupService instance) {
    MediaBackupService_MembersInjector.injectAutoBackupAdvertisingContentObserver(instance, getAutoBackupAdvertisingContentObserver());
    MediaBackupService_MembersInjector.injectMediaObserverExecutor(instance, mediaObserverExecutorProvider.get());
    MediaBackupService_MembersInjector.injectBackupFolderHelperTools(instance, getBackupFolderHelperTools());
    return instance;
  }

  /**
   * This worker's only dependency is the PCL configuration.
   */
  private DownloadPclConfigWorker injectDownloadPclConfigWorker(DownloadPclConfigWorker instance) {
    DownloadPclConfigWorker_MembersInjector.injectPclConfiguration(instance, getCocosPCLConfiguration());
    return instance;
  }

  /**
   * The auto-upload manager here comes from the same provider used by the resuming worker, the
   * retrying worker and BackupDialog.
   */
  private AutoUploadWorker injectAutoUploadWorker(AutoUploadWorker instance) {
    AutoUploadWorker_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    return instance;
  }

  private DeleteAccountConfirmationFragment injectDeleteAccountConfirmationFragment(
      DeleteAccountConfirmationFragment instance) {
    DeleteAccountConfirmationFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private AppSettingsCocosWorker injectAppSettingsCocosWorker(AppSettingsCocosWorker instance) {
    AppSettingsCocosWorker_MembersInjector.injectCocosCommandProvider(instance, applyAppSettingsCommandProvider.get());
    return instance;
  }

  /**
   * Most dependencies of the internal shares list come from get methods. The account manager, host
   * API and tracker come from providers.
   */
  private InternalSharesFragment injectInternalSharesFragment(InternalSharesFragment instance) {
    InternalSharesFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    InternalSharesFragment_MembersInjector.injectInternalSharesViewModelFactory(instance, getInternalSharesViewModelFactory());
    InternalSharesFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    InternalSharesFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    InternalSharesFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    InternalSharesFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    InternalSharesFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
    return instance;
  }

  private SharesFragment injectSharesFragment(SharesFragment instance) {
    SharesFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  /**
   * The order is base-class member first, then this activity's own members. Each call writes a
   * separate field, and nothing here reads them back.
   */
  private MediaBrowserActivity injectMediaBrowserActivity(MediaBrowserActivity instance) {
    // The account manager is assigned through AccountStateAwareActivity's injector. The later
    // calls set only MediaBrowserActivity's own members, so both injectors are needed for this
    // activity to be fully populated.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    MediaBrowserActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    MediaBrowserActivity_MembersInjector.injectDownloadUrlRepository(instance, downloadUrlRepositoryProvider.get());
    MediaBrowserActivity_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    MediaBrowserActivity_MembersInjector.injectResourceRepository(instance, getResourceRepository());
    MediaBrowserActivity_MembersInjector.injectTimelineAlteredEventBus(instance, timelineAlteredEventBusProvider.get());
    return instance;
  }

  /**
   * The timeline fragment takes the largest dependency set in this component. The account manager
   * and the auto-upload UI state come from the same providers that BackupDialog uses.
   */
  private TimelineFragment injectTimelineFragment(TimelineFragment instance) {
    TimelineFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    TimelineFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    TimelineFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    TimelineFragment_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    TimelineFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    TimelineFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
    TimelineFragment_MembersInjector.injectOnlineStoragePclActionExecutor(instance, getOnlineStoragePclActionExecutor());
    TimelineFragment_MembersInjector.injectPclDisplayer(instance, getPclDisplayer());
    TimelineFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    TimelineFragment_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    TimelineFragment_MembersInjector.injectTimelineViewModelFactoryWrapper(instance, getTimelineViewModelFactoryWrapper());
    TimelineFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TimelineFragment_MembersInjector.injectTimelineMonitoring(instance, getTimelineMonitoring());
    return instance;
  }

  /**
   * The search fragment shares its file handler, snackbar, exception helper and performance
   * indicator getters with the timeline fragment. The view model factory is search-specific.
   */
  private SearchFragment injectSearchFragment(SearchFragment instance) {
    SearchFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    SearchFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    SearchFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    SearchFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    SearchFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    SearchFragment_MembersInjector.injectSearchViewModelFactory(instance, getSearchViewModelFactory());
    SearchFragment_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    SearchFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    SearchFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    SearchActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  /**
   * The dialog's only link outside itself is the event bus taken from
   * resourceNameDialogEventBusProvider.
   */
  private ResourceNameDialogFragment injectResourceNameDialogFragment(
      ResourceNameDialogFragment instance) {
    ResourceNameDialogFragment_MembersInjector.injectResourceNameDialogEventBus(instance, resourceNameDialogEventBusProvider.get());
    return instance;
  }

  private SharingPickerActivity injectSharingPickerActivity(SharingPickerActivity instance) {
    // Only the AccountStateAwareActivity member is set for this activity; no injector of its own
    // is called.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  /**
   * The log worker gets the stored monitoring logs, the remote logger config and the account
   * manager.
   */
  private MonitoringLogWorker injectMonitoringLogWorker(MonitoringLogWorker instance) {
    MonitoringLogWorker_MembersInjector.injectMonitoringLogStore(instance, getMonitoringLogStore());
    MonitoringLogWorker_MembersInjector.injectRemoteLoggerConfig(instance, getRemoteLoggerConfig());
    MonitoringLogWorker_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  /**
   * The receiver's only dependency is the backup folders migrator.
   */
  private OnModuleAppUpdateReceiver injectOnModuleAppUpdateReceiver(OnModuleAppUpdateReceiver instance) {
    OnModuleAppUpdateReceiver_MembersInjector.injectBackupFoldersMigrator(instance, getBackupFoldersMigrator());
    return instance;
  }

  /**
   * Only the tracker is set here. Unlike the media browser and sharing picker activities, this
   * method does not call AccountStateAwareActivity's injector.
   */
  private ResourceBrowserActivity injectResourceBrowserActivity(ResourceBrowserActivity instance) {
    ResourceBrowserActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  /**
   * Adapters are built new here. The tracker, file handler, view model factory and labels provider
   * come from elsewhere.
   */
  private SharingPickerDialogFragment injectSharingPickerDialogFragment(
      SharingPickerDialogFragment instance) {
    // Every injection builds two distinct SharingPickerAdapter objects, one for the apps list and
    // one for the binary apps list. The two lists never receive the same adapter instance.
    SharingPickerDialogFragment_MembersInjector.injectAppsListAdapter(instance, new SharingPickerAdapter());
    // This must stay a separate new adapter. Reusing the one from the line above would hand both
    // lists a single object.
    SharingPickerDialogFragment_MembersInjector.injectAppsListForBinaryAdapter(instance, new SharingPickerAdapter());
    SharingPickerDialogFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    SharingPickerDialogFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    SharingPickerDialogFragment_MembersInjector.injectViewModelFactory(instance, getSharingPickerViewModelFactory());
    SharingPickerDialogFragment_MembersInjector.injectLabelsProvider(instance, getShareLabelsProvider());
    return instance;
  }

  /**
   * The help screen receives the FAQ config, host API, tracker, feedback mail composer and a new
   * custom-tabs launcher.
   */
  private HelpAndFeedbackFragment injectHelpAndFeedbackFragment(HelpAndFeedbackFragment instance) {
    HelpAndFeedbackFragment_MembersInjector.injectFaqConfig(instance, getFaqConfig());
    HelpAndFeedbackFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    HelpAndFeedbackFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    HelpAndFeedbackFragment_MembersInjector.injectFeedbackMailComposer(instance, getFeedbackMailComposer());
    // A new CustomTabsLauncher per injection, as in the about screen. It does not come from a
    // provider.
    HelpAndFeedbackFragment_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    return instance;
  }

  /**
   * The FAQ worker's only dependency is faqCommandProvider.
   */
  private FaqCocosWorker injectFaqCocosWorker(FaqCocosWorker instance) {
    FaqCocosWorker_MembersInjector.injectCommandProvider(instance, faqCommandProvider.get());
    return instance;
  }

  /**
   * The retrying worker needs both the transfer queue helper and the auto-upload manager, each
   * from its own provider.
   */
  private UploadQueueRetryingWorker injectUploadQueueRetryingWorker(
      UploadQueueRetryingWorker instance) {
    UploadQueueRetryingWorker_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    UploadQueueRetryingWorker_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    return instance;
  }

  private AutoUploadResumingWorker injectAutoUploadResumingWorker(AutoUploadResumingWorker instance) {
    AutoUploadResumingWorker_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    return instance;
  }

  private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
    OnboardingActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  /**
   * The dialog takes the UI state, transfer queue helper, auto-upload manager and account manager
   * from providers, plus a fresh icon setter.
   */
  private BackupDialog injectBackupDialog(BackupDialog instance) {
    BackupDialog_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    BackupDialog_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    // The icon setter is created new for each dialog. The AutoUploadUiState beside it comes from a
    // provider, so any sharing of upload state goes through that provider, never through the
    // setter.
    BackupDialog_MembersInjector.injectIconSetter(instance, new AutoUploadUiStateIconSetter());
    BackupDialog_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    BackupDialog_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private TimelineSectionWithStatusViewHolder injectTimelineSectionWithStatusViewHolder(
      TimelineSectionWithStatusViewHolder instance) {
    // Same split as in BackupDialog: a fresh icon setter per view holder, while the UI state comes
    // from its provider. This method runs once for each view holder passed in, so each holder gets
    // its own setter.
    TimelineSectionWithStatusViewHolder_MembersInjector.injectBackupIconSetter(instance, new AutoUploadUiStateIconSetter());
    TimelineSectionWithStatusViewHolder_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    return instance;
  }
}
