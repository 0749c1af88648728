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
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessageStore_Factory;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager_Factory;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.QuotaRepository_Factory;
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences;
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences_Factory;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.CrashTrackingConfig;
import com.meltarix.portal.android.onlinestorage.config.CrashTrackingConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.PreferencesToRxJavaConverter_Factory;
import com.meltarix.portal.android.onlinestorage.config.RegistrationConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider_Factory;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences_Factory;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker_Enqueuer_Factory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideApplicationContextFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideBackupFolderCacheFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideCommandExecutorFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideContentResolverFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideCrashReporterFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideDirectoriesFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideEventBusNotificationsFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideFileModuleFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideFileNotificationManagerFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideHostApiFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideMainThreadHandlerFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideNetworkUtilsFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideOkHttpClientFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideOnlineStorageAccountManagerFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvidePresenterProviderFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideResourceHelperFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideSharedPreferencesFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideTransferServiceExecutorFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProvideUpsellingPreferencesFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_ProviderTransferQueueHelperFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule_ProvidePCLProviderFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule_ProvideSyncDatabaseAccessorFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule_ProvideTransferDatabaseHelperFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.TrackerModule;
import com.meltarix.portal.android.onlinestorage.injection.module.TrackerModule_ProvideTrackerHelperFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.TrackerModule_ProvideTrackerStoreFactory;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadStore;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadStore_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderCache;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreHelper_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.SingleEventStoragePermissionRevokedEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingMediaStore;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingMediaStore_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObserverExecutor;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObserverExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObservingServiceController;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObservingServiceController_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.AutoBackupAdvertisingNotification;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.AutoBackupAdvertisingNotification_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker_Enqueuer_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListFinishedEventBus;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListFinishedEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime_Factory;
import com.meltarix.portal.android.onlinestorage.mediabrowser.DownloadUrlRepository;
import com.meltarix.portal.android.onlinestorage.mediabrowser.DownloadUrlRepository_Factory;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoCacheProvider_Factory;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;
import com.meltarix.portal.android.onlinestorage.modules.OnlineStorageIntentResolver;
import com.meltarix.portal.android.onlinestorage.modules.OnlineStorageIntentResolver_Factory;
import com.meltarix.portal.android.onlinestorage.monitoring.Installation;
import com.meltarix.portal.android.onlinestorage.monitoring.Installation_Factory;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore_Factory;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring_Factory;
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider;
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider_Factory;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCommandProvider;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCommandProvider_Factory;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqConfig;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqConfig_Factory;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents_Factory;
import com.meltarix.portal.android.onlinestorage.search.EventBusToRxJavaConverter_Factory;
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeLineLoadingTimeTracker_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeTracker_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineItemDatabaseProvider_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreProvider_Factory;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider_Factory;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest_Factory;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareRestApiBuilder;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareRestApiBuilder_Factory;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationBuilder_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadServiceExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadServiceExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadServiceExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions_Factory;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Generated Dagger component for the live application. The initialize method wires up the
 * providers from the application, tracker and smart drive modules, plus the config, monitoring,
 * search, transfer and sharing providers.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * Every provider field is assigned once in initialize and remains null until then.
   */
  private Provider<AndroidPermissions> androidPermissionsProvider;

  private Provider<AppSettingsPreferences> appSettingsPreferencesProvider;

  private Provider<ApplyAppSettingsCommandProvider> applyAppSettingsCommandProvider;

  private Provider<AttentionMessageStore> attentionMessageStoreProvider;

  private Provider<AttentionMessagesManager> attentionMessagesManagerProvider;

  private Provider<AutoBackupAdvertisingMediaStore> autoBackupAdvertisingMediaStoreProvider;

  private Provider<AutoBackupAdvertisingNotification> autoBackupAdvertisingNotificationProvider;

  private Provider<AutoBackupAdvertisingPreferences> autoBackupAdvertisingPreferencesProvider;

  private Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  private Provider<AutoUploadManager> autoUploadManagerProvider;

  private Provider<AutoUploadStore> autoUploadStoreProvider;

  private Provider<AutoUploadUiState> autoUploadUiStateProvider;

  private Provider<AutobackupConfig> autobackupConfigProvider;

  private Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider;

  private Provider<BackupNotificationManager> backupNotificationManagerProvider;

  private Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;

  private Provider<ContainerEvents> containerEventsProvider;

  private Provider<CrashTrackingConfig> crashTrackingConfigProvider;

  private Provider<DeveloperPreferences> developerPreferencesProvider;

  private Provider<DownloadServiceExecutor> downloadServiceExecutorProvider;

  private Provider<DownloadUrlRepository> downloadUrlRepositoryProvider;

  /**
   * Provider of AutoUploadResumingWorker.Enqueuer. The numeric suffix on enqueuerProvider2 only
   * keeps apart two fields for different Enqueuer types, so they are not interchangeable.
   */
  private Provider<AutoUploadResumingWorker.Enqueuer> enqueuerProvider;

  private Provider<ObfuscatedIapUserIdWorker.Enqueuer> enqueuerProvider2;

  private Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider;

  private Provider<ExternalShareAlteredEventBus> externalShareAlteredEventBusProvider;

  private Provider<ExternalShareContextProvider> externalShareContextProvider;

  private Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider;

  private Provider<ExternalShareRestApiBuilder> externalShareRestApiBuilderProvider;

  private Provider<FaqCommandProvider> faqCommandProvider;

  private Provider<FaqConfig> faqConfigProvider;

  private Provider<Installation> installationProvider;

  private Provider<MediaObserverExecutor> mediaObserverExecutorProvider;

  private Provider<MediaObservingServiceController> mediaObservingServiceControllerProvider;

  private Provider<MediaStoreHelper> mediaStoreHelperProvider;

  private Provider<MonitoringConfig> monitoringConfigProvider;

  private Provider<MonitoringContextProvider> monitoringContextProvider;

  private Provider<MonitoringLogStore> monitoringLogStoreProvider;

  private Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  private Provider<OnlineStorageIntentResolver> onlineStorageIntentResolverProvider;

  private Provider<PackageInformation> packageInformationProvider;

  /**
   * Almost every factory below reads this provider, so it must be the first assignment after the
   * tracker helper.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<BackupFolderCache> provideBackupFolderCacheProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<CrashReporter> provideCrashReporterProvider;

  private Provider<Directories> provideDirectoriesProvider;

  private Provider<EventBusNotifications> provideEventBusNotificationsProvider;

  private Provider<FileModule> provideFileModuleProvider;

  private Provider<FileNotificationManager> provideFileNotificationManagerProvider;

  private Provider<HostApi> provideHostApiProvider;

  private Provider<Handler> provideMainThreadHandlerProvider;

  private Provider<NetworkUtils> provideNetworkUtilsProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;

  private Provider<PCLProvider> providePCLProvider;

  private Provider<PresenterProvider> providePresenterProvider;

  private Provider<ResourceHelper> provideResourceHelperProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SyncDatabaseHelper> provideSyncDatabaseAccessorProvider;

  private Provider<Tracker> provideTrackerHelperProvider;

  private Provider<TrackerStore> provideTrackerStoreProvider;

  private Provider<TransferDatabaseHelper> provideTransferDatabaseHelperProvider;

  private Provider<CancellableExecutor> provideTransferServiceExecutorProvider;

  private Provider<UpsellingPreferences> provideUpsellingPreferencesProvider;

  /**
   * Builds the providers only; no object is created here. Each factory keeps the provider
   * reference it is given at this moment, so a field passed before it has been assigned is
   * captured as null and fails only later, when get() is called. Every assignment must therefore
   * stay below the assignments of all providers it reads.
   */
  private void initialize(
      final ApplicationModule applicationModuleParam,
      final TrackerModule trackerModuleParam,
      final SmartDriveModule smartDriveModuleParam) {
    // Has no dependency on other providers, so it can come first. It is read by the upload
    // manager, the notification builders and the transfer notification manager.
    this.provideTrackerHelperProvider =
        DoubleCheck.provider(TrackerModule_ProvideTrackerHelperFactory.create(trackerModuleParam));
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContextFactory.create(applicationModuleParam));
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam));
    // Reads provideSharedPreferencesProvider, which has to be assigned before this line.
    this.provideTrackerStoreProvider =
        DoubleCheck.provider(
            TrackerModule_ProvideTrackerStoreFactory.create(
                trackerModuleParam, provideSharedPreferencesProvider));
    // Unscoped, so each get() builds a new config object. The account manager and the settings
    // command provider therefore each hold their own instance.
    this.trafficControlConfigProvider =
        TrafficControlConfig_Factory.create(provideApplicationContextProvider);
    // The one client instance is shared by the account manager, the settings and FAQ command
    // providers and the share REST API builder, since each of them receives this scoped provider.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOkHttpClientFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    // Needs trafficControlConfigProvider and provideOkHttpClientProvider, so both are assigned
    // first. The account manager is scoped, and many providers below take it, so they all share
    // one instance.
    this.provideOnlineStorageAccountManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOnlineStorageAccountManagerFactory.create(
                applicationModuleParam,
                provideApplicationContextProvider,
                trafficControlConfigProvider,
                provideOkHttpClientProvider));
    this.provideTransferDatabaseHelperProvider =
        DoubleCheck.provider(
            SmartDriveModule_ProvideTransferDatabaseHelperFactory.create(
                smartDriveModuleParam, provideApplicationContextProvider));
    // Built from the transfer database helper provider, so the sync accessor and the transfer
    // queue helper work on the same scoped helper instance.
    this.provideSyncDatabaseAccessorProvider =
        DoubleCheck.provider(
            SmartDriveModule_ProvideSyncDatabaseAccessorFactory.create(
                smartDriveModuleParam, provideTransferDatabaseHelperProvider));
    this.autoBackupAdvertisingPreferencesProvider =
        AutoBackupAdvertisingPreferences_Factory.create(provideApplicationContextProvider);
    this.provideCommandExecutorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCommandExecutorFactory.create(applicationModuleParam));
    // Unscoped, so the queue helper, the upload manager and the UI state each receive a separate
    // AutoUploadStore object.
    this.autoUploadStoreProvider = AutoUploadStore_Factory.create(provideApplicationContextProvider);
    this.provideTransferServiceExecutorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideTransferServiceExecutorFactory.create(applicationModuleParam));
    // Reads four providers that are all assigned above: the database helper, the context, the
    // upload store and the transfer executor.
    this.providerTransferQueueHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProviderTransferQueueHelperFactory.create(
                applicationModuleParam,
                provideTransferDatabaseHelperProvider,
                provideApplicationContextProvider,
                autoUploadStoreProvider,
                provideTransferServiceExecutorProvider));
    this.mediaObservingServiceControllerProvider =
        MediaObservingServiceController_Factory.create(provideApplicationContextProvider);
    this.developerPreferencesProvider =
        DeveloperPreferences_Factory.create(provideApplicationContextProvider);
    // Reads developerPreferencesProvider, so that provider is assigned on the line above.
    this.autobackupConfigProvider =
        AutobackupConfig_Factory.create(provideApplicationContextProvider, developerPreferencesProvider);
    this.enqueuerProvider =
        AutoUploadResumingWorker_Enqueuer_Factory.create(provideApplicationContextProvider);
    // SingleCheck caches the first instance but takes no lock, so two threads calling get() for
    // the first time at once can each build one. Only types that tolerate a duplicate belong here;
    // use DoubleCheck where exactly one instance is required.
    this.androidPermissionsProvider =
        SingleCheck.provider(AndroidPermissions_Factory.create(provideApplicationContextProvider));
    // DoubleCheck makes this a single instance for the whole component, so every consumer that
    // receives this provider gets the same object rather than a fresh one per get().
    this.singleEventStoragePermissionRevokedEventBusProvider =
        DoubleCheck.provider(SingleEventStoragePermissionRevokedEventBus_Factory.create());
    // Reads fifteen providers, all of which must be assigned above this line.
    // CurrentTime_Factory.create() is passed inline because it has no dependencies and no field of
    // its own. Being scoped, the manager keeps the dependency instances it received on its first
    // get() for the component's lifetime.
    this.autoUploadManagerProvider =
        DoubleCheck.provider(
            AutoUploadManager_Factory.create(
                provideApplicationContextProvider,
                provideTrackerStoreProvider,
                provideOnlineStorageAccountManagerProvider,
                provideSyncDatabaseAccessorProvider,
                autoBackupAdvertisingPreferencesProvider,
                provideCommandExecutorProvider,
                providerTransferQueueHelperProvider,
                autoUploadStoreProvider,
                CurrentTime_Factory.create(),
                mediaObservingServiceControllerProvider,
                autobackupConfigProvider,
                enqueuerProvider,
                androidPermissionsProvider,
                singleEventStoragePermissionRevokedEventBusProvider,
                provideTrackerHelperProvider));
    this.provideBackupFolderCacheProvider =
        DoubleCheck.provider(ApplicationModule_ProvideBackupFolderCacheFactory.create(applicationModuleParam));
    // This proxy is handed to the backup, advertising, quota and transfer notification providers,
    // and with SingleCheck they normally share the first instance built.
    this.notificationManagerProxyProvider =
        SingleCheck.provider(NotificationManagerProxy_Factory.create(provideApplicationContextProvider));
    // Must follow notificationManagerProxyProvider.
    this.backupNotificationManagerProvider =
        SingleCheck.provider(
            BackupNotificationManager_Factory.create(
                provideApplicationContextProvider, notificationManagerProxyProvider));
    this.provideMainThreadHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideMainThreadHandlerFactory.create(applicationModuleParam));
    this.provideDirectoriesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDirectoriesFactory.create(applicationModuleParam));
    this.provideHostApiProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHostApiFactory.create(applicationModuleParam));
    this.providePresenterProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePresenterProviderFactory.create(applicationModuleParam));
    this.provideCrashReporterProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCrashReporterFactory.create(applicationModuleParam));
    this.provideFileNotificationManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFileNotificationManagerFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    this.packageInformationProvider =
        PackageInformation_Factory.create(provideApplicationContextProvider);
    this.crashTrackingConfigProvider =
        CrashTrackingConfig_Factory.create(provideApplicationContextProvider);
    this.provideNetworkUtilsProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNetworkUtilsFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    // Unscoped, with each get() building a new notification around the shared tracker and proxy.
    this.autoBackupAdvertisingNotificationProvider =
        AutoBackupAdvertisingNotification_Factory.create(
            provideApplicationContextProvider, provideTrackerHelperProvider, notificationManagerProxyProvider);
    this.mediaStoreHelperProvider = MediaStoreHelper_Factory.create(provideApplicationContextProvider);
    // Reads mediaStoreHelperProvider, which is assigned on the line above.
    this.autoBackupAdvertisingMediaStoreProvider =
        AutoBackupAdvertisingMediaStore_Factory.create(
            provideApplicationContextProvider, mediaStoreHelperProvider);
    // Depends on autoUploadManagerProvider, so it must stay below that assignment. The unscoped
    // preferences, notification and media store providers it takes yield fresh objects per get(),
    // but this scoped instance keeps the ones from its first build.
    this.autoBackupAdvertisingProvider =
        DoubleCheck.provider(
            AutoBackupAdvertising_Factory.create(
                autoBackupAdvertisingPreferencesProvider,
                provideNetworkUtilsProvider,
                autoBackupAdvertisingNotificationProvider,
                autoUploadManagerProvider,
                autoBackupAdvertisingMediaStoreProvider));
    // Unscoped, so monitoringConfigProvider and usageMonitoringProvider each receive their own log
    // store object.
    this.monitoringLogStoreProvider =
        MonitoringLogStore_Factory.create(provideApplicationContextProvider);
    this.monitoringConfigProvider =
        MonitoringConfig_Factory.create(provideApplicationContextProvider, monitoringLogStoreProvider);
    this.registrationConfigProvider =
        RegistrationConfig_Factory.create(provideApplicationContextProvider);
    // Reads provideHostApiProvider and developerPreferencesProvider, which are both assigned
    // earlier.
    this.upsellingConfigProvider =
        UpsellingConfig_Factory.create(
            provideApplicationContextProvider, developerPreferencesProvider, provideHostApiProvider);
    this.experimentalFeaturesConfigProvider =
        ExperimentalFeaturesConfig_Factory.create(provideApplicationContextProvider);
    // Unscoped, like the quota repository and the manager below it. A new manager is built with
    // each get(), except where a scoped consumer keeps the one it received first.
    this.attentionMessageStoreProvider = AttentionMessageStore_Factory.create(provideApplicationContextProvider);
    this.quotaRepositoryProvider = QuotaRepository_Factory.create(provideApplicationContextProvider);
    this.attentionMessagesManagerProvider =
        AttentionMessagesManager_Factory.create(
            attentionMessageStoreProvider,
            provideHostApiProvider,
            CurrentTime_Factory.create(),
            quotaRepositoryProvider,
            provideOnlineStorageAccountManagerProvider);
    // Needs fourteen providers, including autoBackupAdvertisingProvider, monitoringConfigProvider
    // and attentionMessagesManagerProvider, so it has to stay below all of them. Because it is
    // scoped, the unscoped configs it receives are built once on its first get() and then kept.
    this.applyAppSettingsCommandProvider =
        DoubleCheck.provider(
            ApplyAppSettingsCommandProvider_Factory.create(
                provideApplicationContextProvider,
                provideOnlineStorageAccountManagerProvider,
                packageInformationProvider,
                crashTrackingConfigProvider,
                autoBackupAdvertisingProvider,
                monitoringConfigProvider,
                registrationConfigProvider,
                autobackupConfigProvider,
                upsellingConfigProvider,
                trafficControlConfigProvider,
                experimentalFeaturesConfigProvider,
                attentionMessagesManagerProvider,
                developerPreferencesProvider,
                provideOkHttpClientProvider));
    this.provideResourceHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideResourceHelperFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    this.timelineItemDatabaseProvider =
        DoubleCheck.provider(TimelineItemDatabaseProvider_Factory.create(provideApplicationContextProvider));
    // Must follow timelineItemDatabaseProvider. Both are scoped, so the store always wraps the
    // same database provider instance.
    this.timelineStoreProvider =
        DoubleCheck.provider(
            TimelineStoreProvider_Factory.create(
                provideApplicationContextProvider,
                provideOnlineStorageAccountManagerProvider,
                timelineItemDatabaseProvider));
    this.videoCacheProvider = DoubleCheck.provider(VideoCacheProvider_Factory.create(provideApplicationContextProvider));
    this.backupFolderListFinishedEventBusProvider =
        DoubleCheck.provider(BackupFolderListFinishedEventBus_Factory.create());
    // Cached with SingleCheck and built from the scoped transfer executor and the scoped account
    // manager.
    this.transferHelperProvider =
        SingleCheck.provider(
            TransferHelper_Factory.create(
                provideApplicationContextProvider,
                provideTransferServiceExecutorProvider,
                provideOnlineStorageAccountManagerProvider));
    this.providePCLProvider =
        DoubleCheck.provider(
            SmartDriveModule_ProvidePCLProviderFactory.create(
                smartDriveModuleParam, provideApplicationContextProvider));
    this.externalShareContextProvider = DoubleCheck.provider(ExternalShareContextProvider_Factory.create());
    this.externalShareAlteredEventBusProvider =
        DoubleCheck.provider(ExternalShareAlteredEventBus_Factory.create());
    this.resourceNameDialogEventBusProvider =
        DoubleCheck.provider(ResourceNameDialogEventBus_Factory.create());
    this.confirmationDialogEventBusProvider =
        DoubleCheck.provider(ConfirmationDialogEventBus_Factory.create());
    this.provideEventBusNotificationsProvider =
        DoubleCheck.provider(ApplicationModule_ProvideEventBusNotificationsFactory.create(applicationModuleParam));
    this.provideUpsellingPreferencesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideUpsellingPreferencesFactory.create(applicationModuleParam));
    // Reads upsellingConfigProvider, which is assigned further up, and is unscoped, so the quota
    // notification builder keeps the one it gets on its first build.
    this.upsellingLabelBuilderProvider =
        UpsellingLabelBuilder_Factory.create(
            provideApplicationContextProvider, upsellingConfigProvider);
    // Must follow the file notification manager, the notification proxy, the tracker helper and
    // the label builder.
    this.quotaNotificationBuilderProvider =
        SingleCheck.provider(
            QuotaNotificationBuilder_Factory.create(
                provideApplicationContextProvider,
                provideFileNotificationManagerProvider,
                notificationManagerProxyProvider,
                provideTrackerHelperProvider,
                upsellingLabelBuilderProvider));
    this.timelineAlteredEventBusProvider = DoubleCheck.provider(TimelineAlteredEventBus_Factory.create());
    // Unscoped, so each get() builds a new ContainerEvents, but every one of them is handed the
    // same scoped resourceNameDialogEventBus and timelineAlteredEventBus instances. Both buses
    // must be assigned above this line.
    this.containerEventsProvider =
        ContainerEvents_Factory.create(
            provideApplicationContextProvider,
            resourceNameDialogEventBusProvider,
            EventBusToRxJavaConverter_Factory.create(),
            timelineAlteredEventBusProvider);
    // Must stay below containerEventsProvider and autoUploadManagerProvider. Because it is scoped,
    // it holds the single ContainerEvents built on its first get().
    this.autoUploadUiStateProvider =
        DoubleCheck.provider(
            AutoUploadUiState_Factory.create(
                autoUploadStoreProvider,
                autoUploadManagerProvider,
                providerTransferQueueHelperProvider,
                provideOnlineStorageAccountManagerProvider,
                containerEventsProvider));
    this.uploadServiceExecutorProvider = DoubleCheck.provider(UploadServiceExecutor_Factory.create());
    this.appSettingsPreferencesProvider =
        AppSettingsPreferences_Factory.create(
            provideApplicationContextProvider, PreferencesToRxJavaConverter_Factory.create());
    // The chain appSettings, installation, monitoring context and usage monitoring must stay in
    // this order, because each step reads the provider assigned just before it.
    this.installationProvider = Installation_Factory.create(appSettingsPreferencesProvider);
    this.monitoringContextProvider =
        MonitoringContextProvider_Factory.create(packageInformationProvider, installationProvider);
    // Also reads monitoringConfigProvider and monitoringLogStoreProvider, which are both unscoped.
    // They are built on the first get() and then cached with SingleCheck.
    this.usageMonitoringProvider =
        SingleCheck.provider(
            UsageMonitoring_Factory.create(
                provideApplicationContextProvider,
                monitoringContextProvider,
                monitoringConfigProvider,
                monitoringLogStoreProvider));
    this.transferNotificationBuilderProvider =
        TransferNotificationBuilder_Factory.create(
            provideApplicationContextProvider,
            provideFileNotificationManagerProvider,
            notificationManagerProxyProvider);
    // Reads the scoped queue helper and the tracker providers, plus the unscoped
    // transferNotificationBuilderProvider assigned just above.
    this.transferNotificationManagerProvider =
        SingleCheck.provider(
            TransferNotificationManager_Factory.create(
                provideApplicationContextProvider,
                providerTransferQueueHelperProvider,
                provideTrackerStoreProvider,
                provideTrackerHelperProvider,
                transferNotificationBuilderProvider));
    this.downloadServiceExecutorProvider = DoubleCheck.provider(DownloadServiceExecutor_Factory.create());
    this.faqConfigProvider = FaqConfig_Factory.create(provideApplicationContextProvider);
    this.faqCommandProvider =
        DoubleCheck.provider(
            FaqCommandProvider_Factory.create(
                provideApplicationContextProvider,
                provideOnlineStorageAccountManagerProvider,
                packageInformationProvider,
                faqConfigProvider,
                developerPreferencesProvider,
                provideOkHttpClientProvider));
    this.provideFileModuleProvider =
        DoubleCheck.provider(ApplicationModule_ProvideFileModuleFactory.create(applicationModuleParam));
    this.provideContentResolverProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideContentResolverFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    // Reads the account manager provider, so it must stay below that assignment.
    this.enqueuerProvider2 =
        SingleCheck.provider(
            ObfuscatedIapUserIdWorker_Enqueuer_Factory.create(
                provideApplicationContextProvider, provideOnlineStorageAccountManagerProvider));
    // Must come before timeLineLoadingTimeTrackerProvider, which wraps this scoped time tracker.
    this.timeTrackerProvider = DoubleCheck.provider(TimeTracker_Factory.create(CurrentTime_Factory.create()));
    this.onlineStorageIntentResolverProvider =
        SingleCheck.provider(OnlineStorageIntentResolver_Factory.create());
    this.externalShareRestApiBuilderProvider =
        ExternalShareRestApiBuilder_Factory.create(
            provideApplicationContextProvider, provideOkHttpClientProvider);
    this.externalShareNetworkRequestProvider =
        ExternalShareNetworkRequest_Factory.create(externalShareRestApiBuilderProvider);
    // Reads externalShareNetworkRequestProvider and externalShareContextProvider, so both must be
    // assigned above this line.
    this.downloadUrlRepositoryProvider =
        DoubleCheck.provider(
            DownloadUrlRepository_Factory.create(
                provideOnlineStorageAccountManagerProvider,
                externalShareNetworkRequestProvider,
                externalShareContextProvider));
    this.mediaObserverExecutorProvider = DoubleCheck.provider(MediaObserverExecutor_Factory.create());
    this.timelineSearchEventBusProvider = DoubleCheck.provider(TimelineSearchEventBus_Factory.create());
    this.timeLineLoadingTimeTrackerProvider =
        DoubleCheck.provider(TimeLineLoadingTimeTracker_Factory.create(timeTrackerProvider));
  }

}
