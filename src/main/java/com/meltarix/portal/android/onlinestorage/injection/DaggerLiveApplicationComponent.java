/*
 * Assembles the online-storage application's object graph and hands its objects out through public
 * getters and inject overloads. Builder collects three modules, and the private constructor keeps
 * two of them and runs initialize. Initialize assigns every Provider field in dependency order, so
 * each factory receives providers that are already set. Providers wrapped in DoubleCheck or
 * SingleCheck cache one object per component, while the private get helpers and several public
 * getters build fresh object trees on each call. Public inject overloads delegate to private
 * injectX methods that read their values when called, and a few overloads set nothing at all.
 */
package com.meltarix.portal.android.onlinestorage.injection;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import com.meltarix.android.pcl.controller.CocosPCLConfiguration;
import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.CrashReporter;
import com.meltarix.portal.android.lib.moduleintegrator.host.Directories;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.lib.rest.HeaderProvider;
import com.meltarix.portal.android.onlinestorage.account.DeleteAccountCommand;
import com.meltarix.portal.android.onlinestorage.account.DeleteAccountCommand_MembersInjector;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.account.dropdown.AccountsFragment;
import com.meltarix.portal.android.onlinestorage.account.dropdown.AccountsFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.activity.AccountInfoActivity;
import com.meltarix.portal.android.onlinestorage.activity.AccountInfoActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity;
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.activity.BaseFileListActivity;
import com.meltarix.portal.android.onlinestorage.activity.ResourceBrowserActivity;
import com.meltarix.portal.android.onlinestorage.activity.ResourceBrowserActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity;
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.adapter.ResourceGridViewHolder;
import com.meltarix.portal.android.onlinestorage.adapter.ResourceGridViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder;
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.adapter.TargetViewHolder;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessageStore;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessageStore_Factory;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager_Factory;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.QuotaRepository;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.QuotaRepository_Factory;
import com.meltarix.portal.android.onlinestorage.advertising.loginwizard.AutoUploadLoginWizardStep;
import com.meltarix.portal.android.onlinestorage.advertising.loginwizard.AutoUploadLoginWizardStep_MembersInjector;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.Onboarding;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingActivity;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingFragment;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingStore;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingViewModelFactory;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.CloudPclProvider;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.LocalPclValidator;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OTTJumpHandler;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OnlineStoragePclActionExecutor;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OnlineStoragePclActionExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclDisplayer;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclIapActionExecutor;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.local.LocalPclEnqueuer;
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences;
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences_Factory;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.CrashTrackingConfig;
import com.meltarix.portal.android.onlinestorage.config.CrashTrackingConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.DevelopmentConfig;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig;
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.PreferencesToRxJavaConverter;
import com.meltarix.portal.android.onlinestorage.config.PreferencesToRxJavaConverter_Factory;
import com.meltarix.portal.android.onlinestorage.config.RegistrationConfig;
import com.meltarix.portal.android.onlinestorage.config.RegistrationConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig;
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig_Factory;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider_Factory;
import com.meltarix.portal.android.onlinestorage.developer.AdbDebugBroadcastReceiver;
import com.meltarix.portal.android.onlinestorage.developer.AdbDebugBroadcastReceiver_MembersInjector;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperActions;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences_Factory;
import com.meltarix.portal.android.onlinestorage.explorer.ContentObserverToRxJavaConverter;
import com.meltarix.portal.android.onlinestorage.explorer.ExplorerFragment;
import com.meltarix.portal.android.onlinestorage.explorer.ExplorerFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.explorer.ExplorerRepository;
import com.meltarix.portal.android.onlinestorage.explorer.ExplorerViewModelProvider;
import com.meltarix.portal.android.onlinestorage.explorer.FolderContentStateMachine;
import com.meltarix.portal.android.onlinestorage.fragment.AttentionMessageOnboardingFragment;
import com.meltarix.portal.android.onlinestorage.fragment.AttentionMessageOnboardingFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.DeleteAccountConfirmationFragment;
import com.meltarix.portal.android.onlinestorage.fragment.DeleteAccountConfirmationFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.ForceUpdateFragment;
import com.meltarix.portal.android.onlinestorage.fragment.ForceUpdateFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.PrepareFilesToUploadFragment;
import com.meltarix.portal.android.onlinestorage.fragment.PrepareFilesToUploadFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.TargetOperationConflictResolutionDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.TargetOperationConflictResolutionDialogFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.Navigation;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationDrawerFragment;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationDrawerFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationStore;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.ResourceExplorerProvider;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.SmartDriveFragment;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.SmartDriveFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.BaseResourceListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.BaseResourceListFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ContentManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ContentManager_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileActionsManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileActionsManager_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.NavigationManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceBrowserFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceBrowserFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceListFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceListPclHelper;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TargetResourceListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TrashListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TrashListFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.sortorder.SortOrderDialog;
import com.meltarix.portal.android.onlinestorage.fragment.sortorder.SortOrderDialog_MembersInjector;
import com.meltarix.portal.android.onlinestorage.inapppurchase.CloudIapConfigProvider;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdNetworkExecutor;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker_Enqueuer_Factory;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule_PclConfigurationFactory;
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
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule_ProvideCloudCoreDataCleanerFactory;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule_ProvideHeaderProviderFactory;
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
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupTrackingHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.BootReceiver;
import com.meltarix.portal.android.onlinestorage.mediabackup.BootReceiver_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.CameraFolderDetector;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaBackupService;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaBackupService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreHelper_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaUploader;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaUploader_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.SingleEventStoragePermissionRevokedEventBus;
import com.meltarix.portal.android.onlinestorage.mediabackup.SingleEventStoragePermissionRevokedEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingMediaStore;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingMediaStore_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.AutoBackupAdvertisingContentObserver;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaContentObserverJobService;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaContentObserverJobService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObserverExecutor;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObserverExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObservingServiceController;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObservingServiceController_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.AutoBackupAdvertisingNotification;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.AutoBackupAdvertisingNotification_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.FolderManagerOpener;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationIntentHandlingService;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationIntentHandlingService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker_Enqueuer_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadUiStateIconSetter;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListActivity;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListFinishedEventBus;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListFinishedEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListPresenter;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListPresenter_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime_Factory;
import com.meltarix.portal.android.onlinestorage.mediabrowser.DownloadUrlRepository;
import com.meltarix.portal.android.onlinestorage.mediabrowser.DownloadUrlRepository_Factory;
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity;
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaPreviewBaseFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabrowser.image.ImagePreviewFragment;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.ExifDataManager;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailActivity;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailFragment;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailViewModelFactory;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.ExoPlayerWrapper;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoCacheProvider;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoCacheProvider_Factory;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPlayerFragment;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPlayerFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPreviewFragment;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPreviewFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.data.CloudCoreDataCleaner;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.modules.Android11PermissionsMigrator;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;
import com.meltarix.portal.android.onlinestorage.modules.FileModule_MembersInjector;
import com.meltarix.portal.android.onlinestorage.modules.OnlineStorageIntentResolver;
import com.meltarix.portal.android.onlinestorage.modules.OnlineStorageIntentResolver_Factory;
import com.meltarix.portal.android.onlinestorage.modules.SystemUpdateMigrator;
import com.meltarix.portal.android.onlinestorage.modules.SystemUpdateStore;
import com.meltarix.portal.android.onlinestorage.monitoring.Installation;
import com.meltarix.portal.android.onlinestorage.monitoring.Installation_Factory;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore_Factory;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogWorker;
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.monitoring.RemoteLoggerConfig;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineMonitoring;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineRawDataToInfoConverter;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistencyMonitoring;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring_Factory;
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider;
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider_Factory;
import com.meltarix.portal.android.onlinestorage.network.PushNetworkExecutor;
import com.meltarix.portal.android.onlinestorage.network.PushNetworkExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.network.QuotaNetworkExecutor;
import com.meltarix.portal.android.onlinestorage.network.QuotaNetworkExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.network.SessionController;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.notifications.ModuleNotificationManager;
import com.meltarix.portal.android.onlinestorage.preferences.SettingsFragment;
import com.meltarix.portal.android.onlinestorage.preferences.SettingsFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.about.AboutPreferenceFragment;
import com.meltarix.portal.android.onlinestorage.preferences.about.AboutPreferenceFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutoUploadEnabler;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferenceFragment;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferenceFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesPresenter;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesPresenter_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.debugmenu.AppSettingsModule;
import com.meltarix.portal.android.onlinestorage.preferences.debugmenu.AppSettingsModule_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.feedback.FeedbackMailComposer;
import com.meltarix.portal.android.onlinestorage.preferences.general.GeneralPreferenceFragment;
import com.meltarix.portal.android.onlinestorage.preferences.general.GeneralPreferenceFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.general.GeneralPreferencesActivity;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCocosWorker;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCocosWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCommandProvider;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCommandProvider_Factory;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqConfig;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqConfig_Factory;
import com.meltarix.portal.android.onlinestorage.preferences.help.HelpAndFeedbackFragment;
import com.meltarix.portal.android.onlinestorage.preferences.help.HelpAndFeedbackFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.notifications.NotificationPreferencesFragment;
import com.meltarix.portal.android.onlinestorage.preferences.notifications.NotificationPreferencesFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.push.CloudPush;
import com.meltarix.portal.android.onlinestorage.push.CloudPushRequestHandler;
import com.meltarix.portal.android.onlinestorage.push.CloudPushUrnProvider;
import com.meltarix.portal.android.onlinestorage.push.PushMessageHandler;
import com.meltarix.portal.android.onlinestorage.push.ShareNotificationsManager;
import com.meltarix.portal.android.onlinestorage.push.WritableSharePushDataHandler;
import com.meltarix.portal.android.onlinestorage.receiver.BackupFoldersMigrator;
import com.meltarix.portal.android.onlinestorage.receiver.OnModuleAppUpdateReceiver;
import com.meltarix.portal.android.onlinestorage.receiver.OnModuleAppUpdateReceiver_MembersInjector;
import com.meltarix.portal.android.onlinestorage.restfsrepository.FullRestFSClientImpl;
import com.meltarix.portal.android.onlinestorage.restfsrepository.FullRestFSClientImpl_MembersInjector;
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository;
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoDbAccessor;
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents_Factory;
import com.meltarix.portal.android.onlinestorage.search.DailyAggregationResponseConverter;
import com.meltarix.portal.android.onlinestorage.search.EventBusToRxJavaConverter;
import com.meltarix.portal.android.onlinestorage.search.EventBusToRxJavaConverter_Factory;
import com.meltarix.portal.android.onlinestorage.search.SearchRepository;
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.search.search.SearchActivity;
import com.meltarix.portal.android.onlinestorage.search.search.SearchActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.search.SearchFragment;
import com.meltarix.portal.android.onlinestorage.search.search.SearchFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.search.SearchViewModelFactory;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.StableTimelineFragment;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.StableTimelineFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.TimelineViewModelFactory;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist.TimelineDataSource;
import com.meltarix.portal.android.onlinestorage.search.timeline.BackupDialog;
import com.meltarix.portal.android.onlinestorage.search.timeline.BackupDialog_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.SuggestionsExtension;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeLineLoadingTimeTracker;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeLineLoadingTimeTracker_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeTracker;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeTracker_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchEventBus;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchFilterFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchFilterFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchFilterViewModelFactory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchResultsActivity;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchResultsActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchSuggestionsFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchSuggestionsFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchSuggestionsViewModelFactory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineViewModelFactoryWrapper;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.DailyAggregationConverter;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineMemoryDataSource;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelinePersistedDataSource;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineSectionWithStatusViewHolder;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineSectionWithStatusViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineStoreItemToTimelineItemConverter;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging.NetworkResponseInconsistencyDetector;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineItemDatabaseProvider;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineItemDatabaseProvider_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreProvider;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreProvider_Factory;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsHistoryProvider;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsListCleaner;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsMerger;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsNameUniquifier;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlight;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightOverlay;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightOverlay_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightStore;
import com.meltarix.portal.android.onlinestorage.service.DownloadService;
import com.meltarix.portal.android.onlinestorage.service.DownloadService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.service.QueueWorkerService;
import com.meltarix.portal.android.onlinestorage.service.QueueWorkerService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.ConnectedSharesRepository;
import com.meltarix.portal.android.onlinestorage.shares.RepositoryHelper;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider;
import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor;
import com.meltarix.portal.android.onlinestorage.shares.SharesRepository;
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity;
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailViewModelFactory;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareActivity;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus_Factory;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider_Factory;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareFragment;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareViewModelFactory;
import com.meltarix.portal.android.onlinestorage.shares.link.ResourceListSorter;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest_Factory;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareRestApiBuilder;
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareRestApiBuilder_Factory;
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalSharesFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalSharesFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalSharesViewModelFactory;
import com.meltarix.portal.android.onlinestorage.shares.list.external.OpenShareInBrowserFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.external.OpenShareInBrowserFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.external.adapter.ExternalShareListViewHolder;
import com.meltarix.portal.android.onlinestorage.shares.list.external.adapter.ExternalShareListViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalSharesFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalSharesFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalSharesViewModelFactory;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter.InternalShareListViewHolder;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter.InternalShareListViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.picker.CompatibleApps;
import com.meltarix.portal.android.onlinestorage.shares.picker.ExportedActivitiesRetriever;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerAdapter;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerDialogFragment;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerDialogFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerStore;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerViewModelFactory;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder;
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateDownloadTransfer;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateDownloadTransfer_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateUploadTransfer;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateUploadTransfer_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationBuilder_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationBuilder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkDownloadService;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkDownloadService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadItem;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadItem_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadServiceExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadServiceExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.service.QuotaHelper;
import com.meltarix.portal.android.onlinestorage.transfer.service.QuotaHelper_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.service.TransferService;
import com.meltarix.portal.android.onlinestorage.transfer.service.TransferService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadItem;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadItem_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadRepository;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadServiceExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadServiceExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.transfer.ui.DownloadQueueFragment;
import com.meltarix.portal.android.onlinestorage.transfer.ui.DownloadQueueFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.ui.UploadQueueFragment;
import com.meltarix.portal.android.onlinestorage.transfer.ui.UploadQueueFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPerformer;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences_MembersInjector;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions_Factory;
import com.meltarix.portal.android.onlinestorage.utils.BadCredentialsDialog;
import com.meltarix.portal.android.onlinestorage.utils.BadCredentialsDialog_MembersInjector;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;
import com.meltarix.portal.android.onlinestorage.utils.DayAndNightModeHelper;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.FileImportHelper;
import com.meltarix.portal.android.onlinestorage.utils.LoginHelper;
import com.meltarix.portal.android.onlinestorage.utils.LoginHelper_Factory;
import com.meltarix.portal.android.onlinestorage.utils.ModuleDataCleaner;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;
import com.meltarix.portal.android.onlinestorage.utils.PowerManagerHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation_Factory;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;
import com.meltarix.portal.android.onlinestorage.workers.AppSettingsCocosWorker;
import com.meltarix.portal.android.onlinestorage.workers.AppSettingsCocosWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.workers.AutoUploadWorker;
import com.meltarix.portal.android.onlinestorage.workers.AutoUploadWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.workers.DownloadPclConfigWorker;
import com.meltarix.portal.android.onlinestorage.workers.DownloadPclConfigWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.workers.DownloadServiceStartingWorker;
import com.meltarix.portal.android.onlinestorage.workers.UploadQueueRetryingWorker;
import com.meltarix.portal.android.onlinestorage.workers.UploadQueueRetryingWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.workers.UploadServiceStartingWorker;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Generated live application component. It holds the providers for the
 * application's services and builds the helper objects that are created on
 * demand from them.
 *
 * Wires the application's object graph from two kinds of sources. Provider fields decide through
 * their own get() whether an object is reused. The private get* methods call a constructor or
 * factory on every invocation and never cache, so each caller gets a fresh object, and so does
 * each nested use. To share an object across consumers, it has to come from a Provider; routing it
 * through one of these methods will not share it.
 *
 * Generated Dagger component for the live application. These factory helpers build timeline,
 * search, sharing, explorer and suggestion objects from the providers and repositories it holds.
 *
 * Generated Dagger component for the live application. The initialize method wires up the
 * providers from the application, tracker and smart drive modules, plus the config, monitoring,
 * search, transfer and sharing providers.
 *
 * Implements LiveApplicationComponent. Each getter either returns what a Provider field yields or
 * calls a constructor directly, and each inject overload forwards to a private injectX method
 * named after the target type. Provider-backed getters return whatever the provider hands out, so
 * whether callers share an instance depends on that provider. Constructor-backed getters return a
 * new object on every call.
 *
 * Component that fills the injectable members of objects the platform or other code has already
 * constructed. Each inject method sets members on the given instance and returns that same
 * instance, so a caller can inject and use it in one expression. Every dependency is fetched with
 * get() at injection time; whether two injections receive the same object depends on the provider
 * bound to the field, not on this class.
 *
 * Fills dependencies into objects that the Android framework or other code creates, such as
 * activities, fragments, view holders and commands. Each inject method sets fields on an instance
 * it is handed and returns that same instance, so a caller can use the call inline. Values come
 * from Provider.get() at injection time, not when a provider field is assigned.
 *
 * Application-wide component. Each private inject method takes an object the platform already
 * built (activity, fragment, service, worker, receiver or view holder), assigns its fields through
 * the matching members injector, and returns that same instance. Until the method runs, those
 * fields stay unset.
 *
 * Component that fills the dependencies of existing objects. Each private inject method writes
 * members into the instance it is given and returns that same instance, so callers may inject and
 * use the result in one expression.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * Cached with DoubleCheck for the lifetime of this component. It is handed to the tracker-store
   * factory in initialize, so it must be assigned before provideTrackerStoreProvider. The
   * general-preferences and upselling-preferences injections also read it directly.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Unwrapped factory, so this component does not memoize it. Its only reader is
   * installationProvider. getAppSettingsPreferences ignores this field and constructs its own
   * instance, so an object reached through this chain and one from the getter are separate
   * objects.
   */
  private Provider<AppSettingsPreferences> appSettingsPreferencesProvider;

  /**
   * Unwrapped factory that feeds the app-settings command, FAQ command and monitoring-context
   * factories. The private getPackageInformation helper builds its instances independently and
   * does not read this field.
   */
  private Provider<PackageInformation> packageInformationProvider;

  /**
   * Passed only into the ApplyAppSettingsCommandProvider factory. The public getRegistrationConfig
   * getter builds its own RegistrationConfig instead of reading this field.
   */
  private Provider<RegistrationConfig> registrationConfigProvider;

  /**
   * Consumed only by the faqCommandProvider factory. HelpAndFeedbackFragment is handed a separate
   * FaqConfig from getFaqConfig.
   */
  private Provider<FaqConfig> faqConfigProvider;

  /**
   * DoubleCheck-cached, so FaqCocosWorker and DeveloperActions receive the same FaqCommandProvider
   * within one component.
   */
  private Provider<FaqCommandProvider> faqCommandProvider;

  /**
   * Unwrapped factory fed to the AutoUploadManager and app-settings command factories.
   * SettingsFragment receives a separate AutobackupConfig from getAutobackupConfig.
   */
  private Provider<AutobackupConfig> autobackupConfigProvider;

  /**
   * Its value is passed into the account-manager factory, so initialize assigns it before
   * provideOnlineStorageAccountManagerProvider. getTrafficControlConfig builds a separate object
   * and does not read this field.
   */
  private Provider<TrafficControlConfig> trafficControlConfigProvider;

  /**
   * Read only by the app-settings command factory. Navigation and SmartDriveFragment are given
   * separate objects built by getExperimentalFeaturesConfig.
   */
  private Provider<ExperimentalFeaturesConfig> experimentalFeaturesConfigProvider;

