/*
 * Fills the autoUploadManager field of an already built AutoUploadResumingWorker. injectMembers
 * takes one manager from the provider per call and hands it to the static setter.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui;

import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AutoUploadResumingWorker_MembersInjector implements MembersInjector<AutoUploadResumingWorker> {
  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  public AutoUploadResumingWorker_MembersInjector(Provider<AutoUploadManager> autoUploadManagerProvider) {
    this.autoUploadManagerProvider = autoUploadManagerProvider;
  }

  public static MembersInjector<AutoUploadResumingWorker> create(Provider<AutoUploadManager> autoUploadManagerProvider) {
    return new AutoUploadResumingWorker_MembersInjector(autoUploadManagerProvider);
  }

  @Override
  public void injectMembers(AutoUploadResumingWorker instance) {
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
  }

  /**
   * Writes the field directly, so the worker's autoUploadManager must be reachable from this
   * package; it can also be called alone, for example to set a test double.
   */
  public static void injectAutoUploadManager(AutoUploadResumingWorker instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }
}
