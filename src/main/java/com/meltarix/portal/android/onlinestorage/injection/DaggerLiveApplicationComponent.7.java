package com.meltarix.portal.android.onlinestorage.injection;
import android.content.Context;
import android.content.SharedPreferences;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.Directories;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.DeleteAccountCommand;
import com.meltarix.portal.android.onlinestorage.account.DeleteAccountCommand_MembersInjector;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.activity.AccountInfoActivity;
import com.meltarix.portal.android.onlinestorage.activity.AccountInfoActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity;
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder;
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationDrawerFragment;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationDrawerFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.SmartDriveFragment;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.SmartDriveFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ContentManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ContentManager_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileActionsManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileActionsManager_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager_MembersInjector;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.SingleEventStoragePermissionRevokedEventBus;
import com.meltarix.portal.android.onlinestorage.mediabrowser.DownloadUrlRepository;
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaPreviewBaseFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailActivity;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailFragment;
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPreviewFragment;
import com.meltarix.portal.android.onlinestorage.mediabrowser.video.VideoPreviewFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;
import com.meltarix.portal.android.onlinestorage.modules.FileModule_MembersInjector;
import com.meltarix.portal.android.onlinestorage.modules.OnlineStorageIntentResolver;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring;
import com.meltarix.portal.android.onlinestorage.preferences.SettingsFragment;
import com.meltarix.portal.android.onlinestorage.preferences.SettingsFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.general.GeneralPreferenceFragment;
import com.meltarix.portal.android.onlinestorage.preferences.general.GeneralPreferenceFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.general.GeneralPreferencesActivity;
import com.meltarix.portal.android.onlinestorage.restfsrepository.FullRestFSClientImpl;
import com.meltarix.portal.android.onlinestorage.restfsrepository.FullRestFSClientImpl_MembersInjector;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchResultsActivity;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchResultsActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity;
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity_MembersInjector;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.ui.DownloadQueueFragment;
import com.meltarix.portal.android.onlinestorage.transfer.ui.DownloadQueueFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.ui.UploadQueueFragment;
import com.meltarix.portal.android.onlinestorage.transfer.ui.UploadQueueFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences_MembersInjector;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;

import javax.inject.Provider;