/**
 * Root dependency that nearly every factory and helper reads. Initialize assigns it second, ahead
 * of every factory that takes it. A factory created before this assignment would have captured
 * null.
 */
private Provider<Context> provideApplicationContextProvider;

  /**
   * DoubleCheck-cached over a factory that takes fourteen providers. The public getter,
   * DeveloperActions and AppSettingsCocosWorker therefore share one object per component.
   */
  private Provider<ApplyAppSettingsCommandProvider> applyAppSettingsCommandProvider;

  /**
   * Passed only into the app-settings command factory. Nothing else in this component reads it.
   */
  private Provider<CrashTrackingConfig> crashTrackingConfigProvider;

  /**
   * One RxCommandExecutor per component, cached with DoubleCheck. It is shared by resource-list
   * fragments, the auto-upload presenter, the media job service, FileModule, the content observer
   * and AutoUploadManager.
   */
  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  /**
   * DoubleCheck-cached and read by getQuotaHelper. The separate inject(UpsellingPreferences)
   * overload fills the fields of an instance built elsewhere and does not use this provider.
   */
  private Provider<UpsellingPreferences> provideUpsellingPreferencesProvider;

  /**
   * DoubleCheck-cached resolver derived from the application context. Only getMigrator reads it.
   */
  private Provider<ContentResolver> provideContentResolverProvider;

  /**
   * DoubleCheck-cached TimeTracker built from a CurrentTime factory. The same tracker is handed to
   * TimeLineLoadingTimeTracker and to Android11PermissionsMigrator.
   */
  private Provider<TimeTracker> timeTrackerProvider;

  /**
   * DoubleCheck-cached so that the dialog fragment and its listeners hold the same bus. Those
   * listeners include TrashListFragment and the share view-model factories. Without the cache, a
   * dialog could post to a bus no listener is subscribed to.
   */
  private Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;

  /**
   * Cached with DoubleCheck and shared by the persisted timeline data source and
   * TimelineMonitoring. Initialize assigns it last because it depends on timeTrackerProvider.
   */
  private Provider<TimeLineLoadingTimeTracker> timeLineLoadingTimeTrackerProvider;

  /**
   * DoubleCheck-cached and read by getPresenterProvider and by the AutouploadPreferenceFragment
   * injection.
   */
  private Provider<PresenterProvider> providePresenterProvider;

  /**
   * One shared context provider, used by downloadUrlRepositoryProvider, DownloadService and
   * ExternalShareViewModelFactory, so all three look up the same data.
   */
  private Provider<ExternalShareContextProvider> externalShareContextProvider;

  /**
   * DoubleCheck-cached main-thread Handler. Only getMainThreadHandler reads it.
   */
  private Provider<Handler> provideMainThreadHandlerProvider;

  /**
   * DoubleCheck-cached. It is read by resource lists, preferences, upload items, the REST client
   * and the explorer and share repositories.
   */
  private Provider<ResourceHelper> provideResourceHelperProvider;

  /**
   * Unwrapped factory passed only into the AutoUploadUiState factory. View-model factories get
   * separate ContainerEvents from getContainerEvents, built with a plain new converter.
   */
  private Provider<ContainerEvents> containerEventsProvider;

  /**
   * SingleCheck caches it without locking. Concurrent first calls could each build one, but after
   * the first store, SmartDriveFragment injections reuse the stored resolver.
   */
  private Provider<OnlineStorageIntentResolver> onlineStorageIntentResolverProvider;

  /**
   * DoubleCheck-cached account manager and the most widely read dependency here. Its factory takes
   * the context, traffic-control and OkHttp providers, which is why initialize assigns those three
   * first.
   */
  private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;

  /**
   * Unwrapped and passed only into the QuotaNotificationBuilder factory. Other consumers use
   * getUpsellingLabelBuilder, which builds a new builder with its own UpsellingConfig.
   */
  private Provider<UpsellingLabelBuilder> upsellingLabelBuilderProvider;

  /**
   * Shared bus so the resource-name dialog and ContainerEvents and MediaDetailViewModelFactory
   * observe the same stream of events.
   */
  private Provider<ResourceNameDialogEventBus> resourceNameDialogEventBusProvider;

  /**
   * Middle link of the chain from appSettingsPreferencesProvider through installationProvider to
   * monitoringContextProvider, none of which is cached.
   */
  private Provider<Installation> installationProvider;

  /**
   * DoubleCheck-cached and injected into UploadItem, DownloadItem and DownloadService, so all
   * three see one notifications object.
   */
  private Provider<EventBusNotifications> provideEventBusNotificationsProvider;

  /**
   * Unwrapped link that exists only to feed externalShareNetworkRequestProvider.
   */
  private Provider<ExternalShareRestApiBuilder> externalShareRestApiBuilderProvider;

  /**
   * Feeds downloadUrlRepositoryProvider only. DownloadItem, DownloadService, UploadRepository and
   * the share view-model factory use getExternalShareNetworkRequest instead, which gives each of
   * them its own request object and REST API builder.
   */
  private Provider<ExternalShareNetworkRequest> externalShareNetworkRequestProvider;

  /**
   * DoubleCheck-cached bus that connects the share repositories, upload repository and share
   * view-model factories to one event stream.
   */
  private Provider<ExternalShareAlteredEventBus> externalShareAlteredEventBusProvider;

  /**
   * Unwrapped and handed only to the AutoUploadManager factory.
   */
  private Provider<MediaObservingServiceController> mediaObservingServiceControllerProvider;

  /**
   * DoubleCheck-cached executor injected into MediaBackupService.
   */
  private Provider<MediaObserverExecutor> mediaObserverExecutorProvider;

  /**
   * DoubleCheck-cached and read by getDirectories and the REST client injection.
   */
  private Provider<Directories> provideDirectoriesProvider;

  /**
   * One UI-state object per component. The transfer services, both timeline fragments,
   * BackupDialog and the section view holder all observe the same state.
   */
  private Provider<AutoUploadUiState> autoUploadUiStateProvider;

  /**
   * DoubleCheck-cached repository shared by MediaBrowserActivity and VideoPreviewFragment.
   */
  private Provider<DownloadUrlRepository> downloadUrlRepositoryProvider;

/**
 * DoubleCheck-cached host API shared by getters, helpers and injections. It is also an input of
 * upsellingConfigProvider, so it is assigned before that provider.
 */
private Provider<HostApi> provideHostApiProvider;

  /**
   * Shared bus linking ContainerEvents, MediaDetailViewModelFactory and MediaBrowserActivity.
   */
  private Provider<TimelineAlteredEventBus> timelineAlteredEventBusProvider;

  /**
   * Unwrapped factory fed to usageMonitoringProvider and the app-settings command factory.
   * getMonitoringConfig builds separate instances for the timeline monitoring helpers.
   */
  private Provider<MonitoringConfig> monitoringConfigProvider;

  /**
   * Unwrapped factory passed to the app-settings command and label-builder factories.
   * getUpsellingConfig is an independent path that builds its own config.
   */
  private Provider<UpsellingConfig> upsellingConfigProvider;

/**
 * SingleCheck-cached permissions helper read by many injections and by the AutoUploadManager
 * factory.
 */
private Provider<AndroidPermissions> androidPermissionsProvider;

  /**
   * SingleCheck-cached proxy shared by the backup and advertising notifications, the quota and
   * transfer notification builders, and ShareNotificationsManager.
   */
  private Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  /**
   * DoubleCheck-cached. It is read by the transfer services, DownloadService, the notification
   * builders and ModuleNotificationManager.
   */
  private Provider<FileNotificationManager> provideFileNotificationManagerProvider;

  /**
   * SingleCheck-cached manager built from the context and notification-proxy providers, both of
   * which initialize assigns before it.
   */
  private Provider<BackupNotificationManager> backupNotificationManagerProvider;

  /**
   * SingleCheck-cached builder shared by QuotaHelper, AccountInfoActivity and DeveloperActions.
   */
  private Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider;

  /**
   * DoubleCheck-cached network utilities, also passed into the advertising factory and
   * TimelineRawDataToInfoConverter.
   */
  private Provider<NetworkUtils> provideNetworkUtilsProvider;

  /**
   * Unwrapped and consumed only by attentionMessagesManagerProvider. getQuotaRepository builds a
   * separate instance.
   */
  private Provider<QuotaRepository> quotaRepositoryProvider;

  /**
   * SingleCheck-cached and injected into both bulk transfer services, so upload and download
   * notifications come from one manager.
   */
  private Provider<TransferNotificationManager> transferNotificationManagerProvider;

  /**
   * DoubleCheck-cached so AutoUploadManager, MediaUploader and SmartDriveFragment share one bus
   * for the permission-revoked event.
   */
  private Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider;

  /**
   * Built from provideTransferDatabaseHelperProvider, so initialize assigns it immediately after
   * that provider.
   */
  private Provider<SyncDatabaseHelper> provideSyncDatabaseAccessorProvider;

  /**
   * DoubleCheck-cached and read by timelineStoreProvider, ModuleDataCleaner and the search-filter
   * view-model factory.
   */
  private Provider<TimelineItemDatabaseProvider> timelineItemDatabaseProvider;

  /**
   * Depends on the context, account-manager and item-database providers. ModuleDataCleaner reads
   * it and so does the persisted timeline data source.
   */
  private Provider<TimelineStoreProvider> timelineStoreProvider;

  /**
   * DoubleCheck-cached and exposed only through getCrashReporter.
   */
  private Provider<CrashReporter> provideCrashReporterProvider;

  /**
   * Unwrapped and passed only to attentionMessagesManagerProvider. Helpers use
   * getAttentionMessageStore, which builds separate stores on the same context.
   */
  private Provider<AttentionMessageStore> attentionMessageStoreProvider;

  /**
   * SingleCheck-cached and injected into BulkUploadService and SmartDriveFragment.
   * BulkDownloadService is not given it.
   */
  private Provider<UsageMonitoring> usageMonitoringProvider;

  /**
   * Unwrapped and used only by usageMonitoringProvider. getMonitoringContextProvider builds a
   * separate tree for the timeline helpers.
   */
  private Provider<MonitoringContextProvider> monitoringContextProvider;

  /**
   * Unwrapped and passed to both monitoringConfigProvider and usageMonitoringProvider, so one
   * UsageMonitoring build asks this factory twice.
   */
  private Provider<MonitoringLogStore> monitoringLogStoreProvider;

  /**
   * DoubleCheck-cached tracker store. It needs provideSharedPreferencesProvider and is read by
   * AutoUploadManager, TransferNotificationManager and BackupTrackingHelper.
   */
  private Provider<TrackerStore> provideTrackerStoreProvider;

  /**
   * Tracker cached with DoubleCheck. It has no dependencies inside this component, which is why
   * initialize can assign it first.
   */
  private Provider<Tracker> provideTrackerHelperProvider;

  /**
   * DoubleCheck-cached database helper that is the source of provideSyncDatabaseAccessorProvider
   * and providerTransferQueueHelperProvider.
   */
  private Provider<TransferDatabaseHelper> provideTransferDatabaseHelperProvider;

  /**
   * Unwrapped and consumed only by transferNotificationManagerProvider.
   * inject(TransferNotificationBuilder) is a separate path that fills fields of an instance built
   * elsewhere.
   */
  private Provider<TransferNotificationBuilder> transferNotificationBuilderProvider;

  /**
   * One OkHttpClient per component, cached with DoubleCheck. Network helpers, transfers, video
   * playback and the account manager all share it.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * DoubleCheck-cached and read by getCloudPclProvider and getPclDisplayer.
   */
  private Provider<PCLProvider> providePCLProvider;

  /**
   * SingleCheck-cached enqueuer injected into FileModule. It is a different provider from
   * enqueuerProvider, which serves AutoUploadResumingWorker.
   */
  private Provider<ObfuscatedIapUserIdWorker.Enqueuer> enqueuerProvider2;

  /**
   * Unwrapped and passed only into the app-settings command factory. FileModule gets a separate
   * manager from getAttentionMessagesManager.
   */
  private Provider<AttentionMessagesManager> attentionMessagesManagerProvider;

  /**
   * DoubleCheck-cached and read by the NavigationDrawerFragment injection.
   */
  private Provider<FileModule> provideFileModuleProvider;

  /**
   * DoubleCheck-cached executor passed into the transfer queue helper, TransferHelper and
   * MediaUploader.
   */
  private Provider<CancellableExecutor> provideTransferServiceExecutorProvider;

  /**
   * DoubleCheck-cached queue helper. It is built from the transfer database, context, auto-upload
   * store and transfer executor providers, all of which are assigned before it.
   */
  private Provider<TransferQueueHelper> providerTransferQueueHelperProvider;

  /**
   * SingleCheck-cached and shared by file actions, upload preparation, external share screens and
   * timeline, search and explorer factories.
   */
  private Provider<TransferHelper> transferHelperProvider;

  /**
   * Unwrapped factory handed to the transfer-queue, AutoUploadManager and AutoUploadUiState
   * factories. Because it is not cached here, each of them may receive its own store.
   */
  private Provider<AutoUploadStore> autoUploadStoreProvider;

  /**
   * DoubleCheck-cached and read by BackupFolderManager and AutoUploadEnabler.
   */
  private Provider<BackupFolderCache> provideBackupFolderCacheProvider;

  /**
   * Unwrapped factory passed to autobackup, upselling, app-settings and FAQ factories.
   * getDeveloperPreferences constructs separate objects for the helpers.
   */
  private Provider<DeveloperPreferences> developerPreferencesProvider;

  /**
   * DoubleCheck-cached manager whose factory takes fifteen inputs. Initialize assigns it only
   * after each provider it needs.
   */
  private Provider<AutoUploadManager> autoUploadManagerProvider;

/**
 * Unwrapped and passed only to the AutoUploadManager factory.
 */
private Provider<AutoUploadResumingWorker.Enqueuer> enqueuerProvider;

  /**
   * Feeds only autoBackupAdvertisingMediaStoreProvider. getMediaStoreHelper builds its own helpers
   * and does not read this field.
   */
  private Provider<MediaStoreHelper> mediaStoreHelperProvider;

  /**
   * DoubleCheck-cached so ModuleDataCleaner and VideoPlayerFragment work with the same cache
   * object.
   */
  private Provider<VideoCacheProvider> videoCacheProvider;

  /**
   * Unwrapped and fed to the AutoUploadManager and AutoBackupAdvertising factories.
   * getAutoBackupAdvertisingPreferences builds separately through the factory's newInstance.
   */
  private Provider<AutoBackupAdvertisingPreferences> autoBackupAdvertisingPreferencesProvider;

  /**
   * Unwrapped and consumed only by autoBackupAdvertisingProvider.
   */
  private Provider<AutoBackupAdvertisingNotification> autoBackupAdvertisingNotificationProvider;

  /**
   * Shared bus that ties the timeline view-model wrapper to the search-filter view-model factory.
   */
  private Provider<TimelineSearchEventBus> timelineSearchEventBusProvider;

  /**
   * Unwrapped and built from the context and mediaStoreHelperProvider, for
   * autoBackupAdvertisingProvider only.
   */
  private Provider<AutoBackupAdvertisingMediaStore> autoBackupAdvertisingMediaStoreProvider;

  /**
   * DoubleCheck-cached. It is shared by the app-settings command, notification handling, the media
   * job service, the content observer and DeveloperActions.
   */
  private Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  /**
   * DoubleCheck-cached executor injected only into BulkUploadService.
   */
  private Provider<UploadServiceExecutor> uploadServiceExecutorProvider;

  /**
   * DoubleCheck-cached executor injected only into BulkDownloadService.
   */
  private Provider<DownloadServiceExecutor> downloadServiceExecutorProvider;

  /**
   * Shared bus so BackupFolderListPresenter and AutoUploadLoginWizardStep see the same completion
   * event.
   */
  private Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider;

/**
 * Kept after initialize because getCloudCoreDataCleaner and getHeaderProvider call module factory
 * methods with it on each use.
 */
private final SmartDriveModule smartDriveModule;

/**
 * Kept for getCocosPCLConfiguration, which calls the module's pclConfiguration method each time.
 * TrackerModule is not stored because only initialize uses it.
 */
