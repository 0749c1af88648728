/*
 * Fills the @Inject fields of a FileModule. The constructor stores one Provider per field, and
 * injectMembers calls each provider once and hands the result to a matching static setter. Those
 * setters assign FileModule's package-private fields directly, which is why this class has to live
 * in the same package. FileModule's own code reads these fields only after its onCreate has called
 * inject(this) on the application component.
 */
package com.meltarix.portal.android.onlinestorage.modules;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager;
import com.meltarix.portal.android.onlinestorage.inapppurchase.CloudIapConfigProvider;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.notifications.ModuleNotificationManager;
import com.meltarix.portal.android.onlinestorage.push.CloudPush;
import com.meltarix.portal.android.onlinestorage.push.PushMessageHandler;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileModule_MembersInjector implements MembersInjector<FileModule> {
  /**
   * All twelve providers are held unresolved; get() is called only inside injectMembers, once per
   * field per injection.
   */
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<ModuleNotificationManager> moduleNotificationManagerProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<CloudPush> cloudPushProvider;

  private final Provider<AttentionMessagesManager> attentionMessagesManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<SystemUpdateMigrator> systemUpdateMigratorProvider;

  private final Provider<CloudIapConfigProvider> cloudIapConfigProvider;

  private final Provider<ObfuscatedIapUserIdWorker.Enqueuer> obfuscatedIapUserIdWorkerEnqueuerProvider;

  private final Provider<Android11PermissionsMigrator> android11PermissionsMigratorProvider;

  /**
   * Each parameter has a distinct type, so passing providers in the wrong order fails to compile
   * rather than putting an object into the wrong field.
   */
  public FileModule_MembersInjector(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<AutoUploadManager> autoUploadManagerProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<ModuleNotificationManager> moduleNotificationManagerProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<CloudPush> cloudPushProvider,
      Provider<AttentionMessagesManager> attentionMessagesManagerProvider,
      Provider<Tracker> trackerProvider, Provider<SystemUpdateMigrator> systemUpdateMigratorProvider,
      Provider<CloudIapConfigProvider> cloudIapConfigProvider,
      Provider<ObfuscatedIapUserIdWorker.Enqueuer> obfuscatedIapUserIdWorkerEnqueuerProvider,
      Provider<Android11PermissionsMigrator> android11PermissionsMigratorProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.moduleNotificationManagerProvider = moduleNotificationManagerProvider;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    this.cloudPushProvider = cloudPushProvider;
    this.attentionMessagesManagerProvider = attentionMessagesManagerProvider;
    this.trackerProvider = trackerProvider;
    this.systemUpdateMigratorProvider = systemUpdateMigratorProvider;
    this.cloudIapConfigProvider = cloudIapConfigProvider;
    this.obfuscatedIapUserIdWorkerEnqueuerProvider = obfuscatedIapUserIdWorkerEnqueuerProvider;
    this.android11PermissionsMigratorProvider = android11PermissionsMigratorProvider;
  }

  /**
   * Only wraps the providers; no dependency is fetched until injectMembers runs.
   */
  public static MembersInjector<FileModule> create(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<AutoUploadManager> autoUploadManagerProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<ModuleNotificationManager> moduleNotificationManagerProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<CloudPush> cloudPushProvider,
      Provider<AttentionMessagesManager> attentionMessagesManagerProvider,
      Provider<Tracker> trackerProvider, Provider<SystemUpdateMigrator> systemUpdateMigratorProvider,
      Provider<CloudIapConfigProvider> cloudIapConfigProvider,
      Provider<ObfuscatedIapUserIdWorker.Enqueuer> obfuscatedIapUserIdWorkerEnqueuerProvider,
      Provider<Android11PermissionsMigrator> android11PermissionsMigratorProvider) {
    return new FileModule_MembersInjector(onlineStorageAccountManagerProvider, autoUploadManagerProvider, rxCommandExecutorProvider, moduleNotificationManagerProvider, pushMessageHandlerProvider, cloudPushProvider, attentionMessagesManagerProvider, trackerProvider, systemUpdateMigratorProvider, cloudIapConfigProvider, obfuscatedIapUserIdWorkerEnqueuerProvider, android11PermissionsMigratorProvider);
  }

  /**
   * Fields are assigned one at a time in declaration order. If a provider throws partway through,
   * the fields before it are already set and the rest keep their previous values, null on a fresh
   * FileModule.
   */
  @Override
  public void injectMembers(FileModule instance) {
    // Each injectMembers call pulls a fresh value from every provider, so injecting the same
    // FileModule twice can replace its fields with different objects, depending on what the
    // providers return.
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectModuleNotificationManager(instance, moduleNotificationManagerProvider.get());
    injectPushMessageHandler(instance, pushMessageHandlerProvider.get());
    injectCloudPush(instance, cloudPushProvider.get());
    injectAttentionMessagesManager(instance, attentionMessagesManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectSystemUpdateMigrator(instance, systemUpdateMigratorProvider.get());
    // Here cloudIapConfigProvider is a Provider of CloudIapConfigProvider, so get() yields the
    // config provider object that FileModule stores and later calls for generateIapConfig.
    injectCloudIapConfigProvider(instance, cloudIapConfigProvider.get());
    injectObfuscatedIapUserIdWorkerEnqueuer(instance, obfuscatedIapUserIdWorkerEnqueuerProvider.get());
    injectAndroid11PermissionsMigrator(instance, android11PermissionsMigratorProvider.get());
  }

  /**
   * The static setters let a caller set a single FileModule field directly from an existing value,
   * without going through providers or injectMembers.
   */
  public static void injectOnlineStorageAccountManager(FileModule instance,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectAutoUploadManager(FileModule instance,
      AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  public static void injectRxCommandExecutor(FileModule instance,
      RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectModuleNotificationManager(FileModule instance,
      ModuleNotificationManager moduleNotificationManager) {
    instance.moduleNotificationManager = moduleNotificationManager;
  }

  public static void injectPushMessageHandler(FileModule instance,
      PushMessageHandler pushMessageHandler) {
    instance.pushMessageHandler = pushMessageHandler;
  }

  public static void injectCloudPush(FileModule instance, CloudPush cloudPush) {
    instance.cloudPush = cloudPush;
  }

  public static void injectAttentionMessagesManager(FileModule instance,
      AttentionMessagesManager attentionMessagesManager) {
    instance.attentionMessagesManager = attentionMessagesManager;
  }

  public static void injectTracker(FileModule instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectSystemUpdateMigrator(FileModule instance,
      SystemUpdateMigrator systemUpdateMigrator) {
    instance.systemUpdateMigrator = systemUpdateMigrator;
  }

  public static void injectCloudIapConfigProvider(FileModule instance,
      CloudIapConfigProvider cloudIapConfigProvider) {
    instance.cloudIapConfigProvider = cloudIapConfigProvider;
  }

  public static void injectObfuscatedIapUserIdWorkerEnqueuer(FileModule instance,
      ObfuscatedIapUserIdWorker.Enqueuer obfuscatedIapUserIdWorkerEnqueuer) {
    instance.obfuscatedIapUserIdWorkerEnqueuer = obfuscatedIapUserIdWorkerEnqueuer;
  }

  public static void injectAndroid11PermissionsMigrator(FileModule instance,
      Android11PermissionsMigrator android11PermissionsMigrator) {
    // Last assignment; FileModule reads this field in onHostActivityCreated to run the Android 11
    // permission fix.
    instance.android11PermissionsMigrator = android11PermissionsMigrator;
  }
}