/**
 * Fills dependencies into objects that the Android framework or other code creates, such as
 * activities, fragments, view holders and commands. Each inject method sets fields on an instance
 * it is handed and returns that same instance, so a caller can use the call inline. Values come
 * from Provider.get() at injection time, not when a provider field is assigned.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  private Provider<Context> provideApplicationContextProvider;

  private Provider<Directories> provideDirectoriesProvider;

  private Provider<ResourceHelper> provideResourceHelperProvider;

  private Provider<DownloadUrlRepository> downloadUrlRepositoryProvider;

  private Provider<UsageMonitoring> usageMonitoringProvider;

  private Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider;

  private Provider<OnlineStorageIntentResolver> onlineStorageIntentResolverProvider;

  private Provider<TransferHelper> transferHelperProvider;

  private Provider<QuotaNotificationBuilder> quotaNotificationBuilderProvider;

  private Provider<AndroidPermissions> androidPermissionsProvider;

  private Provider<AutoUploadManager> autoUploadManagerProvider;

  private Provider<ObfuscatedIapUserIdWorker.Enqueuer> enqueuerProvider2;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<FileModule> provideFileModuleProvider;

  private Provider<HostApi> provideHostApiProvider;

  private Provider<NetworkUtils> provideNetworkUtilsProvider;

  private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Tracker> provideTrackerHelperProvider;

  private Provider<TransferQueueHelper> providerTransferQueueHelperProvider;

  private GeneralPreferenceFragment injectGeneralPreferenceFragment(
      GeneralPreferenceFragment instance) {
    // Fields are set one at a time in this order. If any get() or helper call throws, the fields
    // set before it stay set and the rest stay unset, leaving a partly injected fragment.
    GeneralPreferenceFragment_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    GeneralPreferenceFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    GeneralPreferenceFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    GeneralPreferenceFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    GeneralPreferenceFragment_MembersInjector.injectResourceHelper(instance, provideResourceHelperProvider.get());
    // Built through a method call on every injection rather than from a stored provider.
    GeneralPreferenceFragment_MembersInjector.injectDayAndNightModeHelper(instance, getDayAndNightModeHelper());
    return instance;
  }

  private UiManager injectUiManager(UiManager instance) {
    UiManager_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    UiManager_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    UiManager_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    UiManager_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    return instance;
  }

  private FileActionsManager injectFileActionsManager(FileActionsManager instance) {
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
    NavigationDrawerFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    NavigationDrawerFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    NavigationDrawerFragment_MembersInjector.injectFileModule(instance, provideFileModuleProvider.get());
    NavigationDrawerFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    NavigationDrawerFragment_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    // A new CustomTabsLauncher is made on every injection, so no two injected objects share one.
    NavigationDrawerFragment_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    NavigationDrawerFragment_MembersInjector.injectResourceExplorerProvider(instance, getResourceExplorerProvider());
    NavigationDrawerFragment_MembersInjector.injectFolderManagerOpener(instance, getFolderManagerOpener());
    return instance;
  }

  /**
   * Only the account manager is injected into ContentManager.
   */
  private ContentManager injectContentManager(ContentManager instance) {
    ContentManager_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private MediaDetailFragment injectMediaDetailFragment(MediaDetailFragment instance) {
    MediaDetailFragment_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    MediaDetailFragment_MembersInjector.injectMediaDetailViewModelFactory(instance, getMediaDetailViewModelFactory());
    MediaDetailFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    MediaDetailFragment_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    MediaDetailFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    MediaDetailFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    // A new ShareExpirityDecider is made per injection; this fragment, ResourceViewHolder and
    // ShareDetailActivity each get a separate instance.
    MediaDetailFragment_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
    MediaDetailFragment_MembersInjector.injectShareLabelsProvider(instance, getShareLabelsProvider());
    return instance;
  }

  private AccountInfoActivity injectAccountInfoActivity(AccountInfoActivity instance) {
    // The inherited AccountStateAwareActivity member is set before this activity's own members, so
    // superclass fields are in place first. The account manager provider is read twice here
    // because the superclass and the subclass each declare their own field for it.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    AccountInfoActivity_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    AccountInfoActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    AccountInfoActivity_MembersInjector.injectUpsellingPerformer(instance, getUpsellingPerformer());
    AccountInfoActivity_MembersInjector.injectQuotaNotificationBuilder(instance, quotaNotificationBuilderProvider.get());
    AccountInfoActivity_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    AccountInfoActivity_MembersInjector.injectUpsellingLabelBuilder(instance, getUpsellingLabelBuilder());
    return instance;
  }

  /**
   * FileModule takes the largest set of dependencies in this component. The IAP user-id enqueuer
   * is read from the provider field named enqueuerProvider2.
   */
  private FileModule injectFileModule(FileModule instance) {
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
    FileModule_MembersInjector.injectObfuscatedIapUserIdWorkerEnqueuer(instance, enqueuerProvider2.get());
    FileModule_MembersInjector.injectAndroid11PermissionsMigrator(instance, getAndroid11PermissionsMigrator());
    return instance;
  }

  /**
   * The context, directories and resource helper are set in this order, with the same
   * partial-injection rule on failure as the other methods.
   */
  private FullRestFSClientImpl injectFullRestFSClientImpl(FullRestFSClientImpl instance) {
    FullRestFSClientImpl_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    FullRestFSClientImpl_MembersInjector.injectDirectories(instance, provideDirectoriesProvider.get());
    FullRestFSClientImpl_MembersInjector.injectResourceHelper(instance, provideResourceHelperProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    SettingsFragment_MembersInjector.injectAutobackupConfig(instance, getAutobackupConfig());
    SettingsFragment_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    SettingsFragment_MembersInjector.injectDevelopmentConfig(instance, getDevelopmentConfig());
    SettingsFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    SettingsFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    return instance;
  }

  /**
   * Permission state reaches this fragment twice: through AndroidPermissions and through the
   * single-event bus for revoked storage permission.
   */
  private SmartDriveFragment injectSmartDriveFragment(SmartDriveFragment instance) {
    SmartDriveFragment_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    SmartDriveFragment_MembersInjector.injectHostApi(instance, provideHostApiProvider.get());
    SmartDriveFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    SmartDriveFragment_MembersInjector.injectNavigation(instance, getNavigation());
    SmartDriveFragment_MembersInjector.injectUsageMonitoring(instance, usageMonitoringProvider.get());
    SmartDriveFragment_MembersInjector.injectResourceExplorerProvider(instance, getResourceExplorerProvider());
    SmartDriveFragment_MembersInjector.injectExperimentalFeaturesConfig(instance, getExperimentalFeaturesConfig());
    SmartDriveFragment_MembersInjector.injectIntentResolver(instance, onlineStorageIntentResolverProvider.get());
    SmartDriveFragment_MembersInjector.injectOnboarding(instance, getOnboarding());
    SmartDriveFragment_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    SmartDriveFragment_MembersInjector.injectSingleEventStoragePermissionRevokedEventBus(instance, singleEventStoragePermissionRevokedEventBusProvider.get());
    return instance;
  }

  /**
   * The transfer queue helper goes into the field the injector calls "helper". The module
   * notification manager comes from the same helper method that FileModule uses.
   */
  private DeleteAccountCommand injectDeleteAccountCommand(DeleteAccountCommand instance) {
    DeleteAccountCommand_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    DeleteAccountCommand_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    DeleteAccountCommand_MembersInjector.injectHelper(instance, providerTransferQueueHelperProvider.get());
    DeleteAccountCommand_MembersInjector.injectModuleDataCleaner(instance, getModuleDataCleaner());
    DeleteAccountCommand_MembersInjector.injectModuleNotificationManager(instance, getModuleNotificationManager());
    return instance;
  }

  private ResourceViewHolder injectResourceViewHolder(ResourceViewHolder instance) {
    // This runs once per injected view holder, so every holder allocates its own decider.
    ResourceViewHolder_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
    return instance;
  }

  /**
   * Preferences and upselling config are set together, so both are present once this returns
   * normally.
   */
  private UpsellingPreferences injectUpsellingPreferences(UpsellingPreferences instance) {
    UpsellingPreferences_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    UpsellingPreferences_MembersInjector.injectUpsellingConfig(instance, getUpsellingConfig());
    return instance;
  }

  private MediaDetailActivity injectMediaDetailActivity(MediaDetailActivity instance) {
    // Only the inherited account manager is injected; this activity gets nothing of its own here.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private AccountStateAwareActivity injectAccountStateAwareActivity(
      AccountStateAwareActivity instance) {
    // Used when the concrete type is AccountStateAwareActivity itself. Subclasses handled above
    // call the same injector and then add their own members.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private TimelineSearchResultsActivity injectTimelineSearchResultsActivity(
      TimelineSearchResultsActivity instance) {
    // Superclass member first, then the tracker declared by this activity.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TimelineSearchResultsActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  private ShareDetailActivity injectShareDetailActivity(ShareDetailActivity instance) {
    // Superclass member first. The view-model factory and labels provider come from helper
    // methods, and the decider is a fresh instance.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    ShareDetailActivity_MembersInjector.injectViewModelFactory(instance, getShareDetailViewModelFactory());
    ShareDetailActivity_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    ShareDetailActivity_MembersInjector.injectShareExpirityDecider(instance, new ShareExpirityDecider());
    ShareDetailActivity_MembersInjector.injectShareLabelsProvider(instance, getShareLabelsProvider());
    return instance;
  }

  private DownloadQueueFragment injectDownloadQueueFragment(DownloadQueueFragment instance) {
    // Download and upload queue fragments read the transfer queue helper from the same provider
    // field.
    DownloadQueueFragment_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    DownloadQueueFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  /**
   * Shares the upselling performer and label builder helpers with AccountInfoActivity.
   */
  private UploadQueueFragment injectUploadQueueFragment(UploadQueueFragment instance) {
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
    // Same as MediaDetailActivity: only the inherited AccountStateAwareActivity member is set.
    AccountStateAwareActivity_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  private VideoPreviewFragment injectVideoPreviewFragment(VideoPreviewFragment instance) {
    // Members of the MediaPreviewBaseFragment base type are injected before the video-specific
    // ones, matching the superclass-first order used for activities.
    MediaPreviewBaseFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    VideoPreviewFragment_MembersInjector.injectDownloadUrlRepository(instance, downloadUrlRepositoryProvider.get());
    VideoPreviewFragment_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    VideoPreviewFragment_MembersInjector.injectExceptionHelper(instance, getExceptionHelper());
    return instance;
  }
}
