package com.meltarix.portal.android.onlinestorage.injection;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.CrashReporter;
import com.meltarix.portal.android.lib.moduleintegrator.host.Directories;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessageStore;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.QuotaRepository;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.CloudPclProvider;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.LocalPclValidator;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OTTJumpHandler;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OnlineStoragePclActionExecutor;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OnlineStoragePclActionExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclDisplayer;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclIapActionExecutor;
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.config.CrashTrackingConfig;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig;
import com.meltarix.portal.android.onlinestorage.config.RegistrationConfig;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationStore;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceListPclHelper;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule_ProvideCloudCoreDataCleanerFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.TrackerModule;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadStore;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderCache;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupTrackingHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.CameraFolderDetector;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.SingleEventStoragePermissionRevokedEventBus;
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingMediaStore;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObserverExecutor;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObservingServiceController;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.AutoBackupAdvertisingNotification;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListFinishedEventBus;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime;
import com.meltarix.portal.android.onlinestorage.mediabrowser.DownloadUrlRepository;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoCacheProvider;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.data.CloudCoreDataCleaner;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;
import com.meltarix.portal.android.onlinestorage.modules.OnlineStorageIntentResolver;
import com.meltarix.portal.android.onlinestorage.monitoring.Installation;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring;
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider;
import com.meltarix.portal.android.onlinestorage.network.SessionController;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCommandProvider;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqConfig;
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoDbAccessor;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents;
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeLineLoadingTimeTracker;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeTracker;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchEventBus;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineItemDatabaseProvider;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreProvider;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareRestApiBuilder;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadServiceExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadServiceExecutor;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPerformer;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.FileImportHelper;
import com.meltarix.portal.android.onlinestorage.utils.LoginHelper;
import com.meltarix.portal.android.onlinestorage.utils.LoginHelper_Factory;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;
import com.meltarix.portal.android.onlinestorage.utils.PowerManagerHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Generated live application component. It holds the providers for the
 * application's services and builds the helper objects that are created on
 * demand from them.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * Objects taken from these providers follow whatever scope each provider gives them. Objects
   * built with new in the helper methods below are made fresh on every call and never shared.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<AppSettingsPreferences> appSettingsPreferencesProvider;

  private Provider<PackageInformation> packageInformationProvider;

  private Provider<RegistrationConfig> registrationConfigProvider;

  private Provider<FaqConfig> faqConfigProvider;

  private Provider<FaqCommandProvider> faqCommandProvider;

  private Provider<AutobackupConfig> autobackupConfigProvider;

  private Provider<TrafficControlConfig> trafficControlConfigProvider;

  private Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<ApplyAppSettingsCommandProvider> applyAppSettingsCommandProvider;

  private Provider<CrashTrackingConfig> crashTrackingConfigProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<UpsellingPreferences> provideUpsellingPreferencesProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<TimeTracker> timeTrackerProvider;

  private Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;

  private Provider<TimeLineLoadingTimeTracker> timeLineLoadingTimeTrackerProvider;

  private Provider<PresenterProvider> providePresenterProvider;

  private Provider<ExternalShareContextProvider> externalShareContextProvider;

  private Provider<Handler> provideMainThreadHandlerProvider;

  private Provider<ResourceHelper> provideResourceHelperProvider;

  private Provider<ContainerEvents> containerEventsProvider;

  private Provider<OnlineStorageIntentResolver> onlineStorageIntentResolverProvider;

  private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;

  private Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider;

  private Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider;

  private Provider<Installation> installationProvider;

  private Provider<EventBusNotifications> provideEventBusNotificationsProvider;

  private Provider<ExternalShareRestApiBuilder> externalShareRestApiBuilderProvider;

  private Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider;

  private Provider<ExternalShareAlteredEventBus> externalShareAlteredEventBusProvider;

  private Provider<MediaObservingServiceController> mediaObservingServiceControllerProvider;

  private Provider<MediaObserverExecutor> mediaObserverExecutorProvider;

  private Provider<Directories> provideDirectoriesProvider;

  private Provider<AutoUploadUiState> autoUploadUiStateProvider;

  private Provider<DownloadUrlRepository> downloadUrlRepositoryProvider;

  private Provider<HostApi> provideHostApiProvider;

  private Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider;

  private Provider<MonitoringConfig> monitoringConfigProvider;

  private Provider<UpsellingConfig> upsellingConfigProvider;

  private Provider<AndroidPermissions> androidPermissionsProvider;

  private Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  private Provider<FileNotificationManager> provideFileNotificationManagerProvider;

  private Provider<BackupNotificationManager> backupNotificationManagerProvider;

  private Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider;

  private Provider<NetworkUtils> provideNetworkUtilsProvider;

  private Provider<QuotaRepository> quotaRepositoryProvider;

  private Provider<TransferNotificationManager> transferNotificationManagerProvider;

  private Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider;

  private Provider<SyncDatabaseHelper> provideSyncDatabaseAccessorProvider;

  private Provider<TimelineItemDatabaseProvider> timelineItemDatabaseProvider;

  private Provider<TimelineStoreProvider> timelineStoreProvider;

  private Provider<CrashReporter> provideCrashReporterProvider;

  private Provider<AttentionMessageStore> attentionMessageStoreProvider;

  private Provider<UsageMonitoring> usageMonitoringProvider;

  private Provider<MonitoringContextProvider> monitoringContextProvider;

  private Provider<MonitoringLogStore> monitoringLogStoreProvider;

  private Provider<TrackerStore> provideTrackerStoreProvider;

  private Provider<Tracker> provideTrackerHelperProvider;

  private Provider<TransferDatabaseHelper> provideTransferDatabaseHelperProvider;

  private Provider<TransferNotificationBuilder> transferNotificationBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<PCLProvider> providePCLProvider;

  private Provider<ObfuscatedIapUserIdWorker.Enqueuer> enqueuerProvider2;

  private Provider<AttentionMessagesManager> attentionMessagesManagerProvider;

  private Provider<FileModule> provideFileModuleProvider;

  private Provider<CancellableExecutor> provideTransferServiceExecutorProvider;

  private Provider<TransferQueueHelper> providerTransferQueueHelperProvider;

  private Provider<TransferHelper> transferHelperProvider;

  private Provider<AutoUploadStore> autoUploadStoreProvider;

  private Provider<BackupFolderCache> provideBackupFolderCacheProvider;

  private Provider<DeveloperPreferences> developerPreferencesProvider;

  private Provider<AutoUploadManager> autoUploadManagerProvider;

  private Provider<AutoUploadResumingWorker.Enqueuer> enqueuerProvider;

  private Provider<MediaStoreHelper> mediaStoreHelperProvider;

  private Provider<VideoCacheProvider> videoCacheProvider;

  private Provider<AutoBackupAdvertisingPreferences> autoBackupAdvertisingPreferencesProvider;

  private Provider<AutoBackupAdvertisingNotification> autoBackupAdvertisingNotificationProvider;

  private Provider<TimelineSearchEventBus> timelineSearchEventBusProvider;

  private Provider<AutoBackupAdvertisingMediaStore> autoBackupAdvertisingMediaStoreProvider;

  private Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  private Provider<UploadServiceExecutor> uploadServiceExecutorProvider;

  private Provider<DownloadServiceExecutor> downloadServiceExecutorProvider;

  private Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider;

  private final SmartDriveModule smartDriveModule;

  private final ApplicationModule applicationModule;

  /**
   * The modules are stored before initialize runs. The helper methods below read smartDriveModule
   * at call time, so this field must be set before any of them can be reached.
   */
  private DaggerLiveApplicationComponent(
      ApplicationModule applicationModuleParam,
      TrackerModule trackerModuleParam,
      SmartDriveModule smartDriveModuleParam) {
    smartDriveModule = smartDriveModuleParam;
    applicationModule = applicationModuleParam;
    // Every provider field is left unassigned by the field declarations and by this constructor,
    // so no get helper may run before this call returns.
    initialize(applicationModuleParam, trackerModuleParam, smartDriveModuleParam);
  }

  /**
   * The constructor is private, so this is the only way to obtain a component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * This returns a new MediaStoreHelper on each call and does not go through
   * mediaStoreHelperProvider. So BackupFolderHelperTools and BackupTrackingHelper each hold their
   * own helper, separate from the provider's.
   */
  private MediaStoreHelper getMediaStoreHelper() {
    return new MediaStoreHelper(provideApplicationContextProvider.get());
  }

  /**
   * The CameraFolderDetector and MediaStoreHelper are created per call. The context, sync database
   * helper, backup notification manager and permissions object are taken from providers.
   */
  private BackupFolderHelperTools getBackupFolderHelperTools() {
    return new BackupFolderHelperTools(
        provideApplicationContextProvider.get(),
        provideSyncDatabaseAccessorProvider.get(),
        backupNotificationManagerProvider.get(),
        androidPermissionsProvider.get(),
        new CameraFolderDetector(),
        getMediaStoreHelper());
  }

  /**
   * Each SessionController is new but wraps the account manager handed out by its provider.
   */
  private SessionController getSessionController() {
    return new SessionController(provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * The module instance passed here decides how the cleaner is produced. This class calls it again
   * on every use, so any reuse is up to the module.
   */
  private CloudCoreDataCleaner getCloudCoreDataCleaner() {
    return SmartDriveModule_ProvideCloudCoreDataCleanerFactory.provideCloudCoreDataCleaner(
        smartDriveModule, provideApplicationContextProvider.get());
  }

  /**
   * This is given its own MediaStoreHelper, separate from the one inside BackupFolderHelperTools.
   */
  private BackupTrackingHelper getBackupTrackingHelper() {
    return new BackupTrackingHelper(
        provideOnlineStorageAccountManagerProvider.get(),
        provideTrackerHelperProvider.get(),
        provideTrackerStoreProvider.get(),
        getMediaStoreHelper());
  }

  private NavigationStore getNavigationStore() {
    return new NavigationStore(provideApplicationContextProvider.get());
  }

  /**
   * This goes through the factory's newInstance with a NavigationStore built just for this
   * LoginHelper.
   */
  private LoginHelper getLoginHelper() {
    return LoginHelper_Factory.newInstance(
        provideHostApiProvider.get(),
        provideOnlineStorageAccountManagerProvider.get(),
        getNavigationStore());
  }

  /**
   * This is bound to the application context from its provider, not to any activity.
   */
  private CloudSnackbar getCloudSnackbar() {
    return new CloudSnackbar(provideApplicationContextProvider.get());
  }

  /**
   * The resolver gets its own CurrentTime, separate from the one FileImportHelper receives.
   */
  private FileImportHelper.FilePropertiesResolver getFilePropertiesResolver() {
    return new FileImportHelper.FilePropertiesResolver(
        provideApplicationContextProvider.get(), new CurrentTime());
  }

  /**
   * Two CurrentTime objects are created per call, one here and one inside
   * getFilePropertiesResolver.
   */
  private FileImportHelper getFileImportHelper() {
    return new FileImportHelper(new CurrentTime(), getFilePropertiesResolver());
  }

  private PowerManagerHelper getPowerManagerHelper() {
    return new PowerManagerHelper(provideApplicationContextProvider.get());
  }

  private DevicePerformanceIndicator getDevicePerformanceIndicator() {
    return new DevicePerformanceIndicator(provideApplicationContextProvider.get());
  }

  /**
   * This is built from the tracker and account manager providers, with no per-call state of its
   * own.
   */
  private FileHandler getFileHandler() {
    return new FileHandler(
        provideTrackerHelperProvider.get(), provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * Each ExceptionHelper gets a fresh CloudSnackbar. The account manager and host API are shared
   * through providers.
   */
  private ExceptionHelper getExceptionHelper() {
    return new ExceptionHelper(
        getCloudSnackbar(),
        provideOnlineStorageAccountManagerProvider.get(),
        provideHostApiProvider.get());
  }

  /**
   * A new UpsellingConfig is built on each call instead of being taken from
   * upsellingConfigProvider. So callers of this method and holders of that provider do not see the
   * same instance.
   */
  private UpsellingConfig getUpsellingConfig() {
    return new UpsellingConfig(
        provideApplicationContextProvider.get(),
        getDeveloperPreferences(),
        provideHostApiProvider.get());
  }

  /**
   * Each call builds new CustomTabsLauncher, OTTJumpHandler and UpsellingConfig objects. The
   * account manager, OkHttpClient, context and tracker come from providers.
   */
  private UpsellingPerformer getUpsellingPerformer() {
    return new UpsellingPerformer(
        new CustomTabsLauncher(),
        provideOnlineStorageAccountManagerProvider.get(),
        provideOkHttpClientProvider.get(),
        provideApplicationContextProvider.get(),
        new OTTJumpHandler(),
        getUpsellingConfig(),
        provideTrackerHelperProvider.get());
  }

  /**
   * This wraps a freshly built UpsellingPerformer. Two executors obtained from separate calls
   * never share a performer.
   */
  private PclIapActionExecutor getPclIapActionExecutor() {
    return new PclIapActionExecutor(getUpsellingPerformer());
  }

  private LocalPclValidator getLocalPclValidator() {
    return new LocalPclValidator(getPclIapActionExecutor());
  }

  /**
   * This builds a four-step chain on every call: CloudPclProvider, then LocalPclValidator, then
   * PclIapActionExecutor, then UpsellingPerformer, which calls getUpsellingConfig. Only the
   * PCLProvider instance comes from a provider.
   */
  private CloudPclProvider getCloudPclProvider() {
    return new CloudPclProvider(providePCLProvider.get(), getLocalPclValidator());
  }

  private ResourceListPclHelper getResourceListPclHelper() {
    return new ResourceListPclHelper(getCloudPclProvider());
  }

  /**
   * This method is separate from upsellingLabelBuilderProvider. It always wraps a freshly built
   * UpsellingConfig.
   */
  private UpsellingLabelBuilder getUpsellingLabelBuilder() {
    return new UpsellingLabelBuilder(provideApplicationContextProvider.get(), getUpsellingConfig());
  }

  /**
   * One call here builds the upselling chain twice. getPclIapActionExecutor reaches
   * getUpsellingConfig through getUpsellingPerformer, and getUpsellingLabelBuilder calls it again.
   * The result is two UpsellingConfig objects, two CustomTabsLauncher and two OTTJumpHandler. Only
   * the context, tracker and OkHttpClient come from shared providers.
   */
  private OnlineStoragePclActionExecutor getOnlineStoragePclActionExecutor() {
    return OnlineStoragePclActionExecutor_Factory.newInstance(
        provideApplicationContextProvider.get(),
        provideTrackerHelperProvider.get(),
        new CustomTabsLauncher(),
        new OTTJumpHandler(),
        getPclIapActionExecutor(),
        provideOkHttpClientProvider.get(),
        getUpsellingLabelBuilder());
  }

  /**
   * Both arguments come from providers, so every PclDisplayer built here uses the same PCL
   * provider and host API objects those providers hand out.
   */
  private PclDisplayer getPclDisplayer() {
    return new PclDisplayer(providePCLProvider.get(), provideHostApiProvider.get());
  }

  /**
   * Only the context and OkHttpClient are taken from providers. The builder object itself is new
   * per call.
   */
  private ExternalShareRestApiBuilder getExternalShareRestApiBuilder() {
    return new ExternalShareRestApiBuilder(
        provideApplicationContextProvider.get(), provideOkHttpClientProvider.get());
  }

  /**
   * This builds its own ExternalShareRestApiBuilder and does not use
   * externalShareNetworkRequestProvider or externalShareRestApiBuilderProvider.
   */
  private ExternalShareNetworkRequest getExternalShareNetworkRequest() {
    return new ExternalShareNetworkRequest(getExternalShareRestApiBuilder());
  }

  /**
   * This returns a new accessor on each call, built from the application context provider.
   */
  private UserInfoDbAccessor getUserInfoDbAccessor() {
    return new UserInfoDbAccessor(provideApplicationContextProvider.get());
  }

}
