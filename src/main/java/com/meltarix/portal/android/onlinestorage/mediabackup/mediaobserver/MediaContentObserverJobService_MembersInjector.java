/*
 * Fills the four injected fields of MediaContentObserverJobService for Dagger. injectMembers asks
 * each provider for a value and stores it through one static inject method per field. Those static
 * methods also let a caller set a single field on its own.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools;
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaContentObserverJobService_MembersInjector implements MembersInjector<MediaContentObserverJobService> {
  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider;

  /**
   * Only keeps the providers; nothing is fetched until injectMembers runs.
   */
  public MediaContentObserverJobService_MembersInjector(Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider, Provider<AndroidPermissions> androidPermissionsProvider, Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider) {
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.autoBackupAdvertisingProvider = autoBackupAdvertisingProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.backupFolderHelperToolsProvider = backupFolderHelperToolsProvider;
  }

  /**
   * Static entry equal to the constructor, with the providers in the same order.
   */
  public static MembersInjector<MediaContentObserverJobService> create(Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<AutoBackupAdvertising> autoBackupAdvertisingProvider, Provider<AndroidPermissions> androidPermissionsProvider, Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider) {
    return new MediaContentObserverJobService_MembersInjector(rxCommandExecutorProvider, autoBackupAdvertisingProvider, androidPermissionsProvider, backupFolderHelperToolsProvider);
  }

  @Override
  public void injectMembers(MediaContentObserverJobService instance) {
    // The four assignments touch independent fields, so their order has no effect.
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectAutoBackupAdvertising(instance, autoBackupAdvertisingProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    injectBackupFolderHelperTools(instance, backupFolderHelperToolsProvider.get());
  }

  /**
   * Writes the field directly from Java. A Kotlin lateinit var exposes its backing field with the
   * property's visibility, which is public here.
   */
  public static void injectRxCommandExecutor(MediaContentObserverJobService instance, RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  /**
   * Sets the advertising instance that each job run notifies after the media backup has started.
   */
  public static void injectAutoBackupAdvertising(MediaContentObserverJobService instance, AutoBackupAdvertising autoBackupAdvertising) {
    instance.autoBackupAdvertising = autoBackupAdvertising;
  }

  /**
   * Sets the permission check that decides whether onStartJob does any work.
   */
  public static void injectAndroidPermissions(MediaContentObserverJobService instance, AndroidPermissions androidPermissions) {
    instance.androidPermissions = androidPermissions;
  }

  /**
   * Sets the helper whose folder sync is the first step of every job run.
   */
  public static void injectBackupFolderHelperTools(MediaContentObserverJobService instance, BackupFolderHelperTools backupFolderHelperTools) {
    instance.backupFolderHelperTools = backupFolderHelperTools;
  }
}
