/*
 * Builds AutoUploadManager instances from fifteen javax.inject Providers, one per constructor
 * dependency, which are stored when the factory is made and resolved only when get() runs. get()
 * pulls a value from every provider in constructor order and passes them all to the static
 * newInstance(), which is the one place the AutoUploadManager constructor is called. create() is
 * the static way to obtain a factory from the providers, while newInstance() lets a caller that
 * already holds resolved dependencies build a manager directly. The factory caches nothing, so
 * each get() constructs a new AutoUploadManager.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import android.content.Context;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.config.AutobackupConfig;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences;
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObservingServiceController;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing dagger.internal.Factory lets this class be used wherever a
 * Provider<AutoUploadManager> is expected; its only state is the final provider fields below.
 */
public final class AutoUploadManager_Factory implements Factory<AutoUploadManager> {
  /**
   * Providers are kept rather than values, so no dependency is created or looked up until get() is
   * called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TrackerStore> trackerStoreProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<SyncDatabaseHelper> syncDatabaseHelperProvider;

  private final Provider<AutoBackupAdvertisingPreferences> autoBackupAdvertisingPreferencesProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<AutoUploadStore> autoUploadStoreProvider;

  private final Provider<CurrentTime> currentTimeProvider;

  private final Provider<MediaObservingServiceController> mediaObservingServiceControllerProvider;

  private final Provider<AutobackupConfig> autobackupConfigProvider;

  /**
   * The provider supplies the nested Enqueuer type of AutoUploadResumingWorker, not the worker
   * itself.
   */
  private final Provider<AutoUploadResumingWorker.Enqueuer> autoUploadResumingWorkerEnqueuerProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Parameter order matches create() and newInstance(); adding or removing a dependency means
   * changing the fields, this constructor, get(), create() and newInstance() together so the lists
   * stay aligned.
   */
  public AutoUploadManager_Factory(Provider<Context> contextProvider,
      Provider<TrackerStore> trackerStoreProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<SyncDatabaseHelper> syncDatabaseHelperProvider,
      Provider<AutoBackupAdvertisingPreferences> autoBackupAdvertisingPreferencesProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<AutoUploadStore> autoUploadStoreProvider, Provider<CurrentTime> currentTimeProvider,
      Provider<MediaObservingServiceController> mediaObservingServiceControllerProvider,
      Provider<AutobackupConfig> autobackupConfigProvider,
      Provider<AutoUploadResumingWorker.Enqueuer> autoUploadResumingWorkerEnqueuerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider,
      Provider<Tracker> trackerProvider) {
    // Providers are stored without any null check, so a missing provider only fails later, when
    // get() dereferences it.
    this.contextProvider = contextProvider;
    this.trackerStoreProvider = trackerStoreProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.syncDatabaseHelperProvider = syncDatabaseHelperProvider;
    this.autoBackupAdvertisingPreferencesProvider = autoBackupAdvertisingPreferencesProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.autoUploadStoreProvider = autoUploadStoreProvider;
    this.currentTimeProvider = currentTimeProvider;
    this.mediaObservingServiceControllerProvider = mediaObservingServiceControllerProvider;
    this.autobackupConfigProvider = autobackupConfigProvider;
    this.autoUploadResumingWorkerEnqueuerProvider = autoUploadResumingWorkerEnqueuerProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.singleEventStoragePermissionRevokedEventBusProvider = singleEventStoragePermissionRevokedEventBusProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Resolving happens on each call, not once, because the stored fields are providers rather than
   * instances.
   */
  @Override
  public AutoUploadManager get() {
    // Every provider is asked for its value in argument order on every call, so two get() calls
    // may receive different dependency instances and always return different managers; if any
    // provider throws, the constructor is never reached.
    return newInstance(contextProvider.get(), trackerStoreProvider.get(), onlineStorageAccountManagerProvider.get(), syncDatabaseHelperProvider.get(), autoBackupAdvertisingPreferencesProvider.get(), rxCommandExecutorProvider.get(), transferQueueHelperProvider.get(), autoUploadStoreProvider.get(), currentTimeProvider.get(), mediaObservingServiceControllerProvider.get(), autobackupConfigProvider.get(), autoUploadResumingWorkerEnqueuerProvider.get(), androidPermissionsProvider.get(), singleEventStoragePermissionRevokedEventBusProvider.get(), trackerProvider.get());
  }

  /**
   * Static entry point that forwards the providers unchanged to the private-by-convention
   * constructor; no validation or resolution happens here.
   */
  public static AutoUploadManager_Factory create(Provider<Context> contextProvider,
      Provider<TrackerStore> trackerStoreProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<SyncDatabaseHelper> syncDatabaseHelperProvider,
      Provider<AutoBackupAdvertisingPreferences> autoBackupAdvertisingPreferencesProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<AutoUploadStore> autoUploadStoreProvider, Provider<CurrentTime> currentTimeProvider,
      Provider<MediaObservingServiceController> mediaObservingServiceControllerProvider,
      Provider<AutobackupConfig> autobackupConfigProvider,
      Provider<AutoUploadResumingWorker.Enqueuer> autoUploadResumingWorkerEnqueuerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<SingleEventStoragePermissionRevokedEventBus> singleEventStoragePermissionRevokedEventBusProvider,
      Provider<Tracker> trackerProvider) {
    // Argument order must match the constructor exactly; because every provider here has a
    // distinct type, a mismatch would fail to compile rather than silently swap dependencies.
    return new AutoUploadManager_Factory(contextProvider, trackerStoreProvider, onlineStorageAccountManagerProvider, syncDatabaseHelperProvider, autoBackupAdvertisingPreferencesProvider, rxCommandExecutorProvider, transferQueueHelperProvider, autoUploadStoreProvider, currentTimeProvider, mediaObservingServiceControllerProvider, autobackupConfigProvider, autoUploadResumingWorkerEnqueuerProvider, androidPermissionsProvider, singleEventStoragePermissionRevokedEventBusProvider, trackerProvider);
  }

  /**
   * Bypasses the providers: get() routes through here, and callers holding resolved dependencies
   * can call it directly, so both paths share this single constructor call.
   */
  public static AutoUploadManager newInstance(Context context, TrackerStore trackerStore,
      OnlineStorageAccountManager onlineStorageAccountManager,
      SyncDatabaseHelper syncDatabaseHelper,
      AutoBackupAdvertisingPreferences autoBackupAdvertisingPreferences,
      RxCommandExecutor rxCommandExecutor, TransferQueueHelper transferQueueHelper,
      AutoUploadStore autoUploadStore, CurrentTime currentTime,
      MediaObservingServiceController mediaObservingServiceController,
      AutobackupConfig autobackupConfig,
      AutoUploadResumingWorker.Enqueuer autoUploadResumingWorkerEnqueuer,
      AndroidPermissions androidPermissions,
      SingleEventStoragePermissionRevokedEventBus singleEventStoragePermissionRevokedEventBus,
      Tracker tracker) {
    // Arguments are passed straight through in the same order as the parameters; nothing is
    // checked for null before AutoUploadManager receives them.
    return new AutoUploadManager(context, trackerStore, onlineStorageAccountManager, syncDatabaseHelper, autoBackupAdvertisingPreferences, rxCommandExecutor, transferQueueHelper, autoUploadStore, currentTime, mediaObservingServiceController, autobackupConfig, autoUploadResumingWorkerEnqueuer, androidPermissions, singleEventStoragePermissionRevokedEventBus, tracker);
  }
}
