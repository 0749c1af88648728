package com.meltarix.portal.android.onlinestorage.injection;
import android.content.Context;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ForceUpdateFragment;
import com.meltarix.portal.android.onlinestorage.fragment.ForceUpdateFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.BaseResourceListFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TargetResourceListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TrashListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TrashListFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState;
import com.meltarix.portal.android.onlinestorage.mediabackup.BootReceiver;
import com.meltarix.portal.android.onlinestorage.mediabackup.BootReceiver_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationIntentHandlingService;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationIntentHandlingService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy;
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaPreviewBaseFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.mediabrowser.image.ImagePreviewFragment;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.EventBusNotifications;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferenceFragment;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferenceFragment_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesPresenter;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesPresenter_MembersInjector;
import com.meltarix.portal.android.onlinestorage.preferences.debugmenu.AppSettingsModule;
import com.meltarix.portal.android.onlinestorage.preferences.debugmenu.AppSettingsModule_MembersInjector;
import com.meltarix.portal.android.onlinestorage.service.DownloadService;
import com.meltarix.portal.android.onlinestorage.service.DownloadService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.service.QueueWorkerService;
import com.meltarix.portal.android.onlinestorage.service.QueueWorkerService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateDownloadTransfer;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateDownloadTransfer_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateUploadTransfer;
import com.meltarix.portal.android.onlinestorage.transfer.network.CGateUploadTransfer_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationBuilder;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationBuilder_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.notification.TransferNotificationManager;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkDownloadService;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkDownloadService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadItem;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadItem_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.DownloadServiceExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.service.TransferService;
import com.meltarix.portal.android.onlinestorage.transfer.service.TransferService_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadItem;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadItem_MembersInjector;
import com.meltarix.portal.android.onlinestorage.transfer.service.UploadServiceExecutor;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Component that fills the injectable members of objects the platform or other code has already
 * constructed. Each inject method sets members on the given instance and returns that same
 * instance, so a caller can inject and use it in one expression. Every dependency is fetched with
 * get() at injection time; whether two injections receive the same object depends on the provider
 * bound to the field, not on this class.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * All provider fields below must be assigned before any inject method runs. They start out null,
   * and calling get() on a null field throws NullPointerException partway through an injection,
   * leaving the instance partly filled.
   */
  private Provider<AndroidPermissions> androidPermissionsProvider;

  private Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;

  private Provider<DownloadServiceExecutor> downloadServiceExecutorProvider;

  private Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  private Provider<AutoUploadManager> autoUploadManagerProvider;

  private Provider<EventBusNotifications> provideEventBusNotificationsProvider;

  private Provider<HostApi> provideHostApiProvider;

  private Provider<ResourceHelper> provideResourceHelperProvider;

  private Provider<Tracker> provideTrackerHelperProvider;

  private Provider<TransferQueueHelper> providerTransferQueueHelperProvider;

  private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;

  private Provider<AutoUploadUiState> autoUploadUiStateProvider;

  private Provider<ExternalShareContextProvider> externalShareContextProvider;

  private Provider<RxCommandExecutor> provideCommandExecutorProvider;

  private Provider<NotificationManagerProxy> notificationManagerProxyProvider;

  private Provider<NetworkUtils> provideNetworkUtilsProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<FileNotificationManager> provideFileNotificationManagerProvider;

  private Provider<PresenterProvider> providePresenterProvider;

  private Provider<UploadServiceExecutor> uploadServiceExecutorProvider;

  private Provider<UsageMonitoring> usageMonitoringProvider;

  private Provider<BackupNotificationManager> backupNotificationManagerProvider;

  private Provider<TransferNotificationManager> transferNotificationManagerProvider;

  /**
   * Fills a TrashListFragment. Members declared on BaseResourceListFragment are set first, then
   * the one the subclass adds. This keeps the base-class set identical to the one
   * injectTargetResourceListFragment uses.
   */
  private TrashListFragment injectTrashListFragment(TrashListFragment instance) {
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
    // The confirmation event bus is the only member that differs from
    // injectTargetResourceListFragment. Add new base-class members to both methods, before this
    // line.
    TrashListFragment_MembersInjector.injectConfirmationDialogEventBus(instance, confirmationDialogEventBusProvider.get());
    return instance;
  }

  /**
   * Fills a TargetResourceListFragment with exactly the BaseResourceListFragment members. It has
   * nothing of its own, so it must stay in step with the base-class block in
   * injectTrashListFragment.
   */
  private TargetResourceListFragment injectTargetResourceListFragment(TargetResourceListFragment instance) {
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

  /**
   * Only the tracker declared on MediaPreviewBaseFragment is set. ImagePreviewFragment receives
   * nothing of its own here.
   */
  private ImagePreviewFragment injectImagePreviewFragment(ImagePreviewFragment instance) {
    MediaPreviewBaseFragment_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    return instance;
  }

  /**
   * ForceUpdateFragment takes its HTTP client from the same provider as the CGate upload and
   * download transfers. Changing that binding affects all three.
   */
  private ForceUpdateFragment injectForceUpdateFragment(ForceUpdateFragment instance) {
    ForceUpdateFragment_MembersInjector.injectAppContext(instance, provideApplicationContextProvider.get());
    ForceUpdateFragment_MembersInjector.injectPackageInformation(instance, getPackageInformation());
    ForceUpdateFragment_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    return instance;
  }

  /**
   * The boot receiver only needs the auto upload manager.
   */
  private BootReceiver injectBootReceiver(BootReceiver instance) {
    BootReceiver_MembersInjector.injectManager(instance, autoUploadManagerProvider.get());
    return instance;
  }

  /**
   * Fills an UploadItem. The account manager comes from the same provider the transfer services
   * use, so an upload item and the service running it see the account state that provider yields.
   */
  private UploadItem injectUploadItem(UploadItem instance) {
    UploadItem_MembersInjector.injectEventBusNotifications(instance, provideEventBusNotificationsProvider.get());
    UploadItem_MembersInjector.injectQuotaHelper(instance, getQuotaHelper());
    UploadItem_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    UploadItem_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    UploadItem_MembersInjector.injectResourceHelper(instance, provideResourceHelperProvider.get());
    UploadItem_MembersInjector.injectFileImportHelper(instance, getFileImportHelper());
    UploadItem_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    UploadItem_MembersInjector.injectUploadRepository(instance, getUploadRepository());
    UploadItem_MembersInjector.injectAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    UploadItem_MembersInjector.injectBackupTrackingHelper(instance, getBackupTrackingHelper());
    return instance;
  }

  /**
   * The presenter provider here is a factory for presenters, not a presenter instance. Each get()
   * on the field hands over whatever that binding yields, and the fragment obtains its presenter
   * from it.
   */
  private AutouploadPreferenceFragment injectAutouploadPreferenceFragment(
      AutouploadPreferenceFragment instance) {
    AutouploadPreferenceFragment_MembersInjector.injectPresenterProvider(instance, providePresenterProvider.get());
    AutouploadPreferenceFragment_MembersInjector.injectCloudSnackbar(instance, getCloudSnackbar());
    AutouploadPreferenceFragment_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    return instance;
  }

  /**
   * Fills an AutouploadPreferencesPresenter. This is separate from
   * injectAutouploadPreferenceFragment, so the presenter's members are set only when this method
   * is called on it.
   */
  private AutouploadPreferencesPresenter injectAutouploadPreferencesPresenter(
      AutouploadPreferencesPresenter instance) {
    AutouploadPreferencesPresenter_MembersInjector.injectManager(instance, autoUploadManagerProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectAndroidPermissions(instance, androidPermissionsProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectRxCommandExecutor(instance, provideCommandExecutorProvider.get());
    AutouploadPreferencesPresenter_MembersInjector.injectAutoUploadEnabler(instance, getAutoUploadEnabler());
    // The backup initializer slot is filled from getBackupFolderHelperTools(), the same source
    // injectNotificationIntentHandlingService uses for its backup folder tools.
    AutouploadPreferencesPresenter_MembersInjector.injectBackupInitializer(instance, getBackupFolderHelperTools());
    AutouploadPreferencesPresenter_MembersInjector.injectLocalPclEnqueuer(instance, getLocalPclEnqueuer());
    // A new CustomTabsLauncher is built on every call, so no two presenters ever share one.
    AutouploadPreferencesPresenter_MembersInjector.injectCustomTabsLauncher(instance, new CustomTabsLauncher());
    return instance;
  }

  /**
   * The queue worker needs only network state, the account manager and the file notification
   * manager.
   */
  private QueueWorkerService injectQueueWorkerService(QueueWorkerService instance) {
    QueueWorkerService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    QueueWorkerService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    QueueWorkerService_MembersInjector.injectFileNotificationManager(instance, provideFileNotificationManagerProvider.get());
    return instance;
  }

  /**
   * Fills a plain TransferService. The same five TransferService members are also set, in the same
   * order, at the start of injectBulkUploadService and injectBulkDownloadService, so changes here
   * must be copied there.
   */
  private TransferService injectTransferService(TransferService instance) {
    TransferService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    TransferService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    // The channel manager slot receives the FileNotificationManager from the same provider the
    // queue worker and download service use.
    TransferService_MembersInjector.injectChannelManager(instance, provideFileNotificationManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    return instance;
  }

  /**
   * Fills a BulkUploadService. The TransferService members are set first, then the subclass's own.
   * Only this subclass gets usage monitoring; the download counterpart does not.
   */
  private BulkUploadService injectBulkUploadService(BulkUploadService instance) {
    TransferService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    TransferService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TransferService_MembersInjector.injectChannelManager(instance, provideFileNotificationManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    // The upload executor goes here. injectBulkDownloadService uses the download executor instead,
    // so the two must not be swapped.
    BulkUploadService_MembersInjector.injectExecutor(instance, uploadServiceExecutorProvider.get());
    BulkUploadService_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    BulkUploadService_MembersInjector.injectUsageMonitoring(instance, usageMonitoringProvider.get());
    BulkUploadService_MembersInjector.injectNotificationManager(instance, transferNotificationManagerProvider.get());
    return instance;
  }

  /**
   * Fills a BulkDownloadService. It has the same shape as the upload variant, minus usage
   * monitoring, and uses the download executor.
   */
  private BulkDownloadService injectBulkDownloadService(
      BulkDownloadService instance) {
    TransferService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    TransferService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    TransferService_MembersInjector.injectChannelManager(instance, provideFileNotificationManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    TransferService_MembersInjector.injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    BulkDownloadService_MembersInjector.injectExecutor(instance, downloadServiceExecutorProvider.get());
    BulkDownloadService_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    BulkDownloadService_MembersInjector.injectNotificationManager(instance, transferNotificationManagerProvider.get());
    return instance;
  }

  /**
   * Fills a NotificationIntentHandlingService. It touches backup notifications, the transfer queue
   * and auto upload state, so it gets the same shared providers the transfer services use.
   */
  private NotificationIntentHandlingService injectNotificationIntentHandlingService(
      NotificationIntentHandlingService instance) {
    NotificationIntentHandlingService_MembersInjector.injectBackupNotificationManager(instance, backupNotificationManagerProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectTracker(instance, provideTrackerHelperProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectAutoBackupAdvertising(instance, autoBackupAdvertisingProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    NotificationIntentHandlingService_MembersInjector.injectFolderManagerOpener(instance, getFolderManagerOpener());
    NotificationIntentHandlingService_MembersInjector.injectBackupFolderHelperTools(instance, getBackupFolderHelperTools());
    return instance;
  }

  /**
   * A download item gets the transfer queue helper, the share request helper and event
   * notifications, but no account manager or context.
   */
  private DownloadItem injectDownloadItem(DownloadItem instance) {
    DownloadItem_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    DownloadItem_MembersInjector.injectExternalShareNetworkRequest(instance, getExternalShareNetworkRequest());
    DownloadItem_MembersInjector.injectEventBusNotifications(instance, provideEventBusNotificationsProvider.get());
    return instance;
  }

  /**
   * The context and file notification manager come from the same providers as the transfer
   * services. The proxy is wired only here, among the methods in this class.
   */
  private TransferNotificationBuilder injectTransferNotificationBuilder(
      TransferNotificationBuilder instance) {
    TransferNotificationBuilder_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    TransferNotificationBuilder_MembersInjector.injectFileNotificationManager(instance, provideFileNotificationManagerProvider.get());
    TransferNotificationBuilder_MembersInjector.injectNotificationManagerProxy(instance, notificationManagerProxyProvider.get());
    return instance;
  }

  /**
   * Each upload transfer gets its HTTP client and context at injection time, not at construction
   * time.
   */
  private CGateUploadTransfer injectCGateUploadTransfer(CGateUploadTransfer instance) {
    CGateUploadTransfer_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    CGateUploadTransfer_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  private CGateDownloadTransfer injectCGateDownloadTransfer(
      CGateDownloadTransfer instance) {
    CGateDownloadTransfer_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
    CGateDownloadTransfer_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  /**
   * Fills the AppSettingsModule with context, developer actions and developer preferences.
   */
  private AppSettingsModule injectAppSettingsModule(AppSettingsModule instance) {
    AppSettingsModule_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    AppSettingsModule_MembersInjector.injectDeveloperActions(instance, getDeveloperActions());
    AppSettingsModule_MembersInjector.injectDeveloperPreferences(instance, getDeveloperPreferences());
    return instance;
  }

  /**
   * DownloadService takes both the network request helper and the share context lookup. The helper
   * comes from the same getter injectDownloadItem uses.
   */
  private DownloadService injectDownloadService(DownloadService instance) {
    DownloadService_MembersInjector.injectTransferQueueHelper(instance, providerTransferQueueHelperProvider.get());
    DownloadService_MembersInjector.injectEventBusNotifications(instance, provideEventBusNotificationsProvider.get());
    DownloadService_MembersInjector.injectOnlineStorageAccountManager(instance, provideOnlineStorageAccountManagerProvider.get());
    DownloadService_MembersInjector.injectFileNotificationManager(instance, provideFileNotificationManagerProvider.get());
    DownloadService_MembersInjector.injectExternalShareNetworkRequest(instance, getExternalShareNetworkRequest());
    // The lookup slot receives the ExternalShareContextProvider from its own provider field.
    DownloadService_MembersInjector.injectExternalShareContextLookup(instance, externalShareContextProvider.get());
    return instance;
  }

}
