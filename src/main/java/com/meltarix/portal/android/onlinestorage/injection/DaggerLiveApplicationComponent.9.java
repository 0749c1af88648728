package com.meltarix.portal.android.onlinestorage.injection;

import android.content.Context;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.account.dropdown.AccountsFragment;
import com.meltarix.portal.android.onlinestorage.account.dropdown.AccountsFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.adapter.TargetViewHolder;
import com.meltarix.portal.android.onlinestorage.advertising.loginwizard.AutoUploadLoginWizardStep;
import com.meltarix.portal.android.onlinestorage.advertising.loginwizard.AutoUploadLoginWizardStep_MembersInjector;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingFragment;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclDisplayer;
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences;
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider;
import com.meltarix.portal.android.onlinestorage.developer.AdbDebugBroadcastReceiver;
import com.meltarix.portal.android.onlinestorage.developer.AdbDebugBroadcastReceiver_MembersInjector;
import com.meltarix.portal.android.onlinestorage.explorer.ExplorerFragment;
import com.meltarix.portal.android.onlinestorage.explorer.ExplorerFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.AttentionMessageOnboardingFragment;
import com.meltarix.portal.android.onlinestorage.fragment.AttentionMessageOnboardingFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.BaseResourceListFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.NavigationManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceBrowserFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceBrowserFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.sortorder.SortOrderDialog;
import com.meltarix.portal.android.onlinestorage.fragment.sortorder.SortOrderDialog_MembersInjector;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker_MembersInjector;
import com.meltarix.portal.android.onlinestorage.injection.module.ApplicationModule;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule;
import com.meltarix.portal.android.onlinestorage.injection.module.TrackerModule;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreHelper;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListFinishedEventBus;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.ExifDataManager;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.ExoPlayerWrapper;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoCacheProvider;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPlayerFragment;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPlayerFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.notifications.NotificationPreferencesFragment;
import com.meltarix.portal.android.onlinestorage.preferences.notifications.NotificationPreferencesFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.StableTimelineFragment;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.StableTimelineFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchFilterFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchFilterFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchSuggestionsFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchSuggestionsFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightOverlay;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightOverlay_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareActivity;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalSharesFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalSharesFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.external.OpenShareInBrowserFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.external.OpenShareInBrowserFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.external.adapter.ExternalShareListViewHolder;
import com.meltarix.portal.android.onlinestorage.shares.list.external.adapter.ExternalShareListViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter.InternalShareListViewHolder;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter.InternalShareListViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPerformer;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.BadCredentialsDialog;
import com.meltarix.portal.android.onlinestorage.utils.BadCredentialsDialog_MembersInjector;
import com.meltarix.portal.android.onlinestorage.workers.DownloadServiceStartingWorker;
import com.meltarix.portal.android.onlinestorage.workers.UploadServiceStartingWorker;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Component that fills the dependencies of existing objects. Each private inject method writes
 * members into the instance it is given and returns that same instance, so callers may inject and
 * use the result in one expression.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
    /**
     * Provider fields are resolved only when an inject method runs. Whether repeated get() calls
     * return one shared object or a new one depends on each provider's binding, not on this class.
     */
    private Provider<AndroidPermissions> androidPermissionsProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<AutoUploadManager> autoUploadManagerProvider;
    private Provider<AutoUploadUiState> autoUploadUiStateProvider;
    private Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider;
    private Provider<Context> provideApplicationContextProvider;
    private Provider<RxCommandExecutor> provideCommandExecutorProvider;
    private Provider<HostApi> provideHostApiProvider;
    private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;
    private Provider<Tracker> provideTrackerHelperProvider;
    private Provider<TransferQueueHelper> providerTransferQueueHelperProvider;
    private Provider<VideoCacheProvider> videoCacheProvider;
    private Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;
    /**
     * Both module references are final, so they stay fixed for the life of this component.
     */
    private final ApplicationModule applicationModule;
    private final SmartDriveModule smartDriveModule;

    /**
     * Members are set one after another. If a getter or provider throws partway, the fragment is
     * left with only the earlier members set.
     */
    private StableTimelineFragment injectStableTimelineFragment(
            StableTimelineFragment instance) {
        StableTimelineFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
        StableTimelineFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
        StableTimelineFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        StableTimelineFragment_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
        StableTimelineFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        StableTimelineFragment_MembersInjector.injectTimelineViewModelFactory(instance, getTimelineViewModelFactory());
        StableTimelineFragment_MembersInjector.injectDevicePerformanceIndicator(instance, getDevicePerformanceIndicator());
        StableTimelineFragment_MembersInjector.injectOnlineStoragePclActionExecutor(instance, getOnlineStoragePclActionExecutor());
        StableTimelineFragment_MembersInjector.injectPclDisplayer(instance, getPclDisplayer());
        StableTimelineFragment_MembersInjector.injectFileHandler(instance, getFileHandler());
        StableTimelineFragment_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
        StableTimelineFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        StableTimelineFragment_MembersInjector.injectTimelineMonitoring(instance, getTimelineMonitoring());
        return instance;
    }

    /**
     * The fragment gets the OkHttpClient from the same provider as any other client injected
     * through this component.
     */
    private VideoPlayerFragment injectVideoPlayerFragment(VideoPlayerFragment instance) {
        VideoPlayerFragment_MembersInjector.injectVideoCacheProvider(instance, videoCacheProvider.get());
        VideoPlayerFragment_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
        return instance;
    }

    private SortOrderDialog injectSortOrderDialog(SortOrderDialog instance) {
        SortOrderDialog_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        SortOrderDialog_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        return instance;
    }

    private ExplorerFragment injectExplorerFragment(ExplorerFragment instance) {
        ExplorerFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        ExplorerFragment_MembersInjector.injectExplorerViewModelProvider(instance, getExplorerViewModelProvider());
        ExplorerFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
        ExplorerFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
        ExplorerFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        return instance;
    }

    private ExternalShareActivity injectExternalShareActivity(ExternalShareActivity instance) {
        ExternalShareActivity_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        ExternalShareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        ExternalShareActivity_MembersInjector.injectShareUrlConstructor(instance, getShareUrlConstructor());
        ExternalShareActivity_MembersInjector.injectUserInfoRepository(instance, getUserInfoRepository());
        return instance;
    }

    private ExternalShareListViewHolder injectExternalShareListViewHolder(
            ExternalShareListViewHolder instance) {
        // A new ShareExpirityDecider is created for every view holder injected here, so no decider
        // instance is shared between holders.
        ExternalShareListViewHolder_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
        ExternalShareListViewHolder_MembersInjector.injectShareLabelsProvider(instance, getShareLabelsProvider());
        return instance;
    }

    private ExternalSharesFragment injectExternalSharesFragment(ExternalSharesFragment instance) {
        ExternalSharesFragment_MembersInjector.injectExternalSharesViewModelFactory(instance, getExternalSharesViewModelFactory());
        ExternalSharesFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
        ExternalSharesFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        ExternalSharesFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        return instance;
    }

    private InternalShareListViewHolder injectInternalShareListViewHolder(
            InternalShareListViewHolder instance) {
        // The decider goes in through ResourceViewHolder's injector, while the labels provider
        // goes through the holder's own injector. ExternalShareListViewHolder above sets its
        // decider through its own injector instead.
        ResourceViewHolder_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
        InternalShareListViewHolder_MembersInjector.injectShareLabelsProvider(instance, getShareLabelsProvider());
        return instance;
    }

    private OpenShareInBrowserFragment injectOpenShareInBrowserFragment(
            OpenShareInBrowserFragment instance) {
        OpenShareInBrowserFragment_MembersInjector.injectShareUrlConstructor(instance, getShareUrlConstructor());
        OpenShareInBrowserFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private ConfirmationDialogFragment injectConfirmationDialogFragment(
            ConfirmationDialogFragment instance) {
        // The event bus comes from its provider on each injection. Dialogs share one bus only if
        // that provider hands out a single instance.
        ConfirmationDialogFragment_MembersInjector.injectConfirmationDialogEventBus(instance, confirmationDialogEventBusProvider.get());
        return instance;
    }

    private TimelineSearchFilterFragment injectTimelineSearchFilterFragment(
            TimelineSearchFilterFragment instance) {
        TimelineSearchFilterFragment_MembersInjector.injectTimelineSearchResultsViewModelFactory(instance, getTimelineSearchFilterViewModelFactory());
        TimelineSearchFilterFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private ResourceBrowserFragment injectResourceBrowserFragment(
            ResourceBrowserFragment instance) {
        // The BaseResourceListFragment members are set first through that class's injector. Only
        // the share notifications manager comes from ResourceBrowserFragment's own injector, at
        // the end.
        BaseResourceListFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        // The injected Context is the application context from the provider, so it can be kept
        // beyond the fragment's own lifecycle.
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
        TimelineSearchSuggestionsFragment_MembersInjector.injectSuggestionsViewModelFactory(instance, getTimelineSearchSuggestionsViewModelFactory());
        TimelineSearchSuggestionsFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
        TimelineSearchSuggestionsFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private NotificationPreferencesFragment injectNotificationPreferencesFragment(
            NotificationPreferencesFragment instance) {
        NotificationPreferencesFragment_MembersInjector.injectCloudPush(instance, getCloudPush());
        return instance;
    }

    private AttentionMessageOnboardingFragment injectAttentionMessageOnboardingFragment(
            AttentionMessageOnboardingFragment instance) {
        AttentionMessageOnboardingFragment_MembersInjector.injectOnboarding(instance, getOnboarding());
        AttentionMessageOnboardingFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private BadCredentialsDialog injectBadCredentialsDialog(BadCredentialsDialog instance) {
        BadCredentialsDialog_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
        BadCredentialsDialog_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        return instance;
    }

    private TimelineSearchSpotlightOverlay injectTimelineSearchSpotlightOverlay(
            TimelineSearchSpotlightOverlay instance) {
        TimelineSearchSpotlightOverlay_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private AutoUploadLoginWizardStep injectAutoUploadLoginWizardStep(
            AutoUploadLoginWizardStep instance) {
        // The wizard step gets the application context, permissions, backup event bus, enabler,
        // manager and tracker all at once. Any code relying on one of them only works after this
        // method returns.
        AutoUploadLoginWizardStep_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
        AutoUploadLoginWizardStep_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
        AutoUploadLoginWizardStep_MembersInjector.injectBackupFolderListFinishedEventBus(instance, backupFolderListFinishedEventBusProvider.get());
        AutoUploadLoginWizardStep_MembersInjector.injectAutoUploadEnabler(instance, getAutoUploadEnabler());
        AutoUploadLoginWizardStep_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
        AutoUploadLoginWizardStep_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
        return instance;
    }

    private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
        OnboardingFragment_MembersInjector.injectOnboardingViewModelFactory(instance, getOnboardingViewModelFactory());
        return instance;
    }

    private AccountsFragment injectAccountsFragment(AccountsFragment instance) {
        AccountsFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        return instance;
    }

    private AdbDebugBroadcastReceiver injectAdbDebugBroadcastReceiver(
            AdbDebugBroadcastReceiver instance) {
        AdbDebugBroadcastReceiver_MembersInjector.injectDeveloperActions(instance, getDeveloperActions());
        return instance;
    }

    private ObfuscatedIapUserIdWorker injectObfuscatedIapUserIdWorker(
            ObfuscatedIapUserIdWorker instance) {
        // The request executor is built through its getter on each injection, while the account
        // manager comes from the shared provider.
        ObfuscatedIapUserIdWorker_MembersInjector.injectRequestExecutor(instance, getObfuscatedIapUserIdNetworkExecutor());
        ObfuscatedIapUserIdWorker_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
        return instance;
    }

    @Override
    public void inject(TargetViewHolder target) {
    }

    @Override
    public void inject(PclDisplayer target) {
    }

    @Override
    public void inject(AppSettingsPreferences target) {
    }

    @Override
    public void inject(ApplyAppSettingsCommandProvider target) {
    }

    @Override
    public void inject(NavigationManager target) {
    }

    @Override
    public void inject(AutoUploadManager target) {
    }

    @Override
    public void inject(BackupFolderManager target) {
    }

    @Override
    public void inject(MediaStoreHelper target) {
    }

    @Override
    public void inject(ExifDataManager target) {
    }

    @Override
    public void inject(ExoPlayerWrapper target) {
    }

    @Override
    public void inject(TransferNotificationManager target) {
    }

    @Override
    public void inject(UpsellingPerformer target) {
    }

    @Override
    public void inject(DownloadServiceStartingWorker target) {
    }

    @Override
    public void inject(UploadServiceStartingWorker target) {
    }

    /**
     * Builder for the component. Its constructor is private, so instances can only be created from
     * inside DaggerLiveApplicationComponent.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;

        private TrackerModule trackerModule;

        private SmartDriveModule smartDriveModule;

        private Builder() {
        }

        /**
         * Rejects null with an exception right away rather than at build time. Calling it again
         * replaces the earlier module.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Optional: if it is never called, build() creates a default TrackerModule. Passing null
         * throws immediately instead of falling back to the default.
         */
        public Builder trackerModule(TrackerModule trackerModule) {
            this.trackerModule = Preconditions.checkNotNull(trackerModule);
            return this;
        }

        /**
         * Optional in the same way as the tracker module: null is rejected here, and leaving it
         * unset makes build() use a new default SmartDriveModule.
         */
        public Builder smartDriveModule(SmartDriveModule smartDriveModule) {
            this.smartDriveModule = Preconditions.checkNotNull(smartDriveModule);
            return this;
        }

        /**
         * applicationModule must have been set before this call; the other two modules are filled
         * in with defaults.
         */
        public LiveApplicationComponent build() {
            // Throws when applicationModule was never set. Without it the component has no
            // application module to read bindings from.
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            // The default is stored in the builder field, not just passed on. A second build() on
            // the same builder therefore reuses this TrackerModule instance.
            if (trackerModule == null) {
                this.trackerModule = new TrackerModule();
            }
            // The same applies here: after the first build(), later builds get the same
            // SmartDriveModule object unless the setter is called again.
            if (smartDriveModule == null) {
                this.smartDriveModule = new SmartDriveModule();
            }
            // Each call returns a new component with its own providers, but the modules passed in
            // may be shared with components built earlier from this builder.
            return new DaggerLiveApplicationComponent(applicationModule, trackerModule, smartDriveModule);
        }
    }
}
