/*
 * Fills six fields of an AutoUploadLoginWizardStep after it has been created: the auto-upload
 * enabler and manager, a Context, the tracker, the Android permissions helper and the event bus
 * for a finished backup folder list. The providers come from the constructor or from create.
 * injectMembers takes one value from each and hands it to a static setter that writes the field
 * directly. Because the fields are set by assignment rather than through a constructor, they must
 * not be final and must be reachable from this package, and they hold nothing until injectMembers
 * has run.
 */
package com.meltarix.portal.android.onlinestorage.advertising.loginwizard;

import android.content.Context;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListFinishedEventBus;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutoUploadEnabler;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AutoUploadLoginWizardStep_MembersInjector implements MembersInjector<AutoUploadLoginWizardStep> {
  private final Provider<AutoUploadEnabler> autoUploadEnablerProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider;

  /**
   * Providers are stored, not called, so building the injector creates none of the dependencies.
   */
  public AutoUploadLoginWizardStep_MembersInjector(Provider<AutoUploadEnabler> autoUploadEnablerProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<Context> contextProvider, Provider<Tracker> trackerProvider, Provider<AndroidPermissions> androidPermissionsProvider, Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider) {
    this.autoUploadEnablerProvider = autoUploadEnablerProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.backupFolderListFinishedEventBusProvider = backupFolderListFinishedEventBusProvider;
  }

  public static MembersInjector<AutoUploadLoginWizardStep> create(Provider<AutoUploadEnabler> autoUploadEnablerProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<Context> contextProvider, Provider<Tracker> trackerProvider, Provider<AndroidPermissions> androidPermissionsProvider, Provider<BackupFolderListFinishedEventBus> backupFolderListFinishedEventBusProvider) {
    return new AutoUploadLoginWizardStep_MembersInjector(autoUploadEnablerProvider, autoUploadManagerProvider, contextProvider, trackerProvider, androidPermissionsProvider, backupFolderListFinishedEventBusProvider);
  }

  @Override
  public void injectMembers(AutoUploadLoginWizardStep instance) {
    // The order follows the constructor's parameters; a provider that throws stops the rest and
    // leaves the later fields null.
    injectAutoUploadEnabler(instance, autoUploadEnablerProvider.get());
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    injectBackupFolderListFinishedEventBus(instance, backupFolderListFinishedEventBusProvider.get());
  }

  /**
   * Each static setter can set its single field without the other providers.
   */
  public static void injectAutoUploadEnabler(AutoUploadLoginWizardStep instance, AutoUploadEnabler autoUploadEnabler) {
    instance.autoUploadEnabler = autoUploadEnabler;
  }

  public static void injectAutoUploadManager(AutoUploadLoginWizardStep instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  public static void injectContext(AutoUploadLoginWizardStep instance, Context context) {
    instance.context = context;
  }

  public static void injectTracker(AutoUploadLoginWizardStep instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAndroidPermissions(AutoUploadLoginWizardStep instance, AndroidPermissions androidPermissions) {
    instance.androidPermissions = androidPermissions;
  }

  public static void injectBackupFolderListFinishedEventBus(AutoUploadLoginWizardStep instance, BackupFolderListFinishedEventBus backupFolderListFinishedEventBus) {
    instance.backupFolderListFinishedEventBus = backupFolderListFinishedEventBus;
  }
}
