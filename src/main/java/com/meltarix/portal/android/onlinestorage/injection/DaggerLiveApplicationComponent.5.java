package com.meltarix.portal.android.onlinestorage.injection;
import android.content.Context;
import android.os.Handler;
import com.meltarix.portal.android.lib.moduleintegrator.host.CrashReporter;
import com.meltarix.portal.android.lib.moduleintegrator.host.Directories;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.DeleteAccountCommand;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.activity.AccountInfoActivity;
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity;
import com.meltarix.portal.android.onlinestorage.activity.BaseFileListActivity;
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity;
import com.meltarix.portal.android.onlinestorage.adapter.ResourceGridViewHolder;
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder;
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences;
import com.meltarix.portal.android.onlinestorage.config.PreferencesToRxJavaConverter;
import com.meltarix.portal.android.onlinestorage.config.RegistrationConfig;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider;
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences;
import com.meltarix.portal.android.onlinestorage.fragment.DeleteAccountConfirmationFragment;
import com.meltarix.portal.android.onlinestorage.fragment.ForceUpdateFragment;
import com.meltarix.portal.android.onlinestorage.fragment.PrepareFilesToUploadFragment;
import com.meltarix.portal.android.onlinestorage.fragment.TargetOperationConflictResolutionDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationDrawerFragment;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.SmartDriveFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.BaseResourceListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ContentManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileActionsManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TargetResourceListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TrashListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderCache;
import com.meltarix.portal.android.onlinestorage.mediabackup.BootReceiver;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaBackupService;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaUploader;
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaContentObserverJobService;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationIntentHandlingService;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListActivity;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListPresenter;
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity;
import com.meltarix.portal.android.onlinestorage.mediabrowser.image.ImagePreviewFragment;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailActivity;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailFragment;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoCacheProvider;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPreviewFragment;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;
import com.meltarix.portal.android.onlinestorage.network.QuotaNetworkExecutor;
import com.meltarix.portal.android.onlinestorage.network.QuotaNetworkExecutor_Factory;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.preferences.SettingsFragment;
import com.meltarix.portal.android.onlinestorage.preferences.about.AboutPreferenceFragment;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutoUploadEnabler;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferenceFragment;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesPresenter;
import com.meltarix.portal.android.onlinestorage.preferences.debugmenu.AppSettingsModule;
import com.meltarix.portal.android.onlinestorage.preferences.general.GeneralPreferenceFragment;
import com.meltarix.portal.android.onlinestorage.preferences.general.GeneralPreferencesActivity;
import com.meltarix.portal.android.onlinestorage.restfsrepository.FullRestFSClientImpl;
import com.meltarix.portal.android.onlinestorage.search.search.SearchFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchResultsActivity;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineItemDatabaseProvider;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreProvider;
import com.meltarix.portal.android.onlinestorage.service.DownloadService;
import com.meltarix.portal.android.onlinestorage.service.QueueWorkerService;
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalSharesFragment;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateDownloadTransfer;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateUploadTransfer;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkDownloadService;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadItem;
import com.meltarix.portal.android.onlinestorage.transfer.service.TransferService;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadItem;
import com.meltarix.portal.android.onlinestorage.transfer.ui.DownloadQueueFragment;
import com.meltarix.portal.android.onlinestorage.transfer.ui.UploadQueueFragment;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;
import com.meltarix.portal.android.onlinestorage.utils.ModuleDataCleaner;
import com.meltarix.portal.android.onlinestorage.workers.AppSettingsCocosWorker;
import com.meltarix.portal.android.onlinestorage.workers.AutoUploadWorker;
import com.meltarix.portal.android.onlinestorage.workers.DownloadPclConfigWorker;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements LiveApplicationComponent. Each getter either returns what a Provider field yields or
 * calls a constructor directly, and each inject overload forwards to a private injectX method
 * named after the target type. Provider-backed getters return whatever the provider hands out, so
 * whether callers share an instance depends on that provider. Constructor-backed getters return a
 * new object on every call.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
    /**
     * Every Provider field must be assigned before any getter or inject method runs, or get()
     * throws NullPointerException. None of the fields is final, so nothing in this class stops
     * them being reassigned after setup.
     */
    private Provider<AndroidPermissions> androidPermissionsProvider;

    private Provider<Tracker> provideTrackerHelperProvider;

    private Provider<AutoUploadManager> autoUploadManagerProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<TransferQueueHelper> providerTransferQueueHelperProvider;

    private Provider<Handler> provideMainThreadHandlerProvider;

    private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;

    private Provider<Directories> provideDirectoriesProvider;

    private Provider<HostApi> provideHostApiProvider;

    private Provider<PresenterProvider> providePresenterProvider;

    private Provider<CrashReporter> provideCrashReporterProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<FileNotificationManager> provideFileNotificationManagerProvider;

    private Provider<ApplyAppSettingsCommandProvider> applyAppSettingsCommandProvider;

    private Provider<ResourceHelper> provideResourceHelperProvider;

    private Provider<TimelineStoreProvider> timelineStoreProvider;

    private Provider<TimelineItemDatabaseProvider> timelineItemDatabaseProvider;

    private Provider<SyncDatabaseHelper> provideSyncDatabaseAccessorProvider;

    private Provider<TransferDatabaseHelper> provideTransferDatabaseHelperProvider;

    private Provider<VideoCacheProvider> videoCacheProvider;

    private Provider<BackupFolderCache> provideBackupFolderCacheProvider;

    /**
     * The getters that follow simply expose a provider's get(). Keep each getter tied to the
     * provider of its own return type, because the compiler checks only the type, not the intent.
     */
    @Override
    public Tracker getTracker() {
        return provideTrackerHelperProvider.get();
    }

    @Override
    public AutoUploadManager getAutoUploadManager() {
        return autoUploadManagerProvider.get();
    }

    /**
     * Builds a new AutoUploadEnabler on every call, so two callers never share one. All seven
     * dependencies are resolved at call time, and a failure in any of them stops construction. The
     * six provider-backed arguments all have different types, so swapping two of them fails to
     * compile rather than silently miswiring.
     */
    @Override
    public AutoUploadEnabler getAutoUploadEnabler() {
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
        return provideOkHttpClientProvider.get();
    }

    @Override
    public TransferQueueHelper getTransferQueueHelper() {
        return providerTransferQueueHelperProvider.get();
    }

    @Override
    public Handler getMainThreadHandler() {
        return provideMainThreadHandlerProvider.get();
    }

    @Override
    public OnlineStorageAccountManager getOnlineStorageAccountManager() {
        return provideOnlineStorageAccountManagerProvider.get();
    }

    @Override
    public Directories getDirectories() {
        return provideDirectoriesProvider.get();
    }

    @Override
    public HostApi getHostApi() {
        return provideHostApiProvider.get();
    }

    @Override
    public PresenterProvider getPresenterProvider() {
        return providePresenterProvider.get();
    }

    @Override
    public CrashReporter getCrashReporter() {
        return provideCrashReporterProvider.get();
    }

    @Override
    public Context getContext() {
        return provideApplicationContextProvider.get();
    }

    /**
     * Each call creates both a new AppSettingsPreferences and a new PreferencesToRxJavaConverter.
     * No state kept in the converter survives from one call to the next.
     */
    @Override
    public AppSettingsPreferences getAppSettingsPreferences() {
        return new AppSettingsPreferences(provideApplicationContextProvider.get(), new PreferencesToRxJavaConverter());
    }

    /**
     * A new config object per call, built only from the context provider. The same holds for
     * RegistrationConfig and DeveloperPreferences below.
     */
    @Override
    public TrafficControlConfig getTrafficControlConfig() {
        return new TrafficControlConfig(provideApplicationContextProvider.get());
    }

    @Override
    public FileNotificationManager getFileNotificationManager() {
        return provideFileNotificationManagerProvider.get();
    }

    /**
     * Has no dependencies from this component; a fresh launcher is returned each time.
     */
    @Override
    public CustomTabsLauncher getCustomTabsLauncher() {
        return new CustomTabsLauncher();
    }

    /**
     * Builds a new executor on each call through the factory's static newInstance instead of a
     * stored provider. The session controller is also fetched again each time. The argument order
     * (context, HTTP client, session controller) must match newInstance's parameter order.
     */
    @Override
    public QuotaNetworkExecutor getQuotaNetworkExecutor() {
        return QuotaNetworkExecutor_Factory.newInstance(
                provideApplicationContextProvider.get(),
                provideOkHttpClientProvider.get(),
                getSessionController());
    }

    @Override
    public ApplyAppSettingsCommandProvider getApplyAppSettingsCommandProvider() {
        return applyAppSettingsCommandProvider.get();
    }

    @Override
    public RegistrationConfig getRegistrationConfig() {
        return new RegistrationConfig(provideApplicationContextProvider.get());
    }

    @Override
    public ResourceHelper getResourceHelper() {
        return provideResourceHelperProvider.get();
    }

    /**
     * Builds a new cleaner on each call from nine collaborators, all resolved before the
     * constructor runs. Merely obtaining a cleaner therefore touches both timeline stores, both
     * database helpers, the video cache and the account and auto-upload managers. A provider that
     * fails on get() prevents any cleaner from being created. The argument order must match the
     * constructor.
     */
    @Override
    public ModuleDataCleaner getModuleDataCleaner() {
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
        return new DeveloperPreferences(provideApplicationContextProvider.get());
    }

    /**
     * Each inject overload forwards to exactly one private injectX method. Java picks the overload
     * from the argument's compile-time type. A reference declared as a supertype therefore
     * receives that supertype's injection, whatever its runtime class.
     */
    @Override
    public void inject(BackupFolderListActivity backupFolderListActivity) {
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
        injectPrepareFilesToUploadFragment(prepareFilesToUploadFragment);
    }

    /**
     * Chosen only when the argument is statically typed as ResourceListFragment. A reference typed
     * as BaseResourceListFragment goes to the other overload.
     */
    @Override
    public void inject(ResourceListFragment fragment) {
        injectResourceListFragment(fragment);
    }

    @Override
    public void inject(ExternalShareFragment fragment) {
        injectExternalShareFragment(fragment);
    }

    /**
     * View holders are injected one by one. Every holder instance created needs its own call,
     * including recycled ones if they are recreated.
     */
    @Override
    public void inject(ResourceGridViewHolder holder) {
        injectResourceGridViewHolder(holder);
    }

    /**
     * This overload and the ResourceListFragment and TrashListFragment ones are separate entry
     * points. The one that runs depends on how the argument is declared at the call site.
     */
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
        injectBootReceiver(bootReceiver);
    }

    /**
     * UploadItem and DownloadItem are injected per instance, so each item object must be passed
     * here itself before its injected members are used.
     */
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
        injectTransferService(transferService);
    }

    @Override
    public void inject(BulkUploadService bulkUploadService) {
        injectBulkUploadService(bulkUploadService);
    }

    @Override
    public void inject(BulkDownloadService transferService) {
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

    /**
     * Upload and download transfers have separate overloads. Each transfer object must go through
     * the one matching its declared type.
     */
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

    /**
     * Chosen by declared type like every other overload. Passing an activity through a reference
     * of this type injects only what injectAccountStateAwareActivity sets.
     */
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

    /**
     * Injects into an existing FileModule instance rather than creating one, so the caller
     * controls when the module becomes usable.
     */
    @Override
    public void inject(FileModule fileModule) {
        injectFileModule(fileModule);
    }

    /**
     * Fills members of an already constructed client. Anything the client reads from injected
     * fields in its constructor is not yet set at that point.
     */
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

    /**
     * The command object is created elsewhere and must be passed here before its injected members
     * are touched.
     */
    @Override
    public void inject(DeleteAccountCommand deleteAccountCommand) {
        injectDeleteAccountCommand(deleteAccountCommand);
    }

    @Override
    public void inject(ResourceViewHolder resourceViewHolder) {
        injectResourceViewHolder(resourceViewHolder);
    }

    @Override
    public void inject(UpsellingPreferences upsellingPreferences) {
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

    /**
     * Services have no constructor injection here; each service must call its overload before
     * using injected members.
     */
    @Override
    public void inject(MediaBackupService mediaBackupService) {
        injectMediaBackupService(mediaBackupService);
    }

    /**
     * Workers are injected after construction through this method. Their injected fields stay
     * unset until the worker calls it.
     */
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

    /**
     * Same post-construction injection as the other workers.
     */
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

}
