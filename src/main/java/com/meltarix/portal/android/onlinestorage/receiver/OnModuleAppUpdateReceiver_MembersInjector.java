/*
 * Dagger MembersInjector that sets the single BackupFoldersMigrator field of
 * OnModuleAppUpdateReceiver from a provider; the receiver calls injection itself at the start of
 * onReceive.
 */
package com.meltarix.portal.android.onlinestorage.receiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnModuleAppUpdateReceiver_MembersInjector implements MembersInjector<OnModuleAppUpdateReceiver> {
  private final Provider<BackupFoldersMigrator> backupFoldersMigratorProvider;

  public OnModuleAppUpdateReceiver_MembersInjector(
      Provider<BackupFoldersMigrator> backupFoldersMigratorProvider) {
    this.backupFoldersMigratorProvider = backupFoldersMigratorProvider;
  }

  public static MembersInjector<OnModuleAppUpdateReceiver> create(
      Provider<BackupFoldersMigrator> backupFoldersMigratorProvider) {
    return new OnModuleAppUpdateReceiver_MembersInjector(backupFoldersMigratorProvider);
  }

  @Override
  public void injectMembers(OnModuleAppUpdateReceiver instance) {
    // A new value is taken from the provider on each call, and injecting again replaces the
    // migrator already stored on the receiver.
    injectBackupFoldersMigrator(instance, backupFoldersMigratorProvider.get());
  }

  /**
   * Writes the field directly, so the receiver's field must remain reachable from this package.
   */
  public static void injectBackupFoldersMigrator(OnModuleAppUpdateReceiver instance,
      BackupFoldersMigrator backupFoldersMigrator) {
    instance.backupFoldersMigrator = backupFoldersMigrator;
  }
}
