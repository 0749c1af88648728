/*
 * Dagger members injector for UploadQueueRetryingWorker. It keeps one Provider per dependency and,
 * in injectMembers, writes an AutoUploadManager and a TransferQueueHelper into the worker's
 * fields. Injection runs on a worker that already exists, before it uses either field.
 */
package com.meltarix.portal.android.onlinestorage.workers;

import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UploadQueueRetryingWorker_MembersInjector implements MembersInjector<UploadQueueRetryingWorker> {
  /**
   * Supplies the worker's autoUploadManager; it is queried once per injection.
   */
  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  /**
   * Supplies the worker's transferQueueHelper; it is queried once per injection.
   */
  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  public UploadQueueRetryingWorker_MembersInjector(Provider<AutoUploadManager> autoUploadManagerProvider, Provider<TransferQueueHelper> transferQueueHelperProvider) {
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
  }

  public static MembersInjector<UploadQueueRetryingWorker> create(Provider<AutoUploadManager> autoUploadManagerProvider, Provider<TransferQueueHelper> transferQueueHelperProvider) {
    return new UploadQueueRetryingWorker_MembersInjector(autoUploadManagerProvider, transferQueueHelperProvider);
  }

  @Override
  public void injectMembers(UploadQueueRetryingWorker instance) {
    // The two providers are asked separately, so each field gets whatever its own binding yields
    // at that moment.
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
  }

  /**
   * Static setter for code that already has a manager instance. It writes the field directly, so
   * the field cannot be private.
   */
  public static void injectAutoUploadManager(UploadQueueRetryingWorker instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  /**
   * Same as above, for the helper field.
   */
  public static void injectTransferQueueHelper(UploadQueueRetryingWorker instance, TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }
}
