/*
 * Fills the three injected fields of a BackupFolderListPresenter. The injector keeps one provider
 * per field. Each injectMembers call takes one object from every provider, in the order shown, and
 * passes it to the matching static setter, which assigns the field directly.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui;

import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools;
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupFolderListPresenter_MembersInjector implements MembersInjector<BackupFolderListPresenter> {
  /**
   * The providers are kept rather than their values, so each injection asks them anew; whether
   * that yields a new or a shared object depends on how each one is bound.
   */
  private final Provider<SyncDatabaseHelper> syncDatabaseHelperProvider;

  private final Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider;

  private final Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider;

  /**
   * The constructor and create take the providers in the same order in which injectMembers uses
   * them.
   */
  public BackupFolderListPresenter_MembersInjector(Provider<SyncDatabaseHelper> syncDatabaseHelperProvider, Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider, Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider) {
    this.syncDatabaseHelperProvider = syncDatabaseHelperProvider;
    this.backupFolderHelperToolsProvider = backupFolderHelperToolsProvider;
    this.backupFolderListFinishedEventBusProvider = backupFolderListFinishedEventBusProvider;
  }

  public static MembersInjector<BackupFolderListPresenter> create(Provider<SyncDatabaseHelper> syncDatabaseHelperProvider, Provider<BackupFolderHelperTools> backupFolderHelperToolsProvider, Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider) {
    return new BackupFolderListPresenter_MembersInjector(syncDatabaseHelperProvider, backupFolderHelperToolsProvider, backupFolderListFinishedEventBusProvider);
  }

  @Override
  public void injectMembers(BackupFolderListPresenter instance) {
    // The three fields are independent of one another; the order only decides which provider is
    // asked first.
    injectSyncDatabaseHelper(instance, syncDatabaseHelperProvider.get());
    injectBackupFolderHelperTools(instance, backupFolderHelperToolsProvider.get());
    injectBackupFolderListFinishedEventBus(instance, backupFolderListFinishedEventBusProvider.get());
  }

  /**
   * Each static setter writes one presenter field directly and can be used alone, for example to
   * put a test double into a single field.
   */
  public static void injectSyncDatabaseHelper(BackupFolderListPresenter instance, SyncDatabaseHelper syncDatabaseHelper) {
    instance.syncDatabaseHelper = syncDatabaseHelper;
  }

  public static void injectBackupFolderHelperTools(BackupFolderListPresenter instance, BackupFolderHelperTools backupFolderHelperTools) {
    instance.backupFolderHelperTools = backupFolderHelperTools;
  }

  public static void injectBackupFolderListFinishedEventBus(BackupFolderListPresenter instance, BackupFolderListFinishedEventBus backupFolderListFinishedEventBus) {
    instance.backupFolderListFinishedEventBus = backupFolderListFinishedEventBus;
  }
}
