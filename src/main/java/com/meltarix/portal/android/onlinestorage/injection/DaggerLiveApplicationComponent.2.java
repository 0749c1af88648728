package com.meltarix.portal.android.onlinestorage.injection;

import android.content.ContentResolver;
import android.content.Context;

import com.meltarix.android.pcl.controller.CocosPCLConfiguration;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessageStore;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.QuotaRepository;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.Onboarding;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingStore;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.local.LocalPclEnqueuer;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.config.DevelopmentConfig;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperActions;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.Navigation;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.ResourceExplorerProvider;
import com.meltarix.portal.android.onlinestorage.inapppurchase.CloudIapConfigProvider;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_PclConfigurationFactory;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderCache;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.AutoBackupAdvertisingContentObserver;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.FolderManagerOpener;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.ExifDataManager;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailViewModelFactory;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.modules.Android11PermissionsMigrator;
import com.meltarix.portal.android.onlinestorage.modules.SystemUpdateMigrator;
import com.meltarix.portal.android.onlinestorage.modules.SystemUpdateStore;
import com.meltarix.portal.android.onlinestorage.monitoring.Installation;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistencyMonitoring;
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider;
import com.meltarix.portal.android.onlinestorage.network.PushNetworkExecutor;
import com.meltarix.portal.android.onlinestorage.network.PushNetworkExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.notifications.ModuleNotificationManager;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCommandProvider;
import com.meltarix.portal.android.onlinestorage.push.CloudPush;
import com.meltarix.portal.android.onlinestorage.push.CloudPushRequestHandler;
import com.meltarix.portal.android.onlinestorage.push.CloudPushUrnProvider;
import com.meltarix.portal.android.onlinestorage.push.PushMessageHandler;
import com.meltarix.portal.android.onlinestorage.push.ShareNotificationsManager;
import com.meltarix.portal.android.onlinestorage.push.WritableSharePushDataHandler;
import com.meltarix.portal.android.onlinestorage.receiver.BackupFoldersMigrator;
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository;
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents;
import com.meltarix.portal.android.onlinestorage.search.DailyAggregationResponseConverter;
import com.meltarix.portal.android.onlinestorage.search.EventBusToRxJavaConverter;
import com.meltarix.portal.android.onlinestorage.search.SearchRepository;
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeTracker;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.NetworkResponseInconsistencyDetector;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightStore;
import com.meltarix.portal.android.onlinestorage.shares.ConnectedSharesRepository;
import com.meltarix.portal.android.onlinestorage.shares.RepositoryHelper;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider;
import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor;
import com.meltarix.portal.android.onlinestorage.shares.SharesRepository;
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailViewModelFactory;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareViewModelFactory;
import com.meltarix.portal.android.onlinestorage.shares.link.ResourceListSorter;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalSharesViewModelFactory;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.service.QuotaHelper;
import com.meltarix.portal.android.onlinestorage.transfer.service.QuotaHelper_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadRepository;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.DayAndNightModeHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Wires the application's object graph from two kinds of sources. Provider fields decide through
 * their own get() whether an object is reused. The private get* methods call a constructor or
 * factory on every invocation and never cache, so each caller gets a fresh object, and so does
 * each nested use. To share an object across consumers, it has to come from a Provider; routing it
 * through one of these methods will not share it.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * None of the Provider fields are final or assigned where declared. Every one must be set before
   * any get* method runs, because get() on a null field throws NullPointerException.
   */
  private Provider<HostApi> provideHostApiProvider;

  private Provider<ResourceHelper> provideResourceHelperProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<Tracker> provideTrackerHelperProvider;

  private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;

  private Provider<FileNotificationManager> provideFileNotificationManagerProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<UpsellingPreferences> provideUpsellingPreferencesProvider;

  private Provider<TransferHelper> transferHelperProvider;

  private Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  private Provider<ExternalShareContextProvider> externalShareContextProvider;

  private Provider<ExternalShareAlteredEventBus> externalShareAlteredEventBusProvider;

  private Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider;

  private Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;

  private Provider<BackupNotificationManager> backupNotificationManagerProvider;

  private Provider<BackupFolderCache> provideBackupFolderCacheProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider;

  private Provider<FaqCommandProvider> faqCommandProvider;

  private Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  private Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider;

  private Provider<ApplyAppSettingsCommandProvider> applyAppSettingsCommandProvider;

  private Provider<AndroidPermissions> androidPermissionsProvider;

  private Provider<AutoUploadManager> autoUploadManagerProvider;

  private Provider<TimeTracker> timeTrackerProvider;

  private Provider<ContentResolver> provideContentResolverProvider;

  private Provider<SyncDatabaseHelper> provideSyncDatabaseAccessorProvider;

  /**
   * Final, and read only by getCocosPCLConfiguration, which passes it as the first argument of the
   * PCL configuration factory method.
   */
  private final ApplicationModule applicationModule;

  /**
   * Builds a new repository on every call. getConnectedSharesRepository calls this, so each
   * connected-shares repository holds its own UserInfoRepository.
   */
  private UserInfoRepository getUserInfoRepository() {
    return new UserInfoRepository(getUserInfoDbAccessor(),
        provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * ShareExpirityDecider is constructed inline here and again in getShareLabelsProvider and
   * getShareDetailViewModelFactory. Those three consumers never share one decider instance.
   */
  private ConnectedSharesRepository getConnectedSharesRepository() {
    return new ConnectedSharesRepository(
        provideOnlineStorageAccountManagerProvider.get(), 
        new ShareExpirityDecider(), 
        externalShareAlteredEventBusProvider.get(), getUserInfoRepository());
  }

  /**
   * externalShareAlteredEventBusProvider feeds this factory directly and again through
   * getConnectedSharesRepository. Both see one bus only if that provider returns the same object
   * on each get().
   */
  private ExternalShareViewModelFactory getExternalShareViewModelFactory() {
    return new ExternalShareViewModelFactory(getExternalShareNetworkRequest(),
        transferHelperProvider.get(), 
        externalShareContextProvider.get(), new ResourceListSorter(), 
        externalShareAlteredEventBusProvider.get(), 
        resourceNameDialogEventBusProvider.get(), 
        confirmationDialogEventBusProvider.get(), getConnectedSharesRepository());
  }

  private ShareLabelsProvider getShareLabelsProvider() {
    return new ShareLabelsProvider(provideApplicationContextProvider.get(), 
        new ShareExpirityDecider());
  }

  /**
   * A new PackageInformation per call. The PCL configuration, the IAP config provider and the
   * monitoring context provider each end up with their own instance.
   */
  private PackageInformation getPackageInformation() {
    return new PackageInformation(provideApplicationContextProvider.get());
  }

  /**
   * Uses QuotaHelper_Factory.newInstance instead of a constructor. The arguments must stay in that
   * method's parameter order, and a new QuotaHelper is returned on each call.
   */
  private QuotaHelper getQuotaHelper() {
    return QuotaHelper_Factory.newInstance(provideApplicationContextProvider.get(), 
        provideUpsellingPreferencesProvider.get(), getUpsellingConfig(), 
        quotaNotificationBuilderProvider.get(), 
        provideHostApiProvider.get(), provideTrackerHelperProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get(), getUpsellingLabelBuilder());
  }

  private BackupFolderManager getBackupFolderManager() {
    return new BackupFolderManager(provideApplicationContextProvider.get(), 
        provideBackupFolderCacheProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * Each call creates a fresh BackupFolderManager. The BackupFolderCache inside it comes from
   * provideBackupFolderCacheProvider, so separate managers share one cache only if that provider
   * returns the same object.
   */
  private UploadRepository getUploadRepository() {
    return new UploadRepository(provideOnlineStorageAccountManagerProvider.get(), 
        externalShareAlteredEventBusProvider.get(), 
        getExternalShareNetworkRequest(), getBackupFolderManager(), getMediaStoreHelper());
  }

  private LocalPclEnqueuer getLocalPclEnqueuer() {
    return new LocalPclEnqueuer(provideApplicationContextProvider.get());
  }

  private FolderManagerOpener getFolderManagerOpener() {
    return new FolderManagerOpener(provideApplicationContextProvider.get());
  }

  private DevelopmentConfig getDevelopmentConfig() {
    return new DevelopmentConfig(provideApplicationContextProvider.get());
  }

  private ExperimentalFeaturesConfig getExperimentalFeaturesConfig() {
    return new ExperimentalFeaturesConfig(provideApplicationContextProvider.get());
  }

  /**
   * Each call yields a separate ShareNotificationsManager. getWritableSharePushDataHandler and
   * getModuleNotificationManager therefore hold different managers, and both receive whatever
   * notificationManagerProxyProvider returns.
   */
  private ShareNotificationsManager getShareNotificationsManager() {
    return new ShareNotificationsManager(provideApplicationContextProvider.get(), 
        provideTrackerHelperProvider.get(), 
        notificationManagerProxyProvider.get());
  }

  private ResourceRepository getResourceRepository() {
    return new ResourceRepository(provideOnlineStorageAccountManagerProvider.get(), 
        provideApplicationContextProvider.get(), 
        provideResourceHelperProvider.get());
  }

  private WritableSharePushDataHandler getWritableSharePushDataHandler() {
    return new WritableSharePushDataHandler(getShareNotificationsManager(), 
        provideOnlineStorageAccountManagerProvider.get(), getResourceRepository());
  }

  /**
   * Builds the chain PushMessageHandler, WritableSharePushDataHandler, ShareNotificationsManager
   * and ResourceRepository anew on every call.
   */
  private PushMessageHandler getPushMessageHandler() {
    return new PushMessageHandler(getWritableSharePushDataHandler());
  }

  private TimelineSearchSpotlightStore getTimelineSearchSpotlightStore() {
    return new TimelineSearchSpotlightStore(provideApplicationContextProvider.get());
  }

  private AttentionMessageStore getAttentionMessageStore() {
    return new AttentionMessageStore(provideApplicationContextProvider.get());
  }

  private OnboardingStore getOnboardingStore() {
    return new OnboardingStore(provideApplicationContextProvider.get());
  }

  private AutoBackupAdvertisingPreferences getAutoBackupAdvertisingPreferences() {
    return AutoBackupAdvertisingPreferences_Factory.newInstance(provideApplicationContextProvider.get());
  }

  private CocosPCLConfiguration getCocosPCLConfiguration() {
    // pclConfiguration is called through the class name, so it is static and needs the module
    // instance passed in explicitly as its first argument.
    return ApplicationModule_PclConfigurationFactory.pclConfiguration(applicationModule, provideApplicationContextProvider.get(), provideOnlineStorageAccountManagerProvider.get(), getPackageInformation(), getDeveloperPreferences());
  }

  /**
   * Every call rebuilds the whole subgraph below. That includes a PushMessageHandler chain, the
   * timeline spotlight, attention message and onboarding stores, and a PCL configuration.
   * getDeveloperPreferences runs here and again inside getCocosPCLConfiguration. Keep the returned
   * object rather than calling this repeatedly.
   */
  private DeveloperActions getDeveloperActions() {
    return new DeveloperActions(provideApplicationContextProvider.get(), getDeveloperPreferences(), 
        getDevelopmentConfig(), getExperimentalFeaturesConfig(), faqCommandProvider.get(), 
        getPushMessageHandler(), autoBackupAdvertisingProvider.get(), 
        backupNotificationManagerProvider.get(), getTimelineSearchSpotlightStore(), 
        getAttentionMessageStore(), getOnboardingStore(), getAutoBackupAdvertisingPreferences(), 
        getCocosPCLConfiguration(), applyAppSettingsCommandProvider.get(), 
        quotaNotificationBuilderProvider.get());
  }

  private DayAndNightModeHelper getDayAndNightModeHelper() {
    return new DayAndNightModeHelper(provideApplicationContextProvider.get());
  }

  private ResourceExplorerProvider getResourceExplorerProvider() {
    return new ResourceExplorerProvider(getDeveloperPreferences());
  }

  private ExifDataManager getExifDataManager() {
    return new ExifDataManager(provideApplicationContextProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  private MediaDetailViewModelFactory getMediaDetailViewModelFactory() {
    return new MediaDetailViewModelFactory(getResourceRepository(), getExifDataManager(), 
        resourceNameDialogEventBusProvider.get(), 
        timelineAlteredEventBusProvider.get());
  }

  private ShareUrlConstructor getShareUrlConstructor() {
    return new ShareUrlConstructor(getSessionController(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  private RepositoryHelper getRepositoryHelper() {
    return new RepositoryHelper(provideApplicationContextProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  private SharesRepository getSharesRepository() {
    return new SharesRepository(provideResourceHelperProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get(), 
        provideApplicationContextProvider.get(), getRepositoryHelper());
  }

  private ShareDetailViewModelFactory getShareDetailViewModelFactory() {
    return new ShareDetailViewModelFactory(provideTrackerHelperProvider.get(), 
        getShareUrlConstructor(), getSharesRepository(), new ShareExpirityDecider(), 
        confirmationDialogEventBusProvider.get(), getAppSettingsPreferences());
  }

  /**
   * The ShareNotificationsManager here is a different instance from the one inside the push data
   * handler chain. Only the FileNotificationManager can be shared, through its provider.
   */
  private ModuleNotificationManager getModuleNotificationManager() {
    return new ModuleNotificationManager(provideFileNotificationManagerProvider.get(), 
        getShareNotificationsManager());
  }

  /**
   * Built via PushNetworkExecutor_Factory.newInstance. The arguments must follow that method's
   * parameter order. The OkHttpClient comes from provideOkHttpClientProvider, so it is shared only
   * as far as that provider shares it.
   */
  private PushNetworkExecutor getPushNetworkExecutor() {
    return PushNetworkExecutor_Factory.newInstance(provideApplicationContextProvider.get(), 
        provideOkHttpClientProvider.get(), getSessionController());
  }

  private CloudPushRequestHandler getCloudPushRequestHandler() {
    return new CloudPushRequestHandler(provideHostApiProvider.get(), 
        getPushNetworkExecutor(), new CloudPushUrnProvider());
  }

  /**
   * provideHostApiProvider.get() runs twice while building one CloudPush: once inside
   * getCloudPushRequestHandler and once as the last argument here. A new CurrentTime and
   * CloudPushUrnProvider are created each time.
   */
  private CloudPush getCloudPush() {
    return new CloudPush(provideOnlineStorageAccountManagerProvider.get(), 
        getCloudPushRequestHandler(), getAppSettingsPreferences(), new CurrentTime(), 
        provideHostApiProvider.get());
  }

  private QuotaRepository getQuotaRepository() {
    return new QuotaRepository(provideApplicationContextProvider.get());
  }

  /**
   * This AttentionMessageStore is a separate object from the ones built for getOnboarding and
   * getDeveloperActions. Each of the three is constructed over the same application context.
   */
  private AttentionMessagesManager getAttentionMessagesManager() {
    return new AttentionMessagesManager(getAttentionMessageStore(), 
        provideHostApiProvider.get(), new CurrentTime(), getQuotaRepository(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  private BackupFoldersMigrator.Migrator getMigrator() {
    return new BackupFoldersMigrator.Migrator(provideContentResolverProvider.get(), 
        provideSyncDatabaseAccessorProvider.get());
  }

  private BackupFoldersMigrator getBackupFoldersMigrator() {
    // provideSyncDatabaseAccessorProvider.get() is called twice, once for the inner Migrator and
    // once for this migrator. The two use one SyncDatabaseHelper only if that provider returns the
    // same object.
    return new BackupFoldersMigrator(getMigrator(), provideSyncDatabaseAccessorProvider.get());
  }

  private SystemUpdateStore getSystemUpdateStore() {
    return new SystemUpdateStore(provideApplicationContextProvider.get());
  }

  /**
   * Builds the full migration chain on each call: a BackupFoldersMigrator with its own Migrator,
   * plus a new SystemUpdateStore.
   */
  private SystemUpdateMigrator getSystemUpdateMigrator() {
    return new SystemUpdateMigrator(getBackupFoldersMigrator(), getSystemUpdateStore());
  }

  private CloudIapConfigProvider getCloudIapConfigProvider() {
    return new CloudIapConfigProvider(provideApplicationContextProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get(), getPackageInformation());
  }

  private Android11PermissionsMigrator getAndroid11PermissionsMigrator() {
    return new Android11PermissionsMigrator(autoUploadManagerProvider.get(), 
        provideTrackerHelperProvider.get(), timeTrackerProvider.get(), 
        androidPermissionsProvider.get());
  }

  private AutobackupConfig getAutobackupConfig() {
    return new AutobackupConfig(provideApplicationContextProvider.get(), 
        getDeveloperPreferences());
  }

  private Navigation getNavigation() {
    return new Navigation(getResourceExplorerProvider(), getNavigationStore(), 
        getExperimentalFeaturesConfig());
  }

  /**
   * The onboarding and attention message stores here are fresh instances, not the ones held by
   * getAttentionMessagesManager.
   */
  private Onboarding getOnboarding() {
    return new Onboarding(getOnboardingStore(), getAttentionMessageStore());
  }

  /**
   * The AutoBackupAdvertising, AndroidPermissions and command executor all come from providers.
   * This method only adds a new observer object around them.
   */
  private AutoBackupAdvertisingContentObserver getAutoBackupAdvertisingContentObserver() {
    return new AutoBackupAdvertisingContentObserver(
        autoBackupAdvertisingProvider.get(), androidPermissionsProvider.get(), 
        provideCommandExecutorProvider.get());
  }

  private InternalSharesViewModelFactory getInternalSharesViewModelFactory() {
    return new InternalSharesViewModelFactory(provideApplicationContextProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get(), 
        confirmationDialogEventBusProvider.get());
  }

  private ContainerEvents getContainerEvents() {
    return new ContainerEvents(provideApplicationContextProvider.get(), 
        resourceNameDialogEventBusProvider.get(), new EventBusToRxJavaConverter(), 
        timelineAlteredEventBusProvider.get());
  }

  private SearchRepository getSearchRepository() {
    return new SearchRepository(
        provideOnlineStorageAccountManagerProvider.get(), 
        new DailyAggregationResponseConverter());
  }

  private Installation getInstallation() {
    return new Installation(getAppSettingsPreferences());
  }

  private MonitoringContextProvider getMonitoringContextProvider() {
    return new MonitoringContextProvider(getPackageInformation(), getInstallation());
  }

  private MonitoringLogStore getMonitoringLogStore() {
    return new MonitoringLogStore(provideApplicationContextProvider.get());
  }

  private MonitoringConfig getMonitoringConfig() {
    return new MonitoringConfig(provideApplicationContextProvider.get(), getMonitoringLogStore());
  }

  /**
   * getMonitoringLogStore is called twice here, once directly and once inside getMonitoringConfig.
   * MonitoringConfig and TimelineInconsistencyMonitoring therefore each hold their own
   * MonitoringLogStore object.
   */
  private TimelineInconsistencyMonitoring getTimelineInconsistencyMonitoring() {
    return new TimelineInconsistencyMonitoring(provideApplicationContextProvider.get(), 
        getMonitoringContextProvider(), getMonitoringConfig(), getMonitoringLogStore());
  }

  /**
   * Creating the detector builds the whole monitoring chain: TimelineInconsistencyMonitoring, a
   * MonitoringContextProvider with a new PackageInformation and Installation, a MonitoringConfig
   * and two log stores.
   */
  private NetworkResponseInconsistencyDetector getNetworkResponseInconsistencyDetector() {
    return new NetworkResponseInconsistencyDetector(getTimelineInconsistencyMonitoring());
  }
}
