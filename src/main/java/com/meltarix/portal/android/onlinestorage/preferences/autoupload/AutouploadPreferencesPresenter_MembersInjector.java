/*
 * Injects the presenter's ten dependencies: every field has a matching Provider, and injectMembers
 * asks each provider once per call and writes the result through a static setter. The setters
 * assign the presenter's package-private fields directly, which the language allows because both
 * classes share a package, and each can also be called alone to set a single field. The
 * constructor and create only store the providers, so no dependency is obtained until
 * injectMembers runs.
 */
package com.meltarix.portal.android.onlinestorage.preferences.autoupload;

import android.content.Context;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.local.LocalPclEnqueuer;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements MembersInjector for the presenter, so an existing instance is filled in rather than a
 * new one being built.
 */
public final class AutouploadPreferencesPresenter_MembersInjector implements
    MembersInjector<AutouploadPreferencesPresenter> {
  /**
   * One provider per injected presenter field, all final, so they are fixed for the injector's
   * lifetime.
   */
  private final Provider<AutoUploadManager> managerProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<AutoUploadEnabler> autoUploadEnablerProvider;

  private final Provider<BackupFolderHelperTools> backupInitializerProvider;

  private final Provider<LocalPclEnqueuer> localPclEnqueuerProvider;

  private final Provider<CustomTabsLauncher> customTabsLauncherProvider;

  /**
   * Parameter order must match create and the field list; providers are stored as given, with no
   * null checks.
   */
  public AutouploadPreferencesPresenter_MembersInjector(
      Provider<AutoUploadManager> managerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<Tracker> trackerProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<Context> contextProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<AutoUploadEnabler> autoUploadEnablerProvider,
      Provider<BackupFolderHelperTools> backupInitializerProvider,
      Provider<LocalPclEnqueuer> localPclEnqueuerProvider,
      Provider<CustomTabsLauncher> customTabsLauncherProvider) {
    this.managerProvider = managerProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.trackerProvider = trackerProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.contextProvider = contextProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.autoUploadEnablerProvider = autoUploadEnablerProvider;
    this.backupInitializerProvider = backupInitializerProvider;
    this.localPclEnqueuerProvider = localPclEnqueuerProvider;
    this.customTabsLauncherProvider = customTabsLauncherProvider;
  }

  /**
   * Static factory that forwards its ten providers, in the same order, to the constructor.
   */
  public static MembersInjector<AutouploadPreferencesPresenter> create(
      Provider<AutoUploadManager> managerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider,
      Provider<Tracker> trackerProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider,
      Provider<Context> contextProvider,
      Provider<RxCommandExecutor> rxCommandExecutorProvider,
      Provider<AutoUploadEnabler> autoUploadEnablerProvider,
      Provider<BackupFolderHelperTools> backupInitializerProvider,
      Provider<LocalPclEnqueuer> localPclEnqueuerProvider,
      Provider<CustomTabsLauncher> customTabsLauncherProvider) {
    return new AutouploadPreferencesPresenter_MembersInjector(managerProvider, androidPermissionsProvider, trackerProvider, onlineStorageAccountManagerProvider, contextProvider, rxCommandExecutorProvider, autoUploadEnablerProvider, backupInitializerProvider, localPclEnqueuerProvider, customTabsLauncherProvider);
  }

  @Override
  public void injectMembers(AutouploadPreferencesPresenter instance) {
    // get() is called on every injection, so whether the presenter shares an instance with other
    // objects depends on each provider, not on this class; fields are assigned in declaration
    // order and nothing beyond assignment touches the presenter.
    injectManager(instance, managerProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectAutoUploadEnabler(instance, autoUploadEnablerProvider.get());
    injectBackupInitializer(instance, backupInitializerProvider.get());
    injectLocalPclEnqueuer(instance, localPclEnqueuerProvider.get());
    injectCustomTabsLauncher(instance, customTabsLauncherProvider.get());
  }

  /**
   * Writes the value straight into the field with no check, so a null result from a provider is
   * stored as given.
   */
  public static void injectManager(AutouploadPreferencesPresenter instance, AutoUploadManager manager) {
    instance.manager = manager;
  }

  public static void injectAndroidPermissions(AutouploadPreferencesPresenter instance, AndroidPermissions androidPermissions) {
    instance.androidPermissions = androidPermissions;
  }

  public static void injectTracker(AutouploadPreferencesPresenter instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectOnlineStorageAccountManager(AutouploadPreferencesPresenter instance,
                                                       OnlineStorageAccountManager onlineStorageAccountManager) {
    // Like every setter here it replaces any earlier value, so calling it after injectMembers
    // overrides what the provider supplied.
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectContext(AutouploadPreferencesPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectRxCommandExecutor(AutouploadPreferencesPresenter instance,
                                             RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectAutoUploadEnabler(AutouploadPreferencesPresenter instance,
                                             AutoUploadEnabler autoUploadEnabler) {
    instance.autoUploadEnabler = autoUploadEnabler;
  }

  public static void injectBackupInitializer(AutouploadPreferencesPresenter instance,
                                             BackupFolderHelperTools backupInitializer) {
    instance.backupInitializer = backupInitializer;
  }

  public static void injectLocalPclEnqueuer(AutouploadPreferencesPresenter instance,
                                            LocalPclEnqueuer localPclEnqueuer) {
    instance.localPclEnqueuer = localPclEnqueuer;
  }

  public static void injectCustomTabsLauncher(AutouploadPreferencesPresenter instance,
                                              CustomTabsLauncher customTabsLauncher) {
    instance.customTabsLauncher = customTabsLauncher;
  }
}
