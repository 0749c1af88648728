/*
 * Dagger members injector that fills the two @Inject fields of a DownloadQueueFragment.
 * injectMembers asks each provider for a value on every call, first the helper, then the tracker;
 * the static methods assign a given value directly.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadQueueFragment_MembersInjector implements MembersInjector<DownloadQueueFragment> {
  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<Tracker> trackerProvider;

  public DownloadQueueFragment_MembersInjector(Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<Tracker> trackerProvider) {
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Only keeps the providers; none is queried until injectMembers runs.
   */
  public static MembersInjector<DownloadQueueFragment> create(Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<Tracker> trackerProvider) {
    return new DownloadQueueFragment_MembersInjector(transferQueueHelperProvider, trackerProvider);
  }

  @Override
  public void injectMembers(DownloadQueueFragment instance) {
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTransferQueueHelper(DownloadQueueFragment instance, TransferQueueHelper transferQueueHelper) {
    // Direct field assignment works because a Kotlin lateinit property exposes its backing field
    // with the property's visibility, here public.
    instance.transferQueueHelper = transferQueueHelper;
  }

  public static void injectTracker(DownloadQueueFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
