/*
 * Dagger members injector that fills AutoUploadWorker's autoUploadManager field after the worker
 * has been created. The value is taken from a Provider at injection time, not when this injector
 * is built.
 */
package com.meltarix.portal.android.onlinestorage.workers;

import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoUploadWorker_MembersInjector implements MembersInjector<AutoUploadWorker> {
  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  public AutoUploadWorker_MembersInjector(Provider<AutoUploadManager> autoUploadManagerProvider) {
    this.autoUploadManagerProvider = autoUploadManagerProvider;
  }

  public static MembersInjector<AutoUploadWorker> create(Provider<AutoUploadManager> autoUploadManagerProvider) {
    return new AutoUploadWorker_MembersInjector(autoUploadManagerProvider);
  }

  @Override
  public void injectMembers(AutoUploadWorker instance) {
    // One get per injected worker. A scoped binding hands every worker the same manager, while an
    // unscoped one creates a new manager each time.
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
  }

  /**
   * Direct field write, so the field must be visible from this package.
   */
  public static void injectAutoUploadManager(AutoUploadWorker instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }
}
