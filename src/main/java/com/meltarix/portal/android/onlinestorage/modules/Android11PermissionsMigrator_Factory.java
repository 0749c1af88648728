/*
 * Builds Android11PermissionsMigrator objects for dependency injection: it holds one Provider per
 * constructor argument, and each get() call pulls a value from all four providers and passes them
 * to the constructor.
 */
package com.meltarix.portal.android.onlinestorage.modules;

import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeTracker;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Android11PermissionsMigrator_Factory implements Factory<Android11PermissionsMigrator> {
  /**
   * Providers are stored without being called, so nothing is fetched at construction time and each
   * get() receives whatever the providers hand out at that moment.
   */
  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<TimeTracker> timeTrackerProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  public Android11PermissionsMigrator_Factory(Provider<AutoUploadManager> autoUploadManagerProvider,
      Provider<Tracker> trackerProvider, Provider<TimeTracker> timeTrackerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider) {
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.trackerProvider = trackerProvider;
    this.timeTrackerProvider = timeTrackerProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
  }

  @Override
  public Android11PermissionsMigrator get() {
    // Arguments follow the migrator constructor's order: auto-upload manager, tracker, time
    // tracker, Android permissions; the four types are distinct, so a misordered call would not
    // compile.
    return new Android11PermissionsMigrator(autoUploadManagerProvider.get(), trackerProvider.get(), timeTrackerProvider.get(), androidPermissionsProvider.get());
  }

  /**
   * create only wraps existing providers without calling them, while newInstance skips providers
   * entirely for a caller that already holds all four dependencies.
   */
  public static Android11PermissionsMigrator_Factory create(
      Provider<AutoUploadManager> autoUploadManagerProvider, Provider<Tracker> trackerProvider,
      Provider<TimeTracker> timeTrackerProvider,
      Provider<AndroidPermissions> androidPermissionsProvider) {
    return new Android11PermissionsMigrator_Factory(autoUploadManagerProvider, trackerProvider, timeTrackerProvider, androidPermissionsProvider);
  }

  public static Android11PermissionsMigrator newInstance(AutoUploadManager autoUploadManager,
      Tracker tracker, TimeTracker timeTracker, AndroidPermissions androidPermissions) {
    return new Android11PermissionsMigrator(autoUploadManager, tracker, timeTracker, androidPermissions);
  }
}