private final ApplicationModule applicationModule;

  /**
   * Private, so Builder.build is the way a component is made. The Builder guarantees that all
   * three arguments are non-null.
   */
  private DaggerLiveApplicationComponent(
      ApplicationModule applicationModuleParam,
      TrackerModule trackerModuleParam,
      SmartDriveModule smartDriveModuleParam) {
    // Initialize receives the modules as parameters. These fields exist for the helpers that run
    // after construction.
    smartDriveModule = smartDriveModuleParam;
    applicationModule = applicationModuleParam;
    // Once this returns, every Provider field is set. No getter or inject method may run before
    // that.
    initialize(applicationModuleParam, trackerModuleParam, smartDriveModuleParam);
  }

  /**
   * Entry point for creating a component, because the Builder constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs a new helper on each call rather than reading mediaStoreHelperProvider. For
   * example, BackupFolderHelperTools, BackupTrackingHelper and UploadRepository each end up
   * holding different MediaStoreHelper objects.
   */
  private MediaStoreHelper getMediaStoreHelper() {
    return new MediaStoreHelper(provideApplicationContextProvider.get());
  }

  /**
   * Combines four shared providers with two objects made just for this call. Two calls therefore
   * give two tools that share the sync database accessor and notification manager, but each has
   * its own CameraFolderDetector and MediaStoreHelper.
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
   * New controller wrapping the shared account manager. ShareUrlConstructor, the push, quota and
   * IAP network executors each get their own.
   */
  private SessionController getSessionController() {
    return new SessionController(provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * Calls the module's provider method directly on each invocation, and this component does not
   * cache the result. It needs the stored smartDriveModule.
   */
  private CloudCoreDataCleaner getCloudCoreDataCleaner() {
    return SmartDriveModule_ProvideCloudCoreDataCleanerFactory.provideCloudCoreDataCleaner(
        smartDriveModule, provideApplicationContextProvider.get());
  }

  /**
   * New per call. MediaUploader and UploadItem injections each receive their own helper, and each
   * helper has a new MediaStoreHelper.
   */
  private BackupTrackingHelper getBackupTrackingHelper() {
    return new BackupTrackingHelper(
        provideOnlineStorageAccountManagerProvider.get(),
        provideTrackerHelperProvider.get(),
        provideTrackerStoreProvider.get(),
        getMediaStoreHelper());
  }

  /**
   * New store on the application context. LoginHelper and Navigation each build one.
   */
  private NavigationStore getNavigationStore() {
    return new NavigationStore(provideApplicationContextProvider.get());
  }

  /**
   * Built through the factory's static newInstance rather than a provider, so
   * TargetOperationActivity gets a new LoginHelper with its own NavigationStore each time it is
   * injected.
   */
  private LoginHelper getLoginHelper() {
    return LoginHelper_Factory.newInstance(
        provideHostApiProvider.get(),
        provideOnlineStorageAccountManagerProvider.get(),
        getNavigationStore());
  }

  /**
   * New snackbar per call. getExceptionHelper also builds one, so a fragment injected with both
   * holds two separate CloudSnackbar objects.
   */
  private CloudSnackbar getCloudSnackbar() {
    return new CloudSnackbar(provideApplicationContextProvider.get());
  }

  /**
   * The resolver receives its own CurrentTime.
   */
  private FileImportHelper.FilePropertiesResolver getFilePropertiesResolver() {
    return new FileImportHelper.FilePropertiesResolver(
        provideApplicationContextProvider.get(), new CurrentTime());
  }

  /**
   * Creates two CurrentTime objects: one passed directly and one inside the resolver from
   * getFilePropertiesResolver.
   */
  private FileImportHelper getFileImportHelper() {
    return new FileImportHelper(new CurrentTime(), getFilePropertiesResolver());
  }

  /**
   * New helper per call. Each resource-list fragment injection makes one.
   */
  private PowerManagerHelper getPowerManagerHelper() {
    return new PowerManagerHelper(provideApplicationContextProvider.get());
  }

  /**
   * New per call. Fragments, share lists and the explorer view-model provider each get their own
   * indicator.
   */
  private DevicePerformanceIndicator getDevicePerformanceIndicator() {
    return new DevicePerformanceIndicator(provideApplicationContextProvider.get());
  }

  /**
   * New per call, built from the shared tracker and account manager.
   */
  private FileHandler getFileHandler() {
    return new FileHandler(
        provideTrackerHelperProvider.get(), provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * New per call. It carries its own CloudSnackbar besides the shared account manager and host
   * API.
   */
  private ExceptionHelper getExceptionHelper() {
    return new ExceptionHelper(
        getCloudSnackbar(),
        provideOnlineStorageAccountManagerProvider.get(),
        provideHostApiProvider.get());
  }

  /**
   * Builds a fresh DeveloperPreferences through getDeveloperPreferences on each call, so two
   * configs built here never share preferences objects.
   */
  private UpsellingConfig getUpsellingConfig() {
    return new UpsellingConfig(
        provideApplicationContextProvider.get(),
        getDeveloperPreferences(),
        provideHostApiProvider.get());
  }

  /**
   * A single call creates a CustomTabsLauncher, an OTTJumpHandler, an UpsellingConfig and that
   * config's DeveloperPreferences, which makes four new objects. The account manager, OkHttp
   * client, context and tracker are shared.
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
   * Wraps a new UpsellingPerformer, so each executor built here starts its own upselling chain.
   */
  private PclIapActionExecutor getPclIapActionExecutor() {
    return new PclIapActionExecutor(getUpsellingPerformer());
  }

  /**
   * New validator over a new IAP action executor.
   */
  private LocalPclValidator getLocalPclValidator() {
    return new LocalPclValidator(getPclIapActionExecutor());
  }

  /**
   * Pairs the cached PCLProvider with a newly built validator chain. The timeline factories and
   * ResourceListPclHelper therefore share the provider but not the validator.
   */
  private CloudPclProvider getCloudPclProvider() {
    return new CloudPclProvider(providePCLProvider.get(), getLocalPclValidator());
  }

  /**
   * Each ResourceListFragment injection gets a helper whose chain reaches down to its own
   * UpsellingConfig.
   */
  private ResourceListPclHelper getResourceListPclHelper() {
    return new ResourceListPclHelper(getCloudPclProvider());
  }

  /**
   * New per call with its own UpsellingConfig, separate from the config inside any
   * UpsellingPerformer.
   */
  private UpsellingLabelBuilder getUpsellingLabelBuilder() {
    return new UpsellingLabelBuilder(provideApplicationContextProvider.get(), getUpsellingConfig());
  }

  /**
   * Builds two UpsellingConfig objects in one call, one inside the IAP executor's performer and
   * one inside the label builder. It also makes two CustomTabsLauncher and two OTTJumpHandler
   * objects: one of each passed directly and one of each inside the performer.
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
   * New displayer over the cached PCLProvider and host API.
   */
  private PclDisplayer getPclDisplayer() {
    return new PclDisplayer(providePCLProvider.get(), provideHostApiProvider.get());
  }

  /**
   * New builder on the shared context and OkHttp client. It is not taken from
   * externalShareRestApiBuilderProvider.
   */
  private ExternalShareRestApiBuilder getExternalShareRestApiBuilder() {
    return new ExternalShareRestApiBuilder(
        provideApplicationContextProvider.get(), provideOkHttpClientProvider.get());
  }

  /**
   * Each call gives a request with its own API builder. DownloadItem, DownloadService,
   * UploadRepository and ExternalShareViewModelFactory do not share one.
   */
  private ExternalShareNetworkRequest getExternalShareNetworkRequest() {
    return new ExternalShareNetworkRequest(getExternalShareRestApiBuilder());
  }

  /**
   * New accessor per call on the application context.
   */
  private UserInfoDbAccessor getUserInfoDbAccessor() {
    return new UserInfoDbAccessor(provideApplicationContextProvider.get());
  }

  /**
   * New repository per call. Its accessor is also new.
   */
  private UserInfoRepository getUserInfoRepository() {
    return new UserInfoRepository(getUserInfoDbAccessor(),
        provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * Combines the shared altered-share bus and account manager with a new decider and user-info
   * repository.
   */
  private ConnectedSharesRepository getConnectedSharesRepository() {
    return new ConnectedSharesRepository(
        provideOnlineStorageAccountManagerProvider.get(), 
        new ShareExpirityDecider(), 
        externalShareAlteredEventBusProvider.get(), getUserInfoRepository());
  }

  /**
   * Five of the eight arguments are shared across the component: the transfer helper, the share
   * context and three event buses. The network request, sorter and connected-shares repository are
   * built just for this factory.
   */
  private ExternalShareViewModelFactory getExternalShareViewModelFactory() {
    return new ExternalShareViewModelFactory(getExternalShareNetworkRequest(),
        transferHelperProvider.get(), 
        externalShareContextProvider.get(), new ResourceListSorter(), 
        externalShareAlteredEventBusProvider.get(), 
        resourceNameDialogEventBusProvider.get(), 
        confirmationDialogEventBusProvider.get(), getConnectedSharesRepository());
  }

  /**
   * New per call with its own ShareExpirityDecider.
   */
  private ShareLabelsProvider getShareLabelsProvider() {
    return new ShareLabelsProvider(provideApplicationContextProvider.get(), 
        new ShareExpirityDecider());
  }

  /**
   * New per call; it does not read packageInformationProvider.
   */
  private PackageInformation getPackageInformation() {
    return new PackageInformation(provideApplicationContextProvider.get());
  }

  /**
   * Built through the factory's newInstance. It ends up with two UpsellingConfig objects, one
   * passed directly and one inside the label builder from getUpsellingLabelBuilder.
   */
  private QuotaHelper getQuotaHelper() {
    return QuotaHelper_Factory.newInstance(provideApplicationContextProvider.get(), 
        provideUpsellingPreferencesProvider.get(), getUpsellingConfig(), 
        quotaNotificationBuilderProvider.get(), 
        provideHostApiProvider.get(), provideTrackerHelperProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get(), getUpsellingLabelBuilder());
  }

  /**
   * New manager per call over the cached BackupFolderCache.
   */
  private BackupFolderManager getBackupFolderManager() {
    return new BackupFolderManager(provideApplicationContextProvider.get(), 
        provideBackupFolderCacheProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * Each UploadItem injection receives its own repository, with a new network request, backup
   * folder manager and MediaStoreHelper, and the shared altered-share bus.
   */
  private UploadRepository getUploadRepository() {
    return new UploadRepository(provideOnlineStorageAccountManagerProvider.get(), 
        externalShareAlteredEventBusProvider.get(), 
        getExternalShareNetworkRequest(), getBackupFolderManager(), getMediaStoreHelper());
  }

  /**
   * New enqueuer per call. The auto-upload presenter and onboarding view-model factory get
   * separate ones.
   */
  private LocalPclEnqueuer getLocalPclEnqueuer() {
    return new LocalPclEnqueuer(provideApplicationContextProvider.get());
  }

  /**
   * New per call. Notification handling and the navigation drawer each build one.
   */
  private FolderManagerOpener getFolderManagerOpener() {
    return new FolderManagerOpener(provideApplicationContextProvider.get());
  }

  /**
   * New per call. SettingsFragment, AboutPreferenceFragment and DeveloperActions hold different
   * objects.
   */
  private DevelopmentConfig getDevelopmentConfig() {
    return new DevelopmentConfig(provideApplicationContextProvider.get());
  }

  /**
   * New per call, separate from experimentalFeaturesConfigProvider.
   */
  private ExperimentalFeaturesConfig getExperimentalFeaturesConfig() {
    return new ExperimentalFeaturesConfig(provideApplicationContextProvider.get());
  }

  /**
   * New per call over the shared notification proxy. ModuleNotificationManager, the push handler
   * chain and ResourceBrowserFragment each build one.
   */
  private ShareNotificationsManager getShareNotificationsManager() {
    return new ShareNotificationsManager(provideApplicationContextProvider.get(), 
        provideTrackerHelperProvider.get(), 
        notificationManagerProxyProvider.get());
  }

  /**
   * New per call over the shared account manager, context and resource helper.
   */
  private ResourceRepository getResourceRepository() {
    return new ResourceRepository(provideOnlineStorageAccountManagerProvider.get(), 
        provideApplicationContextProvider.get(), 
        provideResourceHelperProvider.get());
  }

  /**
   * New per call with its own notification manager and resource repository.
   */
  private WritableSharePushDataHandler getWritableSharePushDataHandler() {
    return new WritableSharePushDataHandler(getShareNotificationsManager(), 
        provideOnlineStorageAccountManagerProvider.get(), getResourceRepository());
  }

  /**
   * Each call builds the whole push chain again: the handler, its data handler, a
   * ShareNotificationsManager and a ResourceRepository.
   */
  private PushMessageHandler getPushMessageHandler() {
    return new PushMessageHandler(getWritableSharePushDataHandler());
  }

  /**
   * New store per call. DeveloperActions and TimelineSearchSpotlight use different instances on
   * the same context.
   */
  private TimelineSearchSpotlightStore getTimelineSearchSpotlightStore() {
    return new TimelineSearchSpotlightStore(provideApplicationContextProvider.get());
  }

  /**
   * New per call; it does not read attentionMessageStoreProvider.
   */
  private AttentionMessageStore getAttentionMessageStore() {
    return new AttentionMessageStore(provideApplicationContextProvider.get());
  }

  /**
   * New store per call, used by Onboarding and DeveloperActions.
   */
  private OnboardingStore getOnboardingStore() {
    return new OnboardingStore(provideApplicationContextProvider.get());
  }

  /**
   * Built through the factory's newInstance, separate from
   * autoBackupAdvertisingPreferencesProvider.
   */
  private AutoBackupAdvertisingPreferences getAutoBackupAdvertisingPreferences() {
    return AutoBackupAdvertisingPreferences_Factory.newInstance(provideApplicationContextProvider.get());
  }

  /**
   * Calls the module method on each invocation with a new PackageInformation and
   * DeveloperPreferences. DownloadPclConfigWorker and DeveloperActions therefore receive different
   * configurations.
   */
  private CocosPCLConfiguration getCocosPCLConfiguration() {
    return ApplicationModule_PclConfigurationFactory.pclConfiguration(applicationModule, provideApplicationContextProvider.get(), provideOnlineStorageAccountManagerProvider.get(), getPackageInformation(), getDeveloperPreferences());
  }

  /**
   * Takes fifteen arguments and calls getDeveloperPreferences twice, once directly and once inside
   * getCocosPCLConfiguration, so it holds two DeveloperPreferences objects. The FAQ command,
   * advertising, backup notification, app-settings and quota notification objects come from shared
   * providers.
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

  /**
   * New helper per GeneralPreferenceFragment injection.
   */
  private DayAndNightModeHelper getDayAndNightModeHelper() {
    return new DayAndNightModeHelper(provideApplicationContextProvider.get());
  }

  /**
   * Each call builds its own DeveloperPreferences. The navigation drawer, SmartDriveFragment and
   * Navigation therefore each hold a different provider.
   */
  private ResourceExplorerProvider getResourceExplorerProvider() {
    return new ResourceExplorerProvider(getDeveloperPreferences());
  }

  /**
   * New per call for each media-detail view-model factory.
   */
  private ExifDataManager getExifDataManager() {
    return new ExifDataManager(provideApplicationContextProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * Combines a new resource repository and EXIF manager with the two shared buses, so the
   * name-dialog and timeline events reach this factory.
   */
  private MediaDetailViewModelFactory getMediaDetailViewModelFactory() {
    return new MediaDetailViewModelFactory(getResourceRepository(), getExifDataManager(), 
        resourceNameDialogEventBusProvider.get(), 
        timelineAlteredEventBusProvider.get());
  }

  /**
   * New per call with its own SessionController.
   */
  private ShareUrlConstructor getShareUrlConstructor() {
    return new ShareUrlConstructor(getSessionController(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * New per call, used only inside getSharesRepository.
   */
  private RepositoryHelper getRepositoryHelper() {
    return new RepositoryHelper(provideApplicationContextProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * New per call with its own RepositoryHelper.
   */
  private SharesRepository getSharesRepository() {
    return new SharesRepository(provideResourceHelperProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get(), 
        provideApplicationContextProvider.get(), getRepositoryHelper());
  }

  /**
   * Also calls the public getAppSettingsPreferences, which constructs a new preferences object
   * rather than reading a provider.
   */
  private ShareDetailViewModelFactory getShareDetailViewModelFactory() {
    return new ShareDetailViewModelFactory(provideTrackerHelperProvider.get(), 
        getShareUrlConstructor(), getSharesRepository(), new ShareExpirityDecider(), 
        confirmationDialogEventBusProvider.get(), getAppSettingsPreferences());
  }

  /**
   * FileModule and DeleteAccountCommand each get their own manager. Both wrap the same cached
   * FileNotificationManager.
   */
  private ModuleNotificationManager getModuleNotificationManager() {
    return new ModuleNotificationManager(provideFileNotificationManagerProvider.get(), 
        getShareNotificationsManager());
  }

  /**
   * Built through the factory's newInstance with a new SessionController.
   */
  private PushNetworkExecutor getPushNetworkExecutor() {
    return PushNetworkExecutor_Factory.newInstance(provideApplicationContextProvider.get(), 
        provideOkHttpClientProvider.get(), getSessionController());
  }

  /**
   * New per call over a new push network executor and URN provider.
   */
  private CloudPushRequestHandler getCloudPushRequestHandler() {
    return new CloudPushRequestHandler(provideHostApiProvider.get(), 
        getPushNetworkExecutor(), new CloudPushUrnProvider());
  }

  /**
   * FileModule and NotificationPreferencesFragment receive separate CloudPush objects, each with
   * its own request handler, preferences and CurrentTime.
   */
  private CloudPush getCloudPush() {
    return new CloudPush(provideOnlineStorageAccountManagerProvider.get(), 
        getCloudPushRequestHandler(), getAppSettingsPreferences(), new CurrentTime(), 
        provideHostApiProvider.get());
  }

  /**
   * New per call; it does not read quotaRepositoryProvider.
   */
  private QuotaRepository getQuotaRepository() {
    return new QuotaRepository(provideApplicationContextProvider.get());
  }

  /**
   * New per call over a new store, a new quota repository and a new CurrentTime. It is independent
   * of attentionMessagesManagerProvider.
   */
  private AttentionMessagesManager getAttentionMessagesManager() {
    return new AttentionMessagesManager(getAttentionMessageStore(), 
        provideHostApiProvider.get(), new CurrentTime(), getQuotaRepository(), 
        provideOnlineStorageAccountManagerProvider.get());
  }

  /**
   * New migrator over the cached content resolver and sync database accessor.
   */
  private BackupFoldersMigrator.Migrator getMigrator() {
    return new BackupFoldersMigrator.Migrator(provideContentResolverProvider.get(), 
        provideSyncDatabaseAccessorProvider.get());
  }

  /**
   * The sync database accessor reaches this migrator twice, directly and inside the Migrator.
   * Because the provider is cached, both are the same object.
   */
  private BackupFoldersMigrator getBackupFoldersMigrator() {
    return new BackupFoldersMigrator(getMigrator(), provideSyncDatabaseAccessorProvider.get());
  }

  /**
   * New store per call, used only by getSystemUpdateMigrator.
   */
  private SystemUpdateStore getSystemUpdateStore() {
    return new SystemUpdateStore(provideApplicationContextProvider.get());
  }

  /**
   * Each call builds the chain of SystemUpdateMigrator, BackupFoldersMigrator and Migrator, plus a
   * SystemUpdateStore.
   */
  private SystemUpdateMigrator getSystemUpdateMigrator() {
    return new SystemUpdateMigrator(getBackupFoldersMigrator(), getSystemUpdateStore());
  }

  /**
   * New per call with its own PackageInformation.
   */
  private CloudIapConfigProvider getCloudIapConfigProvider() {
    return new CloudIapConfigProvider(provideApplicationContextProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get(), getPackageInformation());
  }

  /**
   * All four inputs come from cached providers. Only the migrator itself is new per call.
   */
  private Android11PermissionsMigrator getAndroid11PermissionsMigrator() {
    return new Android11PermissionsMigrator(autoUploadManagerProvider.get(), 
        provideTrackerHelperProvider.get(), timeTrackerProvider.get(), 
        androidPermissionsProvider.get());
  }

  /**
   * New per call with its own DeveloperPreferences; it does not read autobackupConfigProvider.
   */
  private AutobackupConfig getAutobackupConfig() {
    return new AutobackupConfig(provideApplicationContextProvider.get(), 
        getDeveloperPreferences());
  }

  /**
   * Builds three new parts: an explorer provider, a navigation store and an experimental-features
   * config.
   */
  private Navigation getNavigation() {
    return new Navigation(getResourceExplorerProvider(), getNavigationStore(), 
        getExperimentalFeaturesConfig());
  }

  /**
   * New per call. SmartDriveFragment and AttentionMessageOnboardingFragment get separate
   * Onboarding objects backed by separate stores.
   */
  private Onboarding getOnboarding() {
    return new Onboarding(getOnboardingStore(), getAttentionMessageStore());
  }

  /**
   * New observer over the cached advertising, permissions and command executor. MediaBackupService
   * receives one per injection.
   */
  private AutoBackupAdvertisingContentObserver getAutoBackupAdvertisingContentObserver() {
    return new AutoBackupAdvertisingContentObserver(
        autoBackupAdvertisingProvider.get(), androidPermissionsProvider.get(), 
        provideCommandExecutorProvider.get());
  }

  /**
   * New factory per call. It holds the shared confirmation bus so the dialog's results reach it.
   */
  private InternalSharesViewModelFactory getInternalSharesViewModelFactory() {
    return new InternalSharesViewModelFactory(provideApplicationContextProvider.get(), 
        provideOnlineStorageAccountManagerProvider.get(), 
        confirmationDialogEventBusProvider.get());
  }

  /**
   * Uses a plain new EventBusToRxJavaConverter, while containerEventsProvider gets its converter
   * from a factory. Both share the two cached buses.
   */
  private ContainerEvents getContainerEvents() {
    return new ContainerEvents(provideApplicationContextProvider.get(), 
        resourceNameDialogEventBusProvider.get(), new EventBusToRxJavaConverter(), 
        timelineAlteredEventBusProvider.get());
  }

  /**
   * New repository with its own DailyAggregationResponseConverter.
   */
  private SearchRepository getSearchRepository() {
    return new SearchRepository(
        provideOnlineStorageAccountManagerProvider.get(), 
        new DailyAggregationResponseConverter());
  }

  /**
   * Goes through the public getAppSettingsPreferences, so a new preferences object is built here
   * too.
   */
  private Installation getInstallation() {
    return new Installation(getAppSettingsPreferences());
  }

  /**
   * Builds a new PackageInformation and Installation on each call.
   */
  private MonitoringContextProvider getMonitoringContextProvider() {
    return new MonitoringContextProvider(getPackageInformation(), getInstallation());
  }

  /**
   * New store per call on the application context.
   */
  private MonitoringLogStore getMonitoringLogStore() {
    return new MonitoringLogStore(provideApplicationContextProvider.get());
  }

  /**
   * Builds its own MonitoringLogStore, separate from the store that callers pass alongside it.
   */
  private MonitoringConfig getMonitoringConfig() {
    return new MonitoringConfig(provideApplicationContextProvider.get(), getMonitoringLogStore());
  }

  /**
   * One call creates nine objects: this monitoring, a MonitoringContextProvider, its
   * PackageInformation, Installation, AppSettingsPreferences and converter, a MonitoringConfig,
   * and two MonitoringLogStore objects. One log store is inside the config and the other is passed
   * directly.
   */
  private TimelineInconsistencyMonitoring getTimelineInconsistencyMonitoring() {
    return new TimelineInconsistencyMonitoring(provideApplicationContextProvider.get(), 
        getMonitoringContextProvider(), getMonitoringConfig(), getMonitoringLogStore());
  }

  /**
   * Each detector owns a new TimelineInconsistencyMonitoring.
   */
  private NetworkResponseInconsistencyDetector getNetworkResponseInconsistencyDetector() {
    return new NetworkResponseInconsistencyDetector(getTimelineInconsistencyMonitoring());
  }

    /**
     * New spotlight with its own store, clock and user-info repository. The wrapper and the
     * suggestions factory each build one.
     */
    private TimelineSearchSpotlight getTimelineSearchSpotlight() {
        return new TimelineSearchSpotlight(
                getTimelineSearchSpotlightStore(),
                new CurrentTime(),
                provideOnlineStorageAccountManagerProvider.get(),
                getUserInfoRepository());
    }

    /**
     * Combines the cached timeline store and loading-time tracker with a new search repository,
     * two converters and an inconsistency detector.
     */
    private TimelinePersistedDataSource getTimelinePersistedDataSource() {
        return new TimelinePersistedDataSource(
                getSearchRepository(),
                new DailyAggregationConverter(),
                new TimelineStoreItemToTimelineItemConverter(),
                timelineStoreProvider.get(),
                timeLineLoadingTimeTrackerProvider.get(),
                getNetworkResponseInconsistencyDetector());
    }

    /**
     * Holds two TimelineInconsistencyMonitoring objects, one inside the detector and one passed
     * directly.
     */
    private TimelineMemoryDataSource getTimelineMemoryDataSource() {
        return new TimelineMemoryDataSource(
                getNetworkResponseInconsistencyDetector(),
                getSearchRepository(),
                new DailyAggregationConverter(),
                getTimelineInconsistencyMonitoring());
    }

    /**
     * A single call creates three TimelineInconsistencyMonitoring objects, one from the persisted
     * source and two from the memory source. It also creates two SearchRepository objects, one per
     * data source, and two UserInfoRepository objects, one direct and one inside the spotlight.
     */
    private TimelineViewModelFactoryWrapper getTimelineViewModelFactoryWrapper() {
        return new TimelineViewModelFactoryWrapper(
                getResourceRepository(),
                getCloudPclProvider(),
                getContainerEvents(),
                transferHelperProvider.get(),
                timelineSearchEventBusProvider.get(),
                getTimelinePersistedDataSource(),
                getTimelineMemoryDataSource(),
                provideOnlineStorageAccountManagerProvider.get(),
                getUserInfoRepository(),
                getTimelineSearchSpotlight());
    }

    /**
     * Shares the cached loading-time tracker with the persisted data source. Its context provider,
     * config, log store and converter are new.
     */
    private TimelineMonitoring getTimelineMonitoring() {
        return new TimelineMonitoring(
                provideApplicationContextProvider.get(),
                getMonitoringContextProvider(),
                getMonitoringConfig(),
                getMonitoringLogStore(),
                getTimelineRawDataToInfoConverter(),
                timeLineLoadingTimeTrackerProvider.get());
    }

    /**
     * New converter over the cached NetworkUtils.
     */
    private TimelineRawDataToInfoConverter getTimelineRawDataToInfoConverter() {
        return new TimelineRawDataToInfoConverter(provideNetworkUtilsProvider.get());
    }

    /**
     * New factory with its own search, resource and container-event objects and the shared
     * TransferHelper.
     */
    private SearchViewModelFactory getSearchViewModelFactory() {
        return new SearchViewModelFactory(
                getSearchRepository(),
                getResourceRepository(),
                transferHelperProvider.get(),
                getContainerEvents());
    }

    /**
     * Calls the module method with the stored smartDriveModule on each use. This component does
     * not cache the result.
     */
    private HeaderProvider getHeaderProvider() {
        return SmartDriveModule_ProvideHeaderProviderFactory.provideHeaderProvider(
                smartDriveModule,
                provideApplicationContextProvider.get());
    }

    /**
     * New per call, built from a new PackageInformation and HeaderProvider.
     */
    private RemoteLoggerConfig getRemoteLoggerConfig() {
        return new RemoteLoggerConfig(getPackageInformation(), getHeaderProvider());
    }

    /**
     * New retriever on the application context.
     */
    private ExportedActivitiesRetriever getExportedActivitiesRetriever() {
        return new ExportedActivitiesRetriever(provideApplicationContextProvider.get());
    }

    /**
     * New store per call.
     */
    private SharingPickerStore getSharingPickerStore() {
        return new SharingPickerStore(provideApplicationContextProvider.get());
    }

    /**
     * New per call, combining a new retriever and a new store.
     */
    private CompatibleApps getCompatibleApps() {
        return new CompatibleApps(getExportedActivitiesRetriever(), getSharingPickerStore());
    }

    /**
     * New per call. The URL constructor brings its own SessionController, and the shares
     * repository brings its own RepositoryHelper.
     */
    private SharingPickerViewModelFactory getSharingPickerViewModelFactory() {
        return new SharingPickerViewModelFactory(
                getCompatibleApps(),
                getShareUrlConstructor(),
                new ShareExpirityDecider(),
                getSharesRepository(),
                provideTrackerHelperProvider.get());
    }

    /**
     * New executor with its own SessionController. It is injected as the request executor by the
     * worker's injection method.
     */
    private ObfuscatedIapUserIdNetworkExecutor getObfuscatedIapUserIdNetworkExecutor() {
        return new ObfuscatedIapUserIdNetworkExecutor(
                provideApplicationContextProvider.get(),
                provideOkHttpClientProvider.get(),
                getSessionController());
    }

    /**
     * New per call; it does not read faqConfigProvider.
     */
    private FaqConfig getFaqConfig() {
        return new FaqConfig(provideApplicationContextProvider.get());
    }

    /**
     * New per call. It reads the cached AutoUploadManager together with the host API and account
     * manager.
     */
    private FeedbackMailComposer getFeedbackMailComposer() {
        return new FeedbackMailComposer(
                provideApplicationContextProvider.get(),
                provideHostApiProvider.get(),
                autoUploadManagerProvider.get(),
                provideOnlineStorageAccountManagerProvider.get());
    }

    /**
     * Uses the fully qualified DailyAggregationConverter from the stabletimeline package. The
     * imported name belongs to the timeline package and is used by the other data sources.
     */
    private TimelineDataSource getTimelineDataSource() {
        return new TimelineDataSource(
                getSearchRepository(),
                new com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist.DailyAggregationConverter(),
                getTimelineInconsistencyMonitoring());
    }

    /**
     * Builds a new TimelineDataSource and its own search, resource, container-event and user-info
     * objects. The transfer helper is shared.
     */
    private TimelineViewModelFactory getTimelineViewModelFactory() {
        return new TimelineViewModelFactory(
                getResourceRepository(),
                getCloudPclProvider(),
                getContainerEvents(),
                transferHelperProvider.get(),
                getTimelineDataSource(),
                provideOnlineStorageAccountManagerProvider.get(),
                getUserInfoRepository());
    }

    /**
     * New converter on the application context.
     */
    private ContentObserverToRxJavaConverter getContentObserverToRxJavaConverter() {
        return new ContentObserverToRxJavaConverter(provideApplicationContextProvider.get());
    }

    /**
     * New repository with its own content-observer converter and sorter.
     */
    private ExplorerRepository getExplorerRepository() {
        return new ExplorerRepository(
                provideOnlineStorageAccountManagerProvider.get(),
                provideResourceHelperProvider.get(),
                getContentObserverToRxJavaConverter(),
                new ResourceListSorter());
    }

    /**
     * Ten arguments. The explorer repository, container events, performance indicator, state
     * machine and resource repository are new; the others come from cached providers.
     */
    private ExplorerViewModelProvider getExplorerViewModelProvider() {
        return new ExplorerViewModelProvider(
                getExplorerRepository(),
                provideOnlineStorageAccountManagerProvider.get(),
                getContainerEvents(),
                getDevicePerformanceIndicator(),
                new FolderContentStateMachine(),
                getResourceRepository(),
                transferHelperProvider.get(),
                androidPermissionsProvider.get(),
                provideTrackerHelperProvider.get(),
                provideApplicationContextProvider.get());
    }

    /**
     * New factory over the shared altered-share and confirmation buses, with its own decider,
     * converter and user-info repository.
     */
    private ExternalSharesViewModelFactory getExternalSharesViewModelFactory() {
        return new ExternalSharesViewModelFactory(
                new ShareExpirityDecider(),
                provideOnlineStorageAccountManagerProvider.get(),
                externalShareAlteredEventBusProvider.get(),
                new EventBusToRxJavaConverter(),
                getUserInfoRepository(),
                confirmationDialogEventBusProvider.get());
    }

    /**
     * All four inputs are cached. The factory itself is new per call.
     */
    private TimelineSearchFilterViewModelFactory getTimelineSearchFilterViewModelFactory() {
        return new TimelineSearchFilterViewModelFactory(
                provideOnlineStorageAccountManagerProvider.get(),
                timelineSearchEventBusProvider.get(),
                timelineItemDatabaseProvider.get(),
                provideTrackerHelperProvider.get());
    }

    /**
     * New per call on the application context.
     */
    private SuggestionsExtension getSuggestionsExtension() {
        return new SuggestionsExtension(provideApplicationContextProvider.get());
    }

    /**
     * New per call on the application context.
     */
    private SuggestionsHistoryProvider getSuggestionsHistoryProvider() {
        return new SuggestionsHistoryProvider(provideApplicationContextProvider.get());
    }

    /**
     * New cleaner built from a new merger and a new uniquifier.
     */
    private SuggestionsListCleaner getSuggestionsListCleaner() {
        return new SuggestionsListCleaner(new SuggestionsMerger(), new SuggestionsNameUniquifier());
    }

    /**
     * Builds its own spotlight, which in turn holds a spotlight store and user-info repository
     * separate from the timeline wrapper's.
     */
    private TimelineSearchSuggestionsViewModelFactory getTimelineSearchSuggestionsViewModelFactory() {
        return new TimelineSearchSuggestionsViewModelFactory(
                provideOnlineStorageAccountManagerProvider.get(),
                getSuggestionsExtension(),
                getSuggestionsHistoryProvider(),
                getTimelineSearchSpotlight(),
                getSuggestionsListCleaner());
    }

    /**
     * New per call with its own LocalPclEnqueuer.
     */
    private OnboardingViewModelFactory getOnboardingViewModelFactory() {
        return new OnboardingViewModelFactory(
                provideApplicationContextProvider.get(),
                provideHostApiProvider.get(),
                getLocalPclEnqueuer());
    }

  /**
   * Assignment order is a rule here. Each factory receives the current value of the fields passed
   * to it, so a provider must be assigned before any factory that takes it. Moving a line above
   * its inputs would hand that factory a null provider.
   */
  private void initialize(
      final ApplicationModule applicationModuleParam,
      final TrackerModule trackerModuleParam,
      final SmartDriveModule smartDriveModuleParam) {
    // Has no inputs in this component, so it can go first. DoubleCheck means one Tracker per
    // component.
    this.provideTrackerHelperProvider =
        DoubleCheck.provider(TrackerModule_ProvideTrackerHelperFactory.create(trackerModuleParam));
    // Assigned before any factory that needs the context, which is nearly every factory that
    // follows.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContextFactory.create(applicationModuleParam));
    // Must precede provideTrackerStoreProvider, the next assignment, which reads it.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam));
    // Takes the tracker module and the shared-preferences provider assigned just above.
    this.provideTrackerStoreProvider =
        DoubleCheck.provider(
            TrackerModule_ProvideTrackerStoreFactory.create(
                trackerModuleParam, provideSharedPreferencesProvider));
    // Unwrapped. It is assigned here because the account-manager factory below takes it.
    this.trafficControlConfigProvider =
        TrafficControlConfig_Factory.create(provideApplicationContextProvider);
    // Assigned before the account manager, whose factory needs the client.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOkHttpClientFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    // Needs the three providers assigned above: context, traffic control and OkHttp.
    this.provideOnlineStorageAccountManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOnlineStorageAccountManagerFactory.create(
                applicationModuleParam,
                provideApplicationContextProvider,
                trafficControlConfigProvider,
                provideOkHttpClientProvider));
    // Assigned before the sync database accessor and transfer queue helper, which both build on
    // it.
    this.provideTransferDatabaseHelperProvider =
        DoubleCheck.provider(
            SmartDriveModule_ProvideTransferDatabaseHelperFactory.create(
                smartDriveModuleParam, provideApplicationContextProvider));
    // Depends on the transfer database helper provider assigned on the previous statement.
    this.provideSyncDatabaseAccessorProvider =
        DoubleCheck.provider(
            SmartDriveModule_ProvideSyncDatabaseAccessorFactory.create(
                smartDriveModuleParam, provideTransferDatabaseHelperProvider));
    // Unwrapped. The AutoUploadManager and AutoBackupAdvertising factories both receive it.
    this.autoBackupAdvertisingPreferencesProvider =
        AutoBackupAdvertisingPreferences_Factory.create(provideApplicationContextProvider);
    // Cached executor with no inputs besides the module.
    this.provideCommandExecutorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCommandExecutorFactory.create(applicationModuleParam));
    // Unwrapped store. It is passed to three factories below: the transfer queue,
    // AutoUploadManager and AutoUploadUiState.
    this.autoUploadStoreProvider = AutoUploadStore_Factory.create(provideApplicationContextProvider);
    // Must be set before the transfer queue helper below, and before TransferHelper later on.
    this.provideTransferServiceExecutorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideTransferServiceExecutorFactory.create(applicationModuleParam));
    // All four providers passed here are assigned above. The helper is cached with DoubleCheck.
    this.providerTransferQueueHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProviderTransferQueueHelperFactory.create(
                applicationModuleParam,
                provideTransferDatabaseHelperProvider,
                provideApplicationContextProvider,
                autoUploadStoreProvider,
                provideTransferServiceExecutorProvider));
    // Unwrapped and used only by the AutoUploadManager factory.
    this.mediaObservingServiceControllerProvider =
        MediaObservingServiceController_Factory.create(provideApplicationContextProvider);
    // Unwrapped. It feeds autobackup and upselling configs, the app-settings command and the FAQ
    // command.
    this.developerPreferencesProvider =
        DeveloperPreferences_Factory.create(provideApplicationContextProvider);
    // Depends on developerPreferencesProvider, which is assigned on the previous statement.
    this.autobackupConfigProvider =
        AutobackupConfig_Factory.create(provideApplicationContextProvider, developerPreferencesProvider);
    // Unwrapped and used only by the AutoUploadManager factory.
    this.enqueuerProvider =
        AutoUploadResumingWorker_Enqueuer_Factory.create(provideApplicationContextProvider);
    // SingleCheck caches without locking: concurrent first calls may build more than one helper,
    // but later calls return the stored one.
    this.androidPermissionsProvider =
        SingleCheck.provider(AndroidPermissions_Factory.create(provideApplicationContextProvider));
    // Bus with no inputs. It is cached so publishers and subscribers meet on one instance.
    this.singleEventStoragePermissionRevokedEventBusProvider =
        DoubleCheck.provider(SingleEventStoragePermissionRevokedEventBus_Factory.create());
    // Fifteen inputs, all assigned above except the CurrentTime factory, which is created inline
    // and not stored in a field.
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
    // Cached per component. It is read later by BackupFolderManager and AutoUploadEnabler.
    this.provideBackupFolderCacheProvider =
        DoubleCheck.provider(ApplicationModule_ProvideBackupFolderCacheFactory.create(applicationModuleParam));
    // SingleCheck-cached. It is assigned before the backup notification manager, which takes it.
    this.notificationManagerProxyProvider =
        SingleCheck.provider(NotificationManagerProxy_Factory.create(provideApplicationContextProvider));
    // Needs the context provider and the notification proxy provider assigned above.
    this.backupNotificationManagerProvider =
        SingleCheck.provider(
            BackupNotificationManager_Factory.create(
                provideApplicationContextProvider, notificationManagerProxyProvider));
    // Module-backed providers with no inputs besides the module, each cached with DoubleCheck.
    this.provideMainThreadHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideMainThreadHandlerFactory.create(applicationModuleParam));
    this.provideDirectoriesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDirectoriesFactory.create(applicationModuleParam));
    // Assigned before upsellingConfigProvider and attentionMessagesManagerProvider, which take it.
    this.provideHostApiProvider =
        DoubleCheck.provider(ApplicationModule_ProvideHostApiFactory.create(applicationModuleParam));
    this.providePresenterProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePresenterProviderFactory.create(applicationModuleParam));
    this.provideCrashReporterProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCrashReporterFactory.create(applicationModuleParam));
    // Assigned before the quota and transfer notification builders, which receive it.
    this.provideFileNotificationManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFileNotificationManagerFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    // Unwrapped. It is consumed by the app-settings command, FAQ command and monitoring-context
    // factories below.
    this.packageInformationProvider =
        PackageInformation_Factory.create(provideApplicationContextProvider);
    // Unwrapped and consumed only by the app-settings command factory.
    this.crashTrackingConfigProvider =
        CrashTrackingConfig_Factory.create(provideApplicationContextProvider);
    // Must precede autoBackupAdvertisingProvider, which reads it.
    this.provideNetworkUtilsProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNetworkUtilsFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    // Unwrapped. It uses the tracker and notification proxy providers assigned above.
    this.autoBackupAdvertisingNotificationProvider =
        AutoBackupAdvertisingNotification_Factory.create(
            provideApplicationContextProvider, provideTrackerHelperProvider, notificationManagerProxyProvider);
    // Unwrapped helper provider, used only by the next statement.
    this.mediaStoreHelperProvider = MediaStoreHelper_Factory.create(provideApplicationContextProvider);
    // Built on the helper provider assigned just above.
    this.autoBackupAdvertisingMediaStoreProvider =
        AutoBackupAdvertisingMediaStore_Factory.create(
            provideApplicationContextProvider, mediaStoreHelperProvider);
    // Needs autoUploadManagerProvider, so it comes after that assignment. It is cached so every
    // consumer shares the same advertising object.
    this.autoBackupAdvertisingProvider =
        DoubleCheck.provider(
            AutoBackupAdvertising_Factory.create(
                autoBackupAdvertisingPreferencesProvider,
                provideNetworkUtilsProvider,
                autoBackupAdvertisingNotificationProvider,
                autoUploadManagerProvider,
                autoBackupAdvertisingMediaStoreProvider));
    // Unwrapped. It is passed to the monitoring config on the next statement and later to usage
    // monitoring.
    this.monitoringLogStoreProvider =
        MonitoringLogStore_Factory.create(provideApplicationContextProvider);
    // Depends on monitoringLogStoreProvider, assigned just above.
    this.monitoringConfigProvider =
        MonitoringConfig_Factory.create(provideApplicationContextProvider, monitoringLogStoreProvider);
    // Unwrapped and consumed only by the app-settings command factory.
    this.registrationConfigProvider =
        RegistrationConfig_Factory.create(provideApplicationContextProvider);
    // Needs the developer-preferences and host-API providers, both assigned earlier.
    this.upsellingConfigProvider =
        UpsellingConfig_Factory.create(
            provideApplicationContextProvider, developerPreferencesProvider, provideHostApiProvider);
    // Unwrapped and consumed only by the app-settings command factory.
    this.experimentalFeaturesConfigProvider =
        ExperimentalFeaturesConfig_Factory.create(provideApplicationContextProvider);
    // These two unwrapped providers exist only to feed the attention-messages factory that
    // follows.
    this.attentionMessageStoreProvider = AttentionMessageStore_Factory.create(provideApplicationContextProvider);
    this.quotaRepositoryProvider = QuotaRepository_Factory.create(provideApplicationContextProvider);
    // Receives a CurrentTime factory created inline alongside four providers assigned above.
    this.attentionMessagesManagerProvider =
        AttentionMessagesManager_Factory.create(
            attentionMessageStoreProvider,
            provideHostApiProvider,
            CurrentTime_Factory.create(),
            quotaRepositoryProvider,
            provideOnlineStorageAccountManagerProvider);
    // The last of its fourteen inputs, attentionMessagesManagerProvider, is assigned just above,
    // which is why this statement comes here.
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
    // Cached resource helper derived from the context.
    this.provideResourceHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideResourceHelperFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    // Must precede timelineStoreProvider, which takes it.
    this.timelineItemDatabaseProvider =
        DoubleCheck.provider(TimelineItemDatabaseProvider_Factory.create(provideApplicationContextProvider));
    // Uses the context, account-manager and item-database providers, all assigned above.
    this.timelineStoreProvider =
        DoubleCheck.provider(
            TimelineStoreProvider_Factory.create(
                provideApplicationContextProvider,
                provideOnlineStorageAccountManagerProvider,
                timelineItemDatabaseProvider));
    // Cached video cache. It is read by ModuleDataCleaner and VideoPlayerFragment.
    this.videoCacheProvider = DoubleCheck.provider(VideoCacheProvider_Factory.create(provideApplicationContextProvider));
    // Bus with no inputs, cached so the presenter and wizard step share it.
    this.backupFolderListFinishedEventBusProvider =
        DoubleCheck.provider(BackupFolderListFinishedEventBus_Factory.create());
    // SingleCheck-cached. It uses the transfer executor and account manager assigned earlier.
    this.transferHelperProvider =
        SingleCheck.provider(
            TransferHelper_Factory.create(
                provideApplicationContextProvider,
                provideTransferServiceExecutorProvider,
                provideOnlineStorageAccountManagerProvider));
    // Cached PCLProvider built from the smart-drive module and context.
    this.providePCLProvider =
        DoubleCheck.provider(
            SmartDriveModule_ProvidePCLProviderFactory.create(
                smartDriveModuleParam, provideApplicationContextProvider));
    // These four shared objects have no inputs. DoubleCheck keeps one of each per component.
    this.externalShareContextProvider = DoubleCheck.provider(ExternalShareContextProvider_Factory.create());
    this.externalShareAlteredEventBusProvider =
        DoubleCheck.provider(ExternalShareAlteredEventBus_Factory.create());
    this.resourceNameDialogEventBusProvider =
        DoubleCheck.provider(ResourceNameDialogEventBus_Factory.create());
    this.confirmationDialogEventBusProvider =
        DoubleCheck.provider(ConfirmationDialogEventBus_Factory.create());
    // Cached module-provided notifications object.
    this.provideEventBusNotificationsProvider =
        DoubleCheck.provider(ApplicationModule_ProvideEventBusNotificationsFactory.create(applicationModuleParam));
    // Cached upselling preferences, read later by getQuotaHelper.
    this.provideUpsellingPreferencesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideUpsellingPreferencesFactory.create(applicationModuleParam));
    // Unwrapped. It depends on upsellingConfigProvider and feeds the quota notification builder on
    // the next statement.
    this.upsellingLabelBuilderProvider =
        UpsellingLabelBuilder_Factory.create(
            provideApplicationContextProvider, upsellingConfigProvider);
    // Needs the label-builder provider just assigned, plus the file-notification and proxy
    // providers from earlier.
    this.quotaNotificationBuilderProvider =
        SingleCheck.provider(
            QuotaNotificationBuilder_Factory.create(
                provideApplicationContextProvider,
                provideFileNotificationManagerProvider,
                notificationManagerProxyProvider,
                provideTrackerHelperProvider,
                upsellingLabelBuilderProvider));
    // Assigned before containerEventsProvider, which takes it on the next statement.
    this.timelineAlteredEventBusProvider = DoubleCheck.provider(TimelineAlteredEventBus_Factory.create());
    // The converter comes from a factory created inline. The two buses are the cached ones.
    this.containerEventsProvider =
        ContainerEvents_Factory.create(
            provideApplicationContextProvider,
            resourceNameDialogEventBusProvider,
            EventBusToRxJavaConverter_Factory.create(),
            timelineAlteredEventBusProvider);
    // Depends on containerEventsProvider just above and on the auto-upload store, manager and
    // queue providers.
    this.autoUploadUiStateProvider =
        DoubleCheck.provider(
            AutoUploadUiState_Factory.create(
                autoUploadStoreProvider,
                autoUploadManagerProvider,
                providerTransferQueueHelperProvider,
                provideOnlineStorageAccountManagerProvider,
                containerEventsProvider));
    // Cached executor with no inputs, injected only into BulkUploadService.
    this.uploadServiceExecutorProvider = DoubleCheck.provider(UploadServiceExecutor_Factory.create());
    // The converter factory is created inline. The result feeds installationProvider on the next
    // statement.
    this.appSettingsPreferencesProvider =
        AppSettingsPreferences_Factory.create(
            provideApplicationContextProvider, PreferencesToRxJavaConverter_Factory.create());
    // Feeds the monitoring context provider on the next statement.
    this.installationProvider = Installation_Factory.create(appSettingsPreferencesProvider);
    // Chains PackageInformation and Installation. It is used by usage monitoring.
    this.monitoringContextProvider =
        MonitoringContextProvider_Factory.create(packageInformationProvider, installationProvider);
    // SingleCheck over a factory that receives the log-store provider directly and also inside
    // monitoringConfigProvider.
    this.usageMonitoringProvider =
        SingleCheck.provider(
            UsageMonitoring_Factory.create(
                provideApplicationContextProvider,
                monitoringContextProvider,
                monitoringConfigProvider,
                monitoringLogStoreProvider));
    // Unwrapped. It uses the file-notification and proxy providers and feeds the transfer
    // notification manager below.
    this.transferNotificationBuilderProvider =
        TransferNotificationBuilder_Factory.create(
            provideApplicationContextProvider,
            provideFileNotificationManagerProvider,
            notificationManagerProxyProvider);
    // Needs the transfer queue, tracker store, tracker and notification-builder providers, all
    // assigned above.
    this.transferNotificationManagerProvider =
        SingleCheck.provider(
            TransferNotificationManager_Factory.create(
                provideApplicationContextProvider,
                providerTransferQueueHelperProvider,
                provideTrackerStoreProvider,
                provideTrackerHelperProvider,
                transferNotificationBuilderProvider));
    // Cached executor with no inputs, injected only into BulkDownloadService.
    this.downloadServiceExecutorProvider = DoubleCheck.provider(DownloadServiceExecutor_Factory.create());
    // Unwrapped. It feeds the FAQ command factory on the next statement.
    this.faqConfigProvider = FaqConfig_Factory.create(provideApplicationContextProvider);
    // Six inputs, all assigned above, including faqConfigProvider.
    this.faqCommandProvider =
        DoubleCheck.provider(
            FaqCommandProvider_Factory.create(
                provideApplicationContextProvider,
                provideOnlineStorageAccountManagerProvider,
                packageInformationProvider,
                faqConfigProvider,
                developerPreferencesProvider,
                provideOkHttpClientProvider));
    // Cached module-provided FileModule, read by the navigation drawer.
    this.provideFileModuleProvider =
        DoubleCheck.provider(ApplicationModule_ProvideFileModuleFactory.create(applicationModuleParam));
    // Cached resolver derived from the context, read by getMigrator.
    this.provideContentResolverProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideContentResolverFactory.create(
                applicationModuleParam, provideApplicationContextProvider));
    // SingleCheck-cached enqueuer that takes the context and account-manager providers.
    this.enqueuerProvider2 =
        SingleCheck.provider(
            ObfuscatedIapUserIdWorker_Enqueuer_Factory.create(
                provideApplicationContextProvider, provideOnlineStorageAccountManagerProvider));
    // The CurrentTime factory is created inline. This provider must precede the loading-time
    // tracker below.
    this.timeTrackerProvider = DoubleCheck.provider(TimeTracker_Factory.create(CurrentTime_Factory.create()));
    // SingleCheck-cached resolver with no inputs.
    this.onlineStorageIntentResolverProvider =
        SingleCheck.provider(OnlineStorageIntentResolver_Factory.create());
    // Unwrapped builder over the context and OkHttp providers.
    this.externalShareRestApiBuilderProvider =
        ExternalShareRestApiBuilder_Factory.create(
            provideApplicationContextProvider, provideOkHttpClientProvider);
    // Unwrapped. It feeds only the download URL repository.
    this.externalShareNetworkRequestProvider =
        ExternalShareNetworkRequest_Factory.create(externalShareRestApiBuilderProvider);
    // Needs the network-request provider above and externalShareContextProvider from earlier.
    this.downloadUrlRepositoryProvider =
        DoubleCheck.provider(
            DownloadUrlRepository_Factory.create(
                provideOnlineStorageAccountManagerProvider,
                externalShareNetworkRequestProvider,
                externalShareContextProvider));
    // Cached executor and bus with no inputs.
    this.mediaObserverExecutorProvider = DoubleCheck.provider(MediaObserverExecutor_Factory.create());
    this.timelineSearchEventBusProvider = DoubleCheck.provider(TimelineSearchEventBus_Factory.create());
    // Last assignment, because it reads timeTrackerProvider, which is assigned two statements
    // earlier.
    this.timeLineLoadingTimeTrackerProvider =
        DoubleCheck.provider(TimeLineLoadingTimeTracker_Factory.create(timeTrackerProvider));
  }

    @Override
    public Tracker getTracker() {
        // Cached per component, so repeated calls return the same Tracker.
        return provideTrackerHelperProvider.get();
    }

    @Override
    public AutoUploadManager getAutoUploadManager() {
        // Same AutoUploadManager that injections receive, as it is cached with DoubleCheck.
        return autoUploadManagerProvider.get();
    }

    @Override
    public AutoUploadEnabler getAutoUploadEnabler() {
        // Builds a new enabler on each call. For example, AutouploadPreferencesPresenter and
        // AutoUploadLoginWizardStep each get their own, each with its own BackupFolderHelperTools,
        // while the queue helper, manager and cache are shared.
        return new AutoUploadEnabler(androidPermissionsProvider.get(),
                provideOnlineStorageAccountManagerProvider.get(),
                providerTransferQueueHelperProvider.get(),
                autoUploadManagerProvider.get(),
                provideBackupFolderCacheProvider.get(),
                provideSyncDatabaseAccessorProvider.get(),
                getBackupFolderHelperTools());
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Shared client; callers must not assume a private configuration.
        return provideOkHttpClientProvider.get();
    }

    @Override
    public TransferQueueHelper getTransferQueueHelper() {
        // Same queue helper the injections receive.
        return providerTransferQueueHelperProvider.get();
    }

    @Override
    public Handler getMainThreadHandler() {
        // Cached Handler for the main thread.
        return provideMainThreadHandlerProvider.get();
    }

    @Override
    public OnlineStorageAccountManager getOnlineStorageAccountManager() {
        // Same account manager the whole component uses.
        return provideOnlineStorageAccountManagerProvider.get();
    }

    @Override
    public Directories getDirectories() {
        // Cached per component.
        return provideDirectoriesProvider.get();
    }

    @Override
    public HostApi getHostApi() {
        // Cached per component.
        return provideHostApiProvider.get();
    }

    @Override
    public PresenterProvider getPresenterProvider() {
        // Cached per component.
        return providePresenterProvider.get();
    }

    @Override
    public CrashReporter getCrashReporter() {
        // Cached per component.
        return provideCrashReporterProvider.get();
    }

    @Override
    public Context getContext() {
        // The cached application context that every helper also reads.
        return provideApplicationContextProvider.get();
    }

    @Override
    public AppSettingsPreferences getAppSettingsPreferences() {
        // Constructs a new object with a new converter on every call; it does not read
        // appSettingsPreferencesProvider. Installation, ShareDetailViewModelFactory and CloudPush
        // each receive distinct instances from here.
        return new AppSettingsPreferences(provideApplicationContextProvider.get(), new PreferencesToRxJavaConverter());
    }

    @Override
    public TrafficControlConfig getTrafficControlConfig() {
        // New per call, independent of the trafficControlConfigProvider handed to the account
        // manager.
        return new TrafficControlConfig(provideApplicationContextProvider.get());
    }

    @Override
    public FileNotificationManager getFileNotificationManager() {
        // Cached per component.
        return provideFileNotificationManagerProvider.get();
    }

    @Override
    public CustomTabsLauncher getCustomTabsLauncher() {
        // New launcher per call, like the ones built inside injections.
        return new CustomTabsLauncher();
    }

    @Override
    public QuotaNetworkExecutor getQuotaNetworkExecutor() {
        // Built through the factory's newInstance with a new SessionController on each call.
        return QuotaNetworkExecutor_Factory.newInstance(
                provideApplicationContextProvider.get(),
                provideOkHttpClientProvider.get(),
                getSessionController());
    }

    @Override
    public ApplyAppSettingsCommandProvider getApplyAppSettingsCommandProvider() {
        // Cached per component, shared with DeveloperActions and AppSettingsCocosWorker.
        return applyAppSettingsCommandProvider.get();
    }

    @Override
    public RegistrationConfig getRegistrationConfig() {
        // New per call, separate from the provider used by the app-settings command.
        return new RegistrationConfig(provideApplicationContextProvider.get());
    }

    @Override
    public ResourceHelper getResourceHelper() {
        // Cached per component.
        return provideResourceHelperProvider.get();
    }

    @Override
    public ModuleDataCleaner getModuleDataCleaner() {
        // New cleaner per call with nine inputs. Eight come from cached providers; the
        // CloudCoreDataCleaner comes from a module method called on each use. DeleteAccountCommand
        // receives one of these.
        return new ModuleDataCleaner(provideApplicationContextProvider.get(),
                timelineStoreProvider.get(),
                timelineItemDatabaseProvider.get(),
                provideOnlineStorageAccountManagerProvider.get(),
                autoUploadManagerProvider.get(),
                provideSyncDatabaseAccessorProvider.get(),
                provideTransferDatabaseHelperProvider.get(),
                videoCacheProvider.get(),
                getCloudCoreDataCleaner());
    }

    @Override
    public DeveloperPreferences getDeveloperPreferences() {
        // New DeveloperPreferences per call. Helpers call this repeatedly, for example twice
        // inside getDeveloperActions, so those objects are distinct.
        return new DeveloperPreferences(provideApplicationContextProvider.get());
    }

    @Override
    public void inject(BackupFolderListActivity backupFolderListActivity) {
        // The target method sets nothing, so the activity keeps whatever fields it already has.
        injectBackupFolderListActivity(backupFolderListActivity);
    }

    @Override
    public void inject(BackupFolderListPresenter backupFolderListPresenter) {
        injectBackupFolderListPresenter(backupFolderListPresenter);
    }

    @Override
    public void inject(MediaUploader mediaUploader) {
        injectMediaUploader(mediaUploader);
    }

    @Override
    public void inject(BaseFileListActivity baseFileListActivity) {
        injectBaseFileListActivity(baseFileListActivity);
    }

    @Override
    public void inject(TargetOperationActivity targetOperationActivity) {
        injectTargetOperationActivity(targetOperationActivity);
    }

    @Override
    public void inject(PrepareFilesToUploadFragment prepareFilesToUploadFragment) {
        // Only the TransferHelper is set, and it is the cached one.
        injectPrepareFilesToUploadFragment(prepareFilesToUploadFragment);
    }

    @Override
    public void inject(ResourceListFragment fragment) {
        // Runs the base-class block and then the members declared on ResourceListFragment.
        injectResourceListFragment(fragment);
    }

    @Override
    public void inject(ExternalShareFragment fragment) {
        injectExternalShareFragment(fragment);
    }

    @Override
    public void inject(ResourceGridViewHolder holder) {
        // Sets the tracker and a new decider.
        injectResourceGridViewHolder(holder);
    }

    @Override
    public void inject(BaseResourceListFragment fragment) {
        injectBaseResourceListFragment(fragment);
    }

    @Override
    public void inject(TrashListFragment fragment) {
        injectTrashListFragment(fragment);
    }

    @Override
    public void inject(TargetResourceListFragment fragment) {
        injectTargetResourceListFragment(fragment);
    }

    @Override
    public void inject(ImagePreviewFragment fragment) {
        injectImagePreviewFragment(fragment);
    }

    @Override
    public void inject(ForceUpdateFragment forceUpdateFragment) {
        injectForceUpdateFragment(forceUpdateFragment);
    }

    @Override
    public void inject(BootReceiver bootReceiver) {
        // Receives only the cached AutoUploadManager.
        injectBootReceiver(bootReceiver);
    }

    @Override
    public void inject(UploadItem uploadItem) {
        injectUploadItem(uploadItem);
    }

    @Override
    public void inject(AutouploadPreferenceFragment autouploadPreferenceFragment) {
        injectAutouploadPreferenceFragment(autouploadPreferenceFragment);
    }

    @Override
    public void inject(AutouploadPreferencesPresenter autouploadPreferencesPresenter) {
        injectAutouploadPreferencesPresenter(autouploadPreferencesPresenter);
    }

    @Override
    public void inject(QueueWorkerService queueWorkerService) {
        injectQueueWorkerService(queueWorkerService);
    }

    @Override
    public void inject(TransferService transferService) {
        // Sets the five members that TransferService declares, which the bulk services also
        // receive.
        injectTransferService(transferService);
    }

    @Override
    public void inject(BulkUploadService bulkUploadService) {
        // Base TransferService members first, then the upload-specific members.
        injectBulkUploadService(bulkUploadService);
    }

    @Override
    public void inject(BulkDownloadService transferService) {
        // Same base block as the upload service, then the download executor, queue and
        // notification manager. Usage monitoring is not set here.
        injectBulkDownloadService(transferService);
    }

    @Override
    public void inject(NotificationIntentHandlingService notificationIntentHandlingService) {
        injectNotificationIntentHandlingService(notificationIntentHandlingService);
    }

    @Override
    public void inject(DownloadItem downloadItem) {
        injectDownloadItem(downloadItem);
    }

    @Override
    public void inject(TransferNotificationBuilder transferNotificationBuilder) {
        injectTransferNotificationBuilder(transferNotificationBuilder);
    }

    @Override
    public void inject(CGateUploadTransfer cGateUploadTransfer) {
        injectCGateUploadTransfer(cGateUploadTransfer);
    }

    @Override
    public void inject(CGateDownloadTransfer cGateDownloadTransfer) {
        injectCGateDownloadTransfer(cGateDownloadTransfer);
    }

    @Override
    public void inject(AppSettingsModule appSettingsModule) {
        // Each injection builds a new DeveloperActions and a separate DeveloperPreferences.
        injectAppSettingsModule(appSettingsModule);
    }

    @Override
    public void inject(DownloadService downloadService) {
        injectDownloadService(downloadService);
    }

    @Override
    public void inject(GeneralPreferenceFragment generalPreferenceFragment) {
        injectGeneralPreferenceFragment(generalPreferenceFragment);
    }

    @Override
    public void inject(UiManager navigationManager) {
        injectUiManager(navigationManager);
    }

    @Override
    public void inject(FileActionsManager navigationManager) {
        injectFileActionsManager(navigationManager);
    }

    @Override
    public void inject(NavigationDrawerFragment navigationDrawerFragment) {
        injectNavigationDrawerFragment(navigationDrawerFragment);
    }

    @Override
    public void inject(ContentManager contentManager) {
        injectContentManager(contentManager);
    }

    @Override
    public void inject(MediaDetailFragment mediaDetailFragment) {
        injectMediaDetailFragment(mediaDetailFragment);
    }

    @Override
    public void inject(AccountInfoActivity accountInfoActivity) {
        injectAccountInfoActivity(accountInfoActivity);
    }

    @Override
    public void inject(DownloadQueueFragment downloadQueueFragment) {
        injectDownloadQueueFragment(downloadQueueFragment);
    }

    @Override
    public void inject(UploadQueueFragment uploadQueueFragment) {
        injectUploadQueueFragment(uploadQueueFragment);
    }

    @Override
    public void inject(GeneralPreferencesActivity generalPreferencesActivity) {
        injectGeneralPreferencesActivity(generalPreferencesActivity);
    }

    @Override
    public void inject(AccountStateAwareActivity accountStateAwareActivity) {
        injectAccountStateAwareActivity(accountStateAwareActivity);
    }

    @Override
    public void inject(TimelineSearchResultsActivity timelineSearchResultsActivity) {
        injectTimelineSearchResultsActivity(timelineSearchResultsActivity);
    }

    @Override
    public void inject(ShareDetailActivity shareDetailActivity) {
        injectShareDetailActivity(shareDetailActivity);
    }

    @Override
    public void inject(FileModule fileModule) {
        // Runs the twelve-member injection, which includes several chains built fresh on each
        // call.
        injectFileModule(fileModule);
    }

    @Override
    public void inject(FullRestFSClientImpl fullRestFSClient) {
        injectFullRestFSClientImpl(fullRestFSClient);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(SmartDriveFragment smartDriveFragment) {
        injectSmartDriveFragment(smartDriveFragment);
    }

    @Override
    public void inject(DeleteAccountCommand deleteAccountCommand) {
        // Injection includes a new ModuleDataCleaner and a new ModuleNotificationManager.
        injectDeleteAccountCommand(deleteAccountCommand);
    }

    @Override
    public void inject(ResourceViewHolder resourceViewHolder) {
        injectResourceViewHolder(resourceViewHolder);
    }

    @Override
    public void inject(UpsellingPreferences upsellingPreferences) {
        // Fills the fields of an instance made elsewhere; the cached upselling-preferences
        // provider is not involved here.
        injectUpsellingPreferences(upsellingPreferences);
    }

    @Override
    public void inject(MediaDetailActivity mediaDetailActivity) {
        injectMediaDetailActivity(mediaDetailActivity);
    }

    @Override
    public void inject(VideoPreviewFragment videoPreviewFragment) {
        injectVideoPreviewFragment(videoPreviewFragment);
    }

    @Override
    public void inject(AboutPreferenceFragment aboutPreferenceFragment) {
        injectAboutPreferenceFragment(aboutPreferenceFragment);
    }

    @Override
    public void inject(MediaContentObserverJobService mediaContentObserverJobService) {
        injectMediaContentObserverJobService(mediaContentObserverJobService);
    }

    @Override
    public void inject(TargetOperationConflictResolutionDialogFragment fragment) {
        injectTargetOperationConflictResolutionDialogFragment(fragment);
    }

    @Override
    public void inject(MediaBackupService mediaBackupService) {
        injectMediaBackupService(mediaBackupService);
    }

    @Override
    public void inject(DownloadPclConfigWorker downloadPclConfigWorker) {
        injectDownloadPclConfigWorker(downloadPclConfigWorker);
    }

    @Override
    public void inject(AutoUploadWorker autoUploadWorker) {
        injectAutoUploadWorker(autoUploadWorker);
    }

    @Override
    public void inject(DeleteAccountConfirmationFragment deleteAccountConfirmationFragment) {
        injectDeleteAccountConfirmationFragment(deleteAccountConfirmationFragment);
    }

    @Override
    public void inject(AppSettingsCocosWorker cocosConfigJob) {
        injectAppSettingsCocosWorker(cocosConfigJob);
    }

    @Override
    public void inject(InternalSharesFragment internalSharesFragment) {
        injectInternalSharesFragment(internalSharesFragment);
    }

    @Override
    public void inject(SharesFragment sharesFragment) {
        injectSharesFragment(sharesFragment);
    }

    @Override
    public void inject(MediaBrowserActivity mediaBrowserActivity) {
        injectMediaBrowserActivity(mediaBrowserActivity);
    }

    @Override
    public void inject(TimelineFragment timelineFragment) {
        injectTimelineFragment(timelineFragment);
    }

    @Override
    public void inject(SearchFragment searchFragment) {
        injectSearchFragment(searchFragment);
    }

  /**
   * Fills a BaseResourceListFragment with the members declared on it; the same block
   * injectTrashListFragment and injectTargetResourceListFragment begin with.
   */
  private BaseResourceListFragment injectBaseResourceListFragment(BaseResourceListFragment instance) {
    // These values are read at injection time. A fragment recreated by the platform and injected
    // again receives new helper objects but the same cached ones.
    BaseResourceListFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    BaseResourceListFragment_MembersInjector.injectTransferQueueHelper(instance,
        providerTransferQueueHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectOnlineStorageAccountManager(instance,
        provideOnlineStorageAccountManagerProvider.get());
    BaseResourceListFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    BaseResourceListFragment_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    // New helper for each fragment instance.
    BaseResourceListFragment_MembersInjector.injectPowerManagerHelper(instance, getPowerManagerHelper());
    BaseResourceListFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
    BaseResourceListFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    // The ExceptionHelper holds its own snackbar, distinct from the CloudSnackbar set on the next
    // statement.
    BaseResourceListFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    BaseResourceListFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    return instance;
  }

  /**
   * The base-class block first, then the members ResourceListFragment declares; the account
   * manager is set again into the subclass's own field of that name.
   */
  private ResourceListFragment injectResourceListFragment(ResourceListFragment instance) {
    // From here the base-class block repeats in the same order as injectBaseResourceListFragment.
    BaseResourceListFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    BaseResourceListFragment_MembersInjector.injectTransferQueueHelper(instance,
        providerTransferQueueHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectOnlineStorageAccountManager(instance,
        provideOnlineStorageAccountManagerProvider.get());
    BaseResourceListFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    BaseResourceListFragment_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    BaseResourceListFragment_MembersInjector.injectPowerManagerHelper(instance, getPowerManagerHelper());
    BaseResourceListFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
    BaseResourceListFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    BaseResourceListFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    BaseResourceListFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    // Builds a chain down to a new UpsellingConfig for this fragment.
    ResourceListFragment_MembersInjector.injectPclProviderHelper(instance, getResourceListPclHelper());
    // Creates two more UpsellingConfig objects, as getOnlineStoragePclActionExecutor does.
    ResourceListFragment_MembersInjector.injectOnlineStoragePclActionExecutor(instance, getOnlineStoragePclActionExecutor());
    ResourceListFragment_MembersInjector.injectPclDisplayer(instance, getPclDisplayer());
    ResourceListFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelperProvider.get());
    ResourceListFragment_MembersInjector.injectOnlineStorageAccountManager(instance,
        provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private ExternalShareFragment injectExternalShareFragment(ExternalShareFragment instance) {
    // The view-model factory is new, but the buses inside it are shared, so events posted
    // elsewhere reach this fragment's view models.
    ExternalShareFragment_MembersInjector.injectViewModelFactory(instance, getExternalShareViewModelFactory());
    ExternalShareFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
    ExternalShareFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    ExternalShareFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    ExternalShareFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    // Cached TransferHelper shared with other screens.
    ExternalShareFragment_MembersInjector.injectTransferHelper(instance, transferHelperProvider.get());
    ExternalShareFragment_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    ExternalShareFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    ExternalShareFragment_MembersInjector.injectAccountManager(instance,
        provideOnlineStorageAccountManagerProvider.get());
    // New labels provider with its own decider.
    ExternalShareFragment_MembersInjector.injectShareLabelsProvider(instance, getShareLabelsProvider());
    return instance;
  }

  /**
   * Like injectResourceViewHolder, every holder gets its own decider.
   */
  private ResourceGridViewHolder injectResourceGridViewHolder(ResourceGridViewHolder instance) {
    // Holders are constructed by their adapter, so this runs once per holder instance.
    ResourceGridViewHolder_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    ResourceGridViewHolder_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
    return instance;
  }

  private MediaUploader injectMediaUploader(MediaUploader instance) {
    // Six of the eight members come from cached providers, so every uploader injected by this
    // component shares them.
    MediaUploader_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    MediaUploader_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    MediaUploader_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    // Same bus that AutoUploadManager and SmartDriveFragment hold, so a revoked-permission event
    // crosses between them.
    MediaUploader_MembersInjector.injectSingleEventStoragePermissionRevokedEventBus(instance,
        singleEventStoragePermissionRevokedEventBusProvider.get());
    MediaUploader_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    MediaUploader_MembersInjector.injectSyncDatabaseHelper(instance, provideSyncDatabaseAccessorProvider.get());
    MediaUploader_MembersInjector.injectTransferServiceExecutor(instance, provideTransferServiceExecutorProvider.get());
    // New helper per uploader, with its own MediaStoreHelper.
    MediaUploader_MembersInjector.injectBackupTrackingHelper(instance, getBackupTrackingHelper());
    return instance;
  }

  /**
   * Neither BackupFolderListActivity nor its base declares injected members.
   */
  private BackupFolderListActivity injectBackupFolderListActivity(BackupFolderListActivity instance) {
    return instance;
  }

  private BackupFolderListPresenter injectBackupFolderListPresenter(BackupFolderListPresenter instance) {
    // Cached accessor shared with the backup tools set on the next statement.
    BackupFolderListPresenter_MembersInjector.injectSyncDatabaseHelper(instance, provideSyncDatabaseAccessorProvider.get());
    BackupFolderListPresenter_MembersInjector.injectBackupFolderHelperTools(instance, getBackupFolderHelperTools());
    // Shared bus that the login wizard step also receives.
    BackupFolderListPresenter_MembersInjector.injectBackupFolderListFinishedEventBus(instance,
        backupFolderListFinishedEventBusProvider.get());
    return instance;
  }

  private PrepareFilesToUploadFragment injectPrepareFilesToUploadFragment(PrepareFilesToUploadFragment instance) {
    // Only member set; it is the cached TransferHelper.
    PrepareFilesToUploadFragment_MembersInjector.injectTransferHelper(instance, transferHelperProvider.get());
    return instance;
  }

  /**
   * BaseFileListActivity declares no members of its own; it gets those of
   * AccountStateAwareActivity.
   */
  private BaseFileListActivity injectBaseFileListActivity(BaseFileListActivity instance) {
    // Same single member that AccountStateAwareActivity declares.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  /**
   * Superclass member first, then the members this activity declares.
   */
  private TargetOperationActivity injectTargetOperationActivity(TargetOperationActivity instance) {
    // Superclass member first, matching the other AccountStateAwareActivity subclasses.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TargetOperationActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    // New LoginHelper with its own NavigationStore.
    TargetOperationActivity_MembersInjector.injectLoginHelper(instance, getLoginHelper());
    TargetOperationActivity_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    return instance;
  }

  private TrashListFragment injectTrashListFragment(TrashListFragment instance) {
    // Repeats the base-class block; only the confirmation bus follows it.
    BaseResourceListFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    BaseResourceListFragment_MembersInjector.injectTransferQueueHelper(instance,
        providerTransferQueueHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectOnlineStorageAccountManager(instance,
        provideOnlineStorageAccountManagerProvider.get());
    BaseResourceListFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    BaseResourceListFragment_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    BaseResourceListFragment_MembersInjector.injectPowerManagerHelper(instance, getPowerManagerHelper());
    BaseResourceListFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
    BaseResourceListFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    BaseResourceListFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    BaseResourceListFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    // Shared confirmation bus, so the trash list hears results from ConfirmationDialogFragment.
    TrashListFragment_MembersInjector.injectConfirmationDialogEventBus(instance, confirmationDialogEventBusProvider.get());
    return instance;
  }

  private TargetResourceListFragment injectTargetResourceListFragment(TargetResourceListFragment instance) {
    // Base-class block only; TargetResourceListFragment adds no members of its own here.
    BaseResourceListFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    BaseResourceListFragment_MembersInjector.injectTransferQueueHelper(instance,
        providerTransferQueueHelperProvider.get());
    BaseResourceListFragment_MembersInjector.injectOnlineStorageAccountManager(instance,
        provideOnlineStorageAccountManagerProvider.get());
    BaseResourceListFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    BaseResourceListFragment_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    BaseResourceListFragment_MembersInjector.injectPowerManagerHelper(instance, getPowerManagerHelper());
    BaseResourceListFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
    BaseResourceListFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    BaseResourceListFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    BaseResourceListFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    return instance;
  }

  private ImagePreviewFragment injectImagePreviewFragment(ImagePreviewFragment instance) {
    // Sets only the tracker declared on MediaPreviewBaseFragment.
    MediaPreviewBaseFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  private ForceUpdateFragment injectForceUpdateFragment(ForceUpdateFragment instance) {
    // Three members: the context, a new PackageInformation and the shared OkHttp client.
    ForceUpdateFragment_MembersInjector.injectAppContext(instance, provideApplicationContextProvider.get());
    ForceUpdateFragment_MembersInjector.injectPackageInformation(instance, getPackageInformation());
    ForceUpdateFragment_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  private BootReceiver injectBootReceiver(BootReceiver instance) {
    // Only the cached AutoUploadManager is set on the receiver.
    BootReceiver_MembersInjector.injectManager(instance, autoUploadManagerProvider.get());
    return instance;
  }

  private UploadItem injectUploadItem(UploadItem instance) {
    // Ten members. Four are built per item: QuotaHelper, FileImportHelper, UploadRepository and
    // BackupTrackingHelper.
    UploadItem_MembersInjector.injectEventBusNotifications(instance, provideEventBusNotificationsProvider.get());
    // Each upload item gets a QuotaHelper carrying two UpsellingConfig objects.
    UploadItem_MembersInjector.injectQuotaHelper(instance, getQuotaHelper());
    UploadItem_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    UploadItem_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    UploadItem_MembersInjector.injectResourceHelper(instance, provideResourceHelperProvider.get());
    // Brings two CurrentTime objects per item.
    UploadItem_MembersInjector.injectFileImportHelper(instance, getFileImportHelper());
    UploadItem_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    // Each item's repository has its own network request and backup folder manager.
    UploadItem_MembersInjector.injectUploadRepository(instance, getUploadRepository());
    UploadItem_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    UploadItem_MembersInjector.injectBackupTrackingHelper(instance, getBackupTrackingHelper());
    return instance;
  }

  private AutouploadPreferenceFragment injectAutouploadPreferenceFragment(
      AutouploadPreferenceFragment instance) {
    // Cached presenter provider shared with getPresenterProvider.
    AutouploadPreferenceFragment_MembersInjector.injectPresenterProvider(instance, providePresenterProvider.get());
    AutouploadPreferenceFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    AutouploadPreferenceFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private AutouploadPreferencesPresenter injectAutouploadPreferencesPresenter(
      AutouploadPreferencesPresenter instance) {
    // Ten members. The cached manager, permissions, tracker, account manager, context and executor
    // are shared.
    AutouploadPreferencesPresenter_MembersInjector.injectManager(instance, autoUploadManagerProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    // Calls the public getter, which builds a new enabler with its own BackupFolderHelperTools.
    AutouploadPreferencesPresenter_MembersInjector.injectAutoUploadEnabler(instance, getAutoUploadEnabler());
    // A second BackupFolderHelperTools, separate from the one inside the enabler set just before.
    AutouploadPreferencesPresenter_MembersInjector.injectBackupInitializer(instance, getBackupFolderHelperTools());
    AutouploadPreferencesPresenter_MembersInjector.injectLocalPclEnqueuer(instance, getLocalPclEnqueuer());
    // New launcher per presenter.
    AutouploadPreferencesPresenter_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    return instance;
  }

  private QueueWorkerService injectQueueWorkerService(QueueWorkerService instance) {
    // Three cached members only.
    QueueWorkerService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    QueueWorkerService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    QueueWorkerService_MembersInjector.injectFileNotificationManager(instance, provideFileNotificationManagerProvider.get());
    return instance;
  }

  private TransferService injectTransferService(TransferService instance) {
    // The channel manager member receives the shared FileNotificationManager.
    TransferService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    TransferService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TransferService_MembersInjector.injectChannelManager(instance, provideFileNotificationManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    // Shared UI state, the same object the timeline fragments observe.
    TransferService_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    return instance;
  }

  private BulkUploadService injectBulkUploadService(BulkUploadService instance) {
    // TransferService block, matching injectTransferService.
    TransferService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    TransferService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TransferService_MembersInjector.injectChannelManager(instance, provideFileNotificationManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    // Executor cached separately from the download executor.
    BulkUploadService_MembersInjector.injectExecutor(instance, uploadServiceExecutorProvider.get());
    BulkUploadService_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    // Usage monitoring is set for uploads only.
    BulkUploadService_MembersInjector.injectUsageMonitoring(instance, usageMonitoringProvider.get());
    // Shared TransferNotificationManager, the same one the download service gets.
    BulkUploadService_MembersInjector.injectNotificationManager(instance, transferNotificationManagerProvider.get());
    return instance;
  }

  private BulkDownloadService injectBulkDownloadService(
      BulkDownloadService instance) {
    // TransferService block, the same five members as the upload service.
    TransferService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    TransferService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TransferService_MembersInjector.injectChannelManager(instance, provideFileNotificationManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    // Download executor from its own cached provider.
    BulkDownloadService_MembersInjector.injectExecutor(instance, downloadServiceExecutorProvider.get());
    BulkDownloadService_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    BulkDownloadService_MembersInjector.injectNotificationManager(instance, transferNotificationManagerProvider.get());
    return instance;
  }

  private NotificationIntentHandlingService injectNotificationIntentHandlingService(
      NotificationIntentHandlingService instance) {
    // Six cached members and two built per injection: the folder opener and the backup tools.
    NotificationIntentHandlingService_MembersInjector.injectBackupNotificationManager(instance, backupNotificationManagerProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectAutoBackupAdvertising(instance, autoBackupAdvertisingProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectFolderManagerOpener(instance, getFolderManagerOpener());
    // New tools with their own CameraFolderDetector and MediaStoreHelper.
    NotificationIntentHandlingService_MembersInjector.injectBackupFolderHelperTools(instance, getBackupFolderHelperTools());
    return instance;
  }

  private DownloadItem injectDownloadItem(DownloadItem instance) {
    // Queue helper and notifications are shared. The network request is built for this item.
    DownloadItem_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    DownloadItem_MembersInjector.injectExternalShareNetworkRequest(instance, getExternalShareNetworkRequest());
    DownloadItem_MembersInjector.injectEventBusNotifications(instance, provideEventBusNotificationsProvider.get());
    return instance;
  }

  private TransferNotificationBuilder injectTransferNotificationBuilder(
      TransferNotificationBuilder instance) {
    // Fills the fields of an instance made elsewhere; it does not go through
    // transferNotificationBuilderProvider.
    TransferNotificationBuilder_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    TransferNotificationBuilder_MembersInjector.injectFileNotificationManager(instance, provideFileNotificationManagerProvider.get());
    TransferNotificationBuilder_MembersInjector.injectNotificationManagerProxy(instance, notificationManagerProxyProvider.get());
    return instance;
  }

  private CGateUploadTransfer injectCGateUploadTransfer(CGateUploadTransfer instance) {
    // Shared OkHttp client and context.
    CGateUploadTransfer_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    CGateUploadTransfer_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  private CGateDownloadTransfer injectCGateDownloadTransfer(
      CGateDownloadTransfer instance) {
    // Same two members as the upload transfer.
    CGateDownloadTransfer_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    CGateDownloadTransfer_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  private AppSettingsModule injectAppSettingsModule(AppSettingsModule instance) {
    // Context first, then a new DeveloperActions and a new DeveloperPreferences. The two
    // preference objects are distinct.
    AppSettingsModule_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    AppSettingsModule_MembersInjector.injectDeveloperActions(instance, getDeveloperActions());
    AppSettingsModule_MembersInjector.injectDeveloperPreferences(instance, getDeveloperPreferences());
    return instance;
  }

  private DownloadService injectDownloadService(DownloadService instance) {
    // Four cached members and one new network request. The share context is the cached one that
    // DownloadUrlRepository also uses.
    DownloadService_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    DownloadService_MembersInjector.injectEventBusNotifications(instance, provideEventBusNotificationsProvider.get());
    DownloadService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    DownloadService_MembersInjector.injectFileNotificationManager(instance, provideFileNotificationManagerProvider.get());
    DownloadService_MembersInjector.injectExternalShareNetworkRequest(instance, getExternalShareNetworkRequest());
    DownloadService_MembersInjector.injectExternalShareContextLookup(instance, externalShareContextProvider.get());
    return instance;
  }

  private GeneralPreferenceFragment injectGeneralPreferenceFragment(
      GeneralPreferenceFragment instance) {
    // Reads the cached SharedPreferences directly.
    GeneralPreferenceFragment_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    GeneralPreferenceFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    GeneralPreferenceFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    GeneralPreferenceFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    GeneralPreferenceFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelperProvider.get());
    // New helper per fragment.
    GeneralPreferenceFragment_MembersInjector.injectDayAndNightModeHelper(instance, getDayAndNightModeHelper());
    return instance;
  }

  private UiManager injectUiManager(UiManager instance) {
    // Two cached members and two new ones. The ExceptionHelper again has its own snackbar.
    UiManager_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    UiManager_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    UiManager_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    UiManager_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    return instance;
  }

  private FileActionsManager injectFileActionsManager(FileActionsManager instance) {
    // All seven members come from cached providers.
    FileActionsManager_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    FileActionsManager_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    FileActionsManager_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    FileActionsManager_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    FileActionsManager_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    FileActionsManager_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    FileActionsManager_MembersInjector.injectTransferHelper(instance, transferHelperProvider.get());
    return instance;
  }

  private NavigationDrawerFragment injectNavigationDrawerFragment(
      NavigationDrawerFragment instance) {
    // Five cached members and three new ones: the launcher, the explorer provider and the folder
    // opener.
    NavigationDrawerFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    NavigationDrawerFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    // Reads provideFileModuleProvider; inject(FileModule) fills another instance by a different
    // route.
    NavigationDrawerFragment_MembersInjector.injectFileModule(instance, provideFileModuleProvider.get());
    NavigationDrawerFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    NavigationDrawerFragment_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    NavigationDrawerFragment_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    NavigationDrawerFragment_MembersInjector.injectResourceExplorerProvider(instance, getResourceExplorerProvider());
    NavigationDrawerFragment_MembersInjector.injectFolderManagerOpener(instance, getFolderManagerOpener());
    return instance;
  }

  private ContentManager injectContentManager(ContentManager instance) {
    // Only the account manager is set.
    ContentManager_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private MediaDetailFragment injectMediaDetailFragment(MediaDetailFragment instance) {
    // Eight members. The view-model factory, snackbar, exception helper, decider and labels
    // provider are built for this fragment.
    MediaDetailFragment_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    MediaDetailFragment_MembersInjector.injectMediaDetailViewModelFactory(instance, getMediaDetailViewModelFactory());
    MediaDetailFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    MediaDetailFragment_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    MediaDetailFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    MediaDetailFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    MediaDetailFragment_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
    MediaDetailFragment_MembersInjector.injectShareLabelsProvider(instance, getShareLabelsProvider());
    return instance;
  }

  private AccountInfoActivity injectAccountInfoActivity(AccountInfoActivity instance) {
    // The superclass field and the activity's own field get the same account manager, since the
    // provider is cached.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    AccountInfoActivity_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    AccountInfoActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    // New performer with its own UpsellingConfig, separate from the config inside the label
    // builder set below.
    AccountInfoActivity_MembersInjector.injectUpsellingPerformer(instance, getUpsellingPerformer());
    // Shared quota notification builder.
    AccountInfoActivity_MembersInjector.injectQuotaNotificationBuilder(instance, quotaNotificationBuilderProvider.get());
    AccountInfoActivity_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    AccountInfoActivity_MembersInjector.injectUpsellingLabelBuilder(instance, getUpsellingLabelBuilder());
    return instance;
  }

  private FileModule injectFileModule(FileModule instance) {
    // Shared members come first. The notification manager, push handler, CloudPush, attention
    // manager, migrators and IAP config are built for this module.
    FileModule_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    FileModule_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    FileModule_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    FileModule_MembersInjector.injectModuleNotificationManager(instance, getModuleNotificationManager());
    FileModule_MembersInjector.injectPushMessageHandler(instance, getPushMessageHandler());
    FileModule_MembersInjector.injectCloudPush(instance, getCloudPush());
    FileModule_MembersInjector.injectAttentionMessagesManager(instance, getAttentionMessagesManager());
    FileModule_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    FileModule_MembersInjector.injectSystemUpdateMigrator(instance, getSystemUpdateMigrator());
    FileModule_MembersInjector.injectCloudIapConfigProvider(instance, getCloudIapConfigProvider());
    // Enqueuer from enqueuerProvider2.
    FileModule_MembersInjector.injectObfuscatedIapUserIdWorkerEnqueuer(instance, enqueuerProvider2.get());
    // Migrator whose four inputs are all cached.
    FileModule_MembersInjector.injectAndroid11PermissionsMigrator(instance, getAndroid11PermissionsMigrator());
    return instance;
  }

  private FullRestFSClientImpl injectFullRestFSClientImpl(FullRestFSClientImpl instance) {
    // Three cached members.
    FullRestFSClientImpl_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    FullRestFSClientImpl_MembersInjector.injectDirectories(instance, provideDirectoriesProvider.get());
    FullRestFSClientImpl_MembersInjector.injectResourceHelper(instance, provideResourceHelperProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    // Shared account manager and AutoUploadManager, with new autobackup and development configs.
    SettingsFragment_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    SettingsFragment_MembersInjector.injectAutobackupConfig(instance, getAutobackupConfig());
    SettingsFragment_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    SettingsFragment_MembersInjector.injectDevelopmentConfig(instance, getDevelopmentConfig());
    SettingsFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    SettingsFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    return instance;
  }

  private SmartDriveFragment injectSmartDriveFragment(SmartDriveFragment instance) {
    // Eleven members. The navigation, explorer provider, experimental config and onboarding are
    // new; the others are cached.
    SmartDriveFragment_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    SmartDriveFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    SmartDriveFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    SmartDriveFragment_MembersInjector.injectNavigation(instance, getNavigation());
    SmartDriveFragment_MembersInjector.injectUsageMonitoring(instance, usageMonitoringProvider.get());
    SmartDriveFragment_MembersInjector.injectResourceExplorerProvider(instance, getResourceExplorerProvider());
    SmartDriveFragment_MembersInjector.injectExperimentalFeaturesConfig(instance, getExperimentalFeaturesConfig());
    // SingleCheck-cached resolver.
    SmartDriveFragment_MembersInjector.injectIntentResolver(instance, onlineStorageIntentResolverProvider.get());
    SmartDriveFragment_MembersInjector.injectOnboarding(instance, getOnboarding());
    SmartDriveFragment_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    // Same bus that AutoUploadManager and MediaUploader hold.
    SmartDriveFragment_MembersInjector.injectSingleEventStoragePermissionRevokedEventBus(instance, singleEventStoragePermissionRevokedEventBusProvider.get());
    return instance;
  }

  private DeleteAccountCommand injectDeleteAccountCommand(DeleteAccountCommand instance) {
    // The helper member receives the shared transfer queue helper.
    DeleteAccountCommand_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    DeleteAccountCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    DeleteAccountCommand_MembersInjector.injectHelper(instance, providerTransferQueueHelperProvider.get());
    // New cleaner through the public getter.
    DeleteAccountCommand_MembersInjector.injectModuleDataCleaner(instance, getModuleDataCleaner());
    DeleteAccountCommand_MembersInjector.injectModuleNotificationManager(instance, getModuleNotificationManager());
    return instance;
  }

  private ResourceViewHolder injectResourceViewHolder(ResourceViewHolder instance) {
    // New decider per holder.
    ResourceViewHolder_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
    return instance;
  }

  private UpsellingPreferences injectUpsellingPreferences(UpsellingPreferences instance) {
    // Shared preferences from the cached provider and a new UpsellingConfig.
    UpsellingPreferences_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    UpsellingPreferences_MembersInjector.injectUpsellingConfig(instance, getUpsellingConfig());
    return instance;
  }

  private MediaDetailActivity injectMediaDetailActivity(MediaDetailActivity instance) {
    // Only the superclass member is set for this activity.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private AccountStateAwareActivity injectAccountStateAwareActivity(
      AccountStateAwareActivity instance) {
    // Single member, also set first by each subclass injection here.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private TimelineSearchResultsActivity injectTimelineSearchResultsActivity(
      TimelineSearchResultsActivity instance) {
    // Superclass member, then the tracker.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TimelineSearchResultsActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  private ShareDetailActivity injectShareDetailActivity(ShareDetailActivity instance) {
    // Superclass member, then four of its own. The view-model factory and labels provider are new.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    ShareDetailActivity_MembersInjector.injectViewModelFactory(instance, getShareDetailViewModelFactory());
    ShareDetailActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    ShareDetailActivity_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
    ShareDetailActivity_MembersInjector.injectShareLabelsProvider(instance, getShareLabelsProvider());
    return instance;
  }

  private DownloadQueueFragment injectDownloadQueueFragment(DownloadQueueFragment instance) {
    // Two cached members.
    DownloadQueueFragment_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    DownloadQueueFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  private UploadQueueFragment injectUploadQueueFragment(UploadQueueFragment instance) {
    // Four cached members and two new ones. The performer and label builder each hold their own
    // UpsellingConfig.
    UploadQueueFragment_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    UploadQueueFragment_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    UploadQueueFragment_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    UploadQueueFragment_MembersInjector.injectUpsellingPerformer(instance, getUpsellingPerformer());
    UploadQueueFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    UploadQueueFragment_MembersInjector.injectUpsellingLabelBuilder(instance, getUpsellingLabelBuilder());
    return instance;
  }

  private GeneralPreferencesActivity injectGeneralPreferencesActivity(
      GeneralPreferencesActivity instance) {
    // Only the superclass member.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private VideoPreviewFragment injectVideoPreviewFragment(VideoPreviewFragment instance) {
    // Base tracker first, then the cached URL repository, account manager and a new exception
    // helper.
    MediaPreviewBaseFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    VideoPreviewFragment_MembersInjector.injectDownloadUrlRepository(instance, downloadUrlRepositoryProvider.get());
    VideoPreviewFragment_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    VideoPreviewFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    return instance;
  }

  private AboutPreferenceFragment injectAboutPreferenceFragment(
      AboutPreferenceFragment instance) {
    // Host API and tracker are shared. The launcher and development config are new.
    AboutPreferenceFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    AboutPreferenceFragment_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    AboutPreferenceFragment_MembersInjector.injectDevelopmentConfig(instance, getDevelopmentConfig());
    AboutPreferenceFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  private MediaContentObserverJobService injectMediaContentObserverJobService(
      MediaContentObserverJobService instance) {
    // Three cached members and new backup tools.
    MediaContentObserverJobService_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    MediaContentObserverJobService_MembersInjector.injectAutoBackupAdvertising(instance, autoBackupAdvertisingProvider.get());
    MediaContentObserverJobService_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    MediaContentObserverJobService_MembersInjector.injectBackupFolderHelperTools(instance, getBackupFolderHelperTools());
    return instance;
  }

  private TargetOperationConflictResolutionDialogFragment injectTargetOperationConflictResolutionDialogFragment(
      TargetOperationConflictResolutionDialogFragment instance) {
    // Only the account manager.
    TargetOperationConflictResolutionDialogFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private MediaBackupService injectMediaBackupService(MediaBackupService instance) {
    // New content observer over cached inputs, plus the cached executor and new backup tools.
    MediaBackupService_MembersInjector.injectAutoBackupAdvertisingContentObserver(instance, getAutoBackupAdvertisingContentObserver());
    MediaBackupService_MembersInjector.injectMediaObserverExecutor(instance, mediaObserverExecutorProvider.get());
    MediaBackupService_MembersInjector.injectBackupFolderHelperTools(instance, getBackupFolderHelperTools());
    return instance;
  }

  private DownloadPclConfigWorker injectDownloadPclConfigWorker(DownloadPclConfigWorker instance) {
    // New PCL configuration with its own PackageInformation and DeveloperPreferences.
    DownloadPclConfigWorker_MembersInjector.injectPclConfiguration(instance, getCocosPCLConfiguration());
    return instance;
  }

  private AutoUploadWorker injectAutoUploadWorker(AutoUploadWorker instance) {
    // Only the cached AutoUploadManager.
    AutoUploadWorker_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    return instance;
  }

  private DeleteAccountConfirmationFragment injectDeleteAccountConfirmationFragment(
      DeleteAccountConfirmationFragment instance) {
    // Only the account manager.
    DeleteAccountConfirmationFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private AppSettingsCocosWorker injectAppSettingsCocosWorker(AppSettingsCocosWorker instance) {
    // Cached command provider, the same one the public getter returns.
    AppSettingsCocosWorker_MembersInjector.injectCocosCommandProvider(instance, applyAppSettingsCommandProvider.get());
    return instance;
  }

  private InternalSharesFragment injectInternalSharesFragment(InternalSharesFragment instance) {
    // Seven members. The file handler, view-model factory, exception helper and performance
    // indicator are new.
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
    // Only the tracker.
    SharesFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  private MediaBrowserActivity injectMediaBrowserActivity(MediaBrowserActivity instance) {
    // Superclass member first. The URL repository and timeline bus are shared; the exception
    // helper and resource repository are new.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    MediaBrowserActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    MediaBrowserActivity_MembersInjector.injectDownloadUrlRepository(instance, downloadUrlRepositoryProvider.get());
    MediaBrowserActivity_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    MediaBrowserActivity_MembersInjector.injectResourceRepository(instance, getResourceRepository());
    MediaBrowserActivity_MembersInjector.injectTimelineAlteredEventBus(instance, timelineAlteredEventBusProvider.get());
    return instance;
  }

  private TimelineFragment injectTimelineFragment(TimelineFragment instance) {
    // Thirteen members. The view-model wrapper alone builds three inconsistency-monitoring trees,
    // and TimelineMonitoring adds another monitoring context and config.
    TimelineFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    TimelineFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    TimelineFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    TimelineFragment_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    TimelineFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    TimelineFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
    TimelineFragment_MembersInjector.injectOnlineStoragePclActionExecutor(instance, getOnlineStoragePclActionExecutor());
    TimelineFragment_MembersInjector.injectPclDisplayer(instance, getPclDisplayer());
    TimelineFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    // Shared UI state, the same object the transfer services update.
    TimelineFragment_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    TimelineFragment_MembersInjector.injectTimelineViewModelFactoryWrapper(instance, getTimelineViewModelFactoryWrapper());
    TimelineFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TimelineFragment_MembersInjector.injectTimelineMonitoring(instance, getTimelineMonitoring());
    return instance;
  }

  private SearchFragment injectSearchFragment(SearchFragment instance) {
    // Nine members. The search view-model factory is new; the tracker, account manager,
    // permissions and host API are shared.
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
    // Account manager and tracker only.
    SearchActivity_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    SearchActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  private ResourceNameDialogFragment injectResourceNameDialogFragment(
      ResourceNameDialogFragment instance) {
    // Shared bus, so names entered here reach ContainerEvents and media detail listeners.
    ResourceNameDialogFragment_MembersInjector.injectResourceNameDialogEventBus(instance, resourceNameDialogEventBusProvider.get());
    return instance;
  }

  private SharingPickerActivity injectSharingPickerActivity(SharingPickerActivity instance) {
    // Only the superclass member.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private MonitoringLogWorker injectMonitoringLogWorker(MonitoringLogWorker instance) {
    // New log store and remote logger config, plus the shared account manager.
    MonitoringLogWorker_MembersInjector.injectMonitoringLogStore(instance, getMonitoringLogStore());
    MonitoringLogWorker_MembersInjector.injectRemoteLoggerConfig(instance, getRemoteLoggerConfig());
    MonitoringLogWorker_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private OnModuleAppUpdateReceiver injectOnModuleAppUpdateReceiver(OnModuleAppUpdateReceiver instance) {
    // New migrator chain on the cached resolver and sync accessor.
    OnModuleAppUpdateReceiver_MembersInjector.injectBackupFoldersMigrator(instance, getBackupFoldersMigrator());
    return instance;
  }

  private ResourceBrowserActivity injectResourceBrowserActivity(ResourceBrowserActivity instance) {
    // Only the tracker.
    ResourceBrowserActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  private SharingPickerDialogFragment injectSharingPickerDialogFragment(
      SharingPickerDialogFragment instance) {
    // Two separate adapters are built, one per list.
    SharingPickerDialogFragment_MembersInjector.injectAppsListAdapter(instance, new SharingPickerAdapter());
    SharingPickerDialogFragment_MembersInjector.injectAppsListForBinaryAdapter(instance, new SharingPickerAdapter());
    SharingPickerDialogFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    SharingPickerDialogFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
    // New view-model factory with its own share repository and URL constructor.
    SharingPickerDialogFragment_MembersInjector.injectViewModelFactory(instance, getSharingPickerViewModelFactory());
    SharingPickerDialogFragment_MembersInjector.injectLabelsProvider(instance, getShareLabelsProvider());
    return instance;
  }

  private HelpAndFeedbackFragment injectHelpAndFeedbackFragment(HelpAndFeedbackFragment instance) {
    // New FAQ config and mail composer, plus shared host API and tracker.
    HelpAndFeedbackFragment_MembersInjector.injectFaqConfig(instance, getFaqConfig());
    HelpAndFeedbackFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    HelpAndFeedbackFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    HelpAndFeedbackFragment_MembersInjector.injectFeedbackMailComposer(instance, getFeedbackMailComposer());
    HelpAndFeedbackFragment_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    return instance;
  }

  private FaqCocosWorker injectFaqCocosWorker(FaqCocosWorker instance) {
    // Cached command provider shared with DeveloperActions.
    FaqCocosWorker_MembersInjector.injectCommandProvider(instance, faqCommandProvider.get());
    return instance;
  }

  private UploadQueueRetryingWorker injectUploadQueueRetryingWorker(
      UploadQueueRetryingWorker instance) {
    // Two cached members.
    UploadQueueRetryingWorker_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    UploadQueueRetryingWorker_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    return instance;
  }

  private AutoUploadResumingWorker injectAutoUploadResumingWorker(AutoUploadResumingWorker instance) {
    // Only the cached AutoUploadManager.
    AutoUploadResumingWorker_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    return instance;
  }

  private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
    // Only the tracker.
    OnboardingActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  private BackupDialog injectBackupDialog(BackupDialog instance) {
    // Shared UI state, queue helper, manager and account manager, plus a new icon setter.
    BackupDialog_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    BackupDialog_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    BackupDialog_MembersInjector.injectIconSetter(instance, new AutoUploadUiStateIconSetter());
    BackupDialog_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    BackupDialog_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private TimelineSectionWithStatusViewHolder injectTimelineSectionWithStatusViewHolder(
      TimelineSectionWithStatusViewHolder instance) {
    // New icon setter per holder, with the shared UI state.
    TimelineSectionWithStatusViewHolder_MembersInjector.injectBackupIconSetter(instance, new AutoUploadUiStateIconSetter());
    TimelineSectionWithStatusViewHolder_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    return instance;
  }

    private StableTimelineFragment injectStableTimelineFragment(
            StableTimelineFragment instance) {
        // Same layout as the TimelineFragment injection, but with a TimelineViewModelFactory in
        // place of the wrapper.
        StableTimelineFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
        StableTimelineFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
        StableTimelineFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        StableTimelineFragment_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
        StableTimelineFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        // Builds a TimelineDataSource with its own inconsistency monitoring.
        StableTimelineFragment_MembersInjector.injectTimelineViewModelFactory(instance, getTimelineViewModelFactory());
        StableTimelineFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
        StableTimelineFragment_MembersInjector.injectOnlineStoragePclActionExecutor(instance, getOnlineStoragePclActionExecutor());
        StableTimelineFragment_MembersInjector.injectPclDisplayer(instance, getPclDisplayer());
        StableTimelineFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
        StableTimelineFragment_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
        StableTimelineFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        // New TimelineMonitoring that shares the cached loading-time tracker.
        StableTimelineFragment_MembersInjector.injectTimelineMonitoring(instance, getTimelineMonitoring());
        return instance;
    }

    private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
        // Cached video cache and OkHttp client.
        VideoPlayerFragment_MembersInjector.injectVideoCacheProvider(instance, videoCacheProvider.get());
        VideoPlayerFragment_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
        return instance;
    }

    private SortOrderDialog injectSortOrderDialog(SortOrderDialog instance) {
        // Tracker and account manager only.
        SortOrderDialog_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        SortOrderDialog_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        return instance;
    }

    private ExplorerFragment injectExplorerFragment(ExplorerFragment instance) {
        ExplorerFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        // The explorer view-model provider has ten inputs, five of them new.
        ExplorerFragment_MembersInjector.injectExplorerViewModelProvider(instance, getExplorerViewModelProvider());
        ExplorerFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
        ExplorerFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
        ExplorerFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        return instance;
    }

    private ExternalShareActivity injectExternalShareActivity(ExternalShareActivity instance) {
        // Shared host API and account manager, plus a new URL constructor and user-info
        // repository.
        ExternalShareActivity_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        ExternalShareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        ExternalShareActivity_MembersInjector.injectShareUrlConstructor(instance, getShareUrlConstructor());
        ExternalShareActivity_MembersInjector.injectUserInfoRepository(instance, getUserInfoRepository());
        return instance;
    }

    private ExternalShareListViewHolder injectExternalShareListViewHolder(
            ExternalShareListViewHolder instance) {
        // New decider and labels provider per holder.
        ExternalShareListViewHolder_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
        ExternalShareListViewHolder_MembersInjector.injectShareLabelsProvider(instance, getShareLabelsProvider());
        return instance;
    }

    private ExternalSharesFragment injectExternalSharesFragment(ExternalSharesFragment instance) {
        // New factory over the shared share and confirmation buses.
        ExternalSharesFragment_MembersInjector.injectExternalSharesViewModelFactory(instance, getExternalSharesViewModelFactory());
        ExternalSharesFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
        ExternalSharesFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        ExternalSharesFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        return instance;
    }

    private InternalShareListViewHolder injectInternalShareListViewHolder(
            InternalShareListViewHolder instance) {
        // The decider is set through ResourceViewHolder's injector, then the holder's own labels
        // provider.
        ResourceViewHolder_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
        InternalShareListViewHolder_MembersInjector.injectShareLabelsProvider(instance, getShareLabelsProvider());
        return instance;
    }

    private OpenShareInBrowserFragment injectOpenShareInBrowserFragment(
            OpenShareInBrowserFragment instance) {
        // New URL constructor with its own SessionController.
        OpenShareInBrowserFragment_MembersInjector.injectShareUrlConstructor(instance, getShareUrlConstructor());
        OpenShareInBrowserFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private ConfirmationDialogFragment injectConfirmationDialogFragment(
            ConfirmationDialogFragment instance) {
        // Shared confirmation bus.
        ConfirmationDialogFragment_MembersInjector.injectConfirmationDialogEventBus(instance, confirmationDialogEventBusProvider.get());
        return instance;
    }

    private TimelineSearchFilterFragment injectTimelineSearchFilterFragment(
            TimelineSearchFilterFragment instance) {
        // New factory whose inputs are all cached.
        TimelineSearchFilterFragment_MembersInjector.injectTimelineSearchResultsViewModelFactory(instance, getTimelineSearchFilterViewModelFactory());
        TimelineSearchFilterFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private ResourceBrowserFragment injectResourceBrowserFragment(
            ResourceBrowserFragment instance) {
        // Base-class block again, followed by a new ShareNotificationsManager.
        BaseResourceListFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        BaseResourceListFragment_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        BaseResourceListFragment_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
        BaseResourceListFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        BaseResourceListFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        BaseResourceListFragment_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
        BaseResourceListFragment_MembersInjector.injectPowerManagerHelper(instance, getPowerManagerHelper());
        BaseResourceListFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
        BaseResourceListFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
        BaseResourceListFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
        BaseResourceListFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
        ResourceBrowserFragment_MembersInjector.injectShareNotificationsManager(instance, getShareNotificationsManager());
        return instance;
    }

    private TimelineSearchSuggestionsFragment injectTimelineSearchSuggestionsFragment(
            TimelineSearchSuggestionsFragment instance) {
        // New suggestions factory with its own spotlight and cleaner.
        TimelineSearchSuggestionsFragment_MembersInjector.injectSuggestionsViewModelFactory(instance, getTimelineSearchSuggestionsViewModelFactory());
        TimelineSearchSuggestionsFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
        TimelineSearchSuggestionsFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private NotificationPreferencesFragment injectNotificationPreferencesFragment(
            NotificationPreferencesFragment instance) {
        // New CloudPush, separate from the one FileModule holds.
        NotificationPreferencesFragment_MembersInjector.injectCloudPush(instance, getCloudPush());
        return instance;
    }

    private AttentionMessageOnboardingFragment injectAttentionMessageOnboardingFragment(
            AttentionMessageOnboardingFragment instance) {
        // New Onboarding, separate from SmartDriveFragment's.
        AttentionMessageOnboardingFragment_MembersInjector.injectOnboarding(instance, getOnboarding());
        AttentionMessageOnboardingFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private BadCredentialsDialog injectBadCredentialsDialog(BadCredentialsDialog instance) {
        // Host API and account manager only.
        BadCredentialsDialog_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        BadCredentialsDialog_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        return instance;
    }

    private TimelineSearchSpotlightOverlay injectTimelineSearchSpotlightOverlay(
            TimelineSearchSpotlightOverlay instance) {
        // Only the tracker.
        TimelineSearchSpotlightOverlay_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private AutoUploadLoginWizardStep injectAutoUploadLoginWizardStep(
            AutoUploadLoginWizardStep instance) {
        // Shares the completion bus with BackupFolderListPresenter. It also gets a new enabler
        // with its own backup tools.
        AutoUploadLoginWizardStep_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        AutoUploadLoginWizardStep_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
        AutoUploadLoginWizardStep_MembersInjector.injectBackupFolderListFinishedEventBus(instance, backupFolderListFinishedEventBusProvider.get());
        AutoUploadLoginWizardStep_MembersInjector.injectAutoUploadEnabler(instance, getAutoUploadEnabler());
        AutoUploadLoginWizardStep_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
        AutoUploadLoginWizardStep_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
        // New factory with its own enqueuer.
        OnboardingFragment_MembersInjector.injectOnboardingViewModelFactory(instance, getOnboardingViewModelFactory());
        return instance;
    }

    private AccountsFragment injectAccountsFragment(AccountsFragment instance) {
        // Only the account manager.
        AccountsFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        return instance;
    }

    private AdbDebugBroadcastReceiver injectAdbDebugBroadcastReceiver(
            AdbDebugBroadcastReceiver instance) {
        // New DeveloperActions per receiver injection.
        AdbDebugBroadcastReceiver_MembersInjector.injectDeveloperActions(instance, getDeveloperActions());
        return instance;
    }

    private ObfuscatedIapUserIdWorker injectObfuscatedIapUserIdWorker(
            ObfuscatedIapUserIdWorker instance) {
        // New request executor with its own SessionController, plus the shared account manager.
        ObfuscatedIapUserIdWorker_MembersInjector.injectRequestExecutor(instance, getObfuscatedIapUserIdNetworkExecutor());
        ObfuscatedIapUserIdWorker_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        return instance;
    }

    /**
     * Returns without touching the target, so the holder keeps the fields it already had.
     */
    @Override
    public void inject(TargetViewHolder target) {
    }

    /**
     * Sets nothing. Displayers built here get their inputs through the getPclDisplayer constructor
     * call.
     */
    @Override
    public void inject(PclDisplayer target) {
    }

    /**
     * Sets nothing. Instances built here get their context and converter through the constructor.
     */
    @Override
    public void inject(AppSettingsPreferences target) {
    }

    /**
     * Sets nothing. The cached instance is built through its factory in initialize.
     */
    @Override
    public void inject(ApplyAppSettingsCommandProvider target) {
    }

    /**
     * Sets nothing on the target.
     */
    @Override
    public void inject(NavigationManager target) {
    }

    /**
     * Sets nothing. The cached manager receives its fifteen inputs through its factory in
     * initialize.
     */
    @Override
    public void inject(AutoUploadManager target) {
    }

    /**
     * Sets nothing. getBackupFolderManager passes the inputs to the constructor.
     */
    @Override
    public void inject(BackupFolderManager target) {
    }

    /**
     * Sets nothing. Helpers built here get the context through the constructor.
     */
    @Override
    public void inject(MediaStoreHelper target) {
    }

    /**
     * Sets nothing. getExifDataManager passes its inputs to the constructor.
     */
    @Override
    public void inject(ExifDataManager target) {
    }

    /**
     * Sets nothing on the target.
     */
    @Override
    public void inject(ExoPlayerWrapper target) {
    }

    /**
     * Sets nothing. The cached manager is built through its factory in initialize.
     */
    @Override
    public void inject(TransferNotificationManager target) {
    }

    /**
     * Sets nothing. getUpsellingPerformer passes its seven inputs to the constructor.
     */
    @Override
    public void inject(UpsellingPerformer target) {
    }

    /**
     * Sets nothing on the worker.
     */
    @Override
    public void inject(DownloadServiceStartingWorker target) {
    }

    /**
     * Sets nothing on the worker.
     */
    @Override
    public void inject(UploadServiceStartingWorker target) {
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      // Delegates to the private method that sets the account manager and tracker.
      injectSearchActivity(searchActivity);
    }

    @Override
    public void inject(SharingPickerActivity sharingPickerActivity) {
      // Sets only the AccountStateAwareActivity member.
      injectSharingPickerActivity(sharingPickerActivity);
    }

    @Override
    public void inject(TimelineSectionWithStatusViewHolder timelineSectionWithStatusViewHolder) {
      // Sets a new icon setter and the shared UI state.
      injectTimelineSectionWithStatusViewHolder(timelineSectionWithStatusViewHolder);
    }

    @Override
    public void inject(StableTimelineFragment stableTimelineFragment) {
      // Delegates to the thirteen-member injection.
      injectStableTimelineFragment(stableTimelineFragment);
    }

    @Override
    public void inject(VideoPlayerFragment videoPlayerFragment) {
      // Sets the cached video cache and client.
      injectVideoPlayerFragment(videoPlayerFragment);
    }

    @Override
    public void inject(InternalShareListViewHolder internalShareListViewHolder) {
      // Sets the decider through ResourceViewHolder's injector and a new labels provider.
      injectInternalShareListViewHolder(internalShareListViewHolder);
    }

    @Override
    public void inject(ResourceBrowserFragment resourceBrowserFragment) {
      // Base-class block plus a new ShareNotificationsManager.
      injectResourceBrowserFragment(resourceBrowserFragment);
    }

    @Override
    public void inject(TimelineSearchSpotlightOverlay timelineSearchSpotlightOverlay) {
      // Sets only the tracker.
      injectTimelineSearchSpotlightOverlay(timelineSearchSpotlightOverlay);
    }

    @Override
    public void inject(ObfuscatedIapUserIdWorker obfuscatedIapUserIdWorker) {
      // Sets the request executor and account manager.
      injectObfuscatedIapUserIdWorker(obfuscatedIapUserIdWorker);
    }

    @Override
    public void inject(ExplorerFragment explorerFragment) {
      // Sets five members, including a new explorer view-model provider.
      injectExplorerFragment(explorerFragment);
    }

    @Override
    public void inject(ResourceBrowserActivity resourceBrowserActivity) {
      // Sets only the tracker.
      injectResourceBrowserActivity(resourceBrowserActivity);
    }

    @Override
    public void inject(AutoUploadResumingWorker autoUploadResumingWorker) {
      // Sets only the cached AutoUploadManager.
      injectAutoUploadResumingWorker(autoUploadResumingWorker);
    }

    @Override
    public void inject(MonitoringLogWorker monitoringLogWorker) {
      // Sets a new log store, a logger config and the account manager.
      injectMonitoringLogWorker(monitoringLogWorker);
    }

    @Override
    public void inject(AttentionMessageOnboardingFragment attentionMessageOnboardingFragment) {
      // Sets a new Onboarding and the tracker.
      injectAttentionMessageOnboardingFragment(attentionMessageOnboardingFragment);
    }

    @Override
    public void inject(ResourceNameDialogFragment resourceNameDialogFragment) {
      // Sets the shared resource-name bus.
      injectResourceNameDialogFragment(resourceNameDialogFragment);
    }

    @Override
    public void inject(ConfirmationDialogFragment confirmationDialogFragment) {
      // Sets the shared confirmation bus.
      injectConfirmationDialogFragment(confirmationDialogFragment);
    }

    @Override
    public void inject(SortOrderDialog sortOrderDialog) {
      // Sets the tracker and account manager.
      injectSortOrderDialog(sortOrderDialog);
    }

    @Override
    public void inject(AdbDebugBroadcastReceiver adbDebugBroadcastReceiver) {
      // Sets a new DeveloperActions.
      injectAdbDebugBroadcastReceiver(adbDebugBroadcastReceiver);
    }

    @Override
    public void inject(TimelineSearchSuggestionsFragment timelineSearchSuggestionsFragment) {
      // Sets a new suggestions factory, exception helper and the tracker.
      injectTimelineSearchSuggestionsFragment(timelineSearchSuggestionsFragment);
    }

    @Override
    public void inject(TimelineSearchFilterFragment timelineSearchFilterFragment) {
      // Sets a new filter factory and the tracker.
      injectTimelineSearchFilterFragment(timelineSearchFilterFragment);
    }

    @Override
    public void inject(BackupDialog backupDialog) {
      // Sets five members, four of them shared.
      injectBackupDialog(backupDialog);
    }

    @Override
    public void inject(AccountsFragment accountsFragment) {
      // Sets only the account manager.
      injectAccountsFragment(accountsFragment);
    }

    @Override
    public void inject(OnModuleAppUpdateReceiver onModuleAppUpdateReceiver) {
      // Sets a new BackupFoldersMigrator.
      injectOnModuleAppUpdateReceiver(onModuleAppUpdateReceiver);
    }

    @Override
    public void inject(NotificationPreferencesFragment notificationPreferencesFragment) {
      // Sets a new CloudPush.
      injectNotificationPreferencesFragment(notificationPreferencesFragment);
    }

    @Override
    public void inject(HelpAndFeedbackFragment helpAndFeedbackFragment) {
      // Sets five members, including a new FAQ config and mail composer.
      injectHelpAndFeedbackFragment(helpAndFeedbackFragment);
    }

    @Override
    public void inject(FaqCocosWorker faqCocosWorker) {
      // Sets the cached FAQ command provider.
      injectFaqCocosWorker(faqCocosWorker);
    }

    @Override
    public void inject(UploadQueueRetryingWorker uploadQueueRetryingWorker) {
      // Sets the cached queue helper and AutoUploadManager.
      injectUploadQueueRetryingWorker(uploadQueueRetryingWorker);
    }

    @Override
    public void inject(ExternalSharesFragment externalSharesFragment) {
      // Sets a new factory, a new exception helper, and the shared account manager and host API.
      injectExternalSharesFragment(externalSharesFragment);
    }

    @Override
    public void inject(ExternalShareListViewHolder externalShareListViewHolder) {
      // Sets a new decider and a new labels provider.
      injectExternalShareListViewHolder(externalShareListViewHolder);
    }

    @Override
    public void inject(OpenShareInBrowserFragment openShareInBrowserFragment) {
      // Sets a new URL constructor and the tracker.
      injectOpenShareInBrowserFragment(openShareInBrowserFragment);
    }

    @Override
    public void inject(ExternalShareActivity externalShareActivity) {
      // Sets four members, two of them new.
      injectExternalShareActivity(externalShareActivity);
    }

    @Override
    public void inject(SharingPickerDialogFragment sharingPickerDialogFragment) {
      // Sets two new adapters, the tracker, a new file handler, a view-model factory and a labels
      // provider.
      injectSharingPickerDialogFragment(sharingPickerDialogFragment);
    }

    @Override
    public void inject(BadCredentialsDialog badCredentialsDialog) {
      // Sets the host API and account manager.
      injectBadCredentialsDialog(badCredentialsDialog);
    }

    @Override
    public void inject(AutoUploadLoginWizardStep autoUploadLoginWizardStep) {
      // Sets six members, including a new AutoUploadEnabler.
      injectAutoUploadLoginWizardStep(autoUploadLoginWizardStep);
    }

    @Override
    public void inject(OnboardingFragment onboardingFragment) {
      // Sets a new onboarding view-model factory.
      injectOnboardingFragment(onboardingFragment);
    }

    @Override
    public void inject(OnboardingActivity onboardingActivity) {
      // Sets only the tracker.
      injectOnboardingActivity(onboardingActivity);
    }

    /**
     * Collects the three modules before build creates the component. Only ApplicationModule is
     * mandatory.
     */
    public static final class Builder {
        /**
         * Required; build fails while this is still null.
         */
        private ApplicationModule applicationModule;

        /**
         * Optional; build creates a default TrackerModule if none was set.
         */
        private TrackerModule trackerModule;

        /**
         * Optional; build creates a default SmartDriveModule if none was set.
         */
        private SmartDriveModule smartDriveModule;

        /**
         * Private, so instances come from DaggerLiveApplicationComponent.builder.
         */
        private Builder() {
        }

        /**
         * Rejects null through checkNotNull, so passing null fails here rather than in build. A
         * second call replaces the earlier module.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Same null check and replace-on-repeat behaviour as the application module setter.
         */
        public Builder trackerModule(TrackerModule trackerModule) {
            this.trackerModule = Preconditions.checkNotNull(trackerModule);
            return this;
        }

        /**
         * Same null check and replace-on-repeat behaviour as the other setters.
         */
        public Builder smartDriveModule(SmartDriveModule smartDriveModule) {
            this.smartDriveModule = Preconditions.checkNotNull(smartDriveModule);
            return this;
        }

        /**
         * Each call makes a separate component with its own providers. Two builds therefore give
         * two sets of cached objects, for example two account managers and two OkHttp clients.
         */
        public LiveApplicationComponent build() {
            // Throws if applicationModule was never set; this is the one module build cannot
            // supply itself.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            // The default is written back into the builder field, so a later build on the same
            // builder reuses this TrackerModule.
            if (trackerModule == null) {
                this.trackerModule = new TrackerModule();
            }
            // Also stored in the builder, so later builds share this SmartDriveModule object while
            // still getting new providers.
            if (smartDriveModule == null) {
                this.smartDriveModule = new SmartDriveModule();
            }
            // Hands all three modules to the private constructor, which stores two and runs
            // initialize.
            return new DaggerLiveApplicationComponent(applicationModule, trackerModule, smartDriveModule);
        }
    }
}
