/*
 * Dagger factory that builds an AutoUploadUiState from five providers. The constructor and create
 * only store the providers. Each get call asks every provider for one value and passes the values,
 * in constructor order, to newInstance, which calls the AutoUploadUiState constructor directly.
 * Whether two get calls share dependency instances depends on how those providers are scoped,
 * which this class does not decide.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoUploadUiState_Factory implements Factory<AutoUploadUiState> {
  private final Provider<AutoUploadStore> autoUploadStoreProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<ContainerEvents> containerEventsProvider;

  public AutoUploadUiState_Factory(Provider<AutoUploadStore> autoUploadStoreProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<ContainerEvents> containerEventsProvider) {
    this.autoUploadStoreProvider = autoUploadStoreProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.containerEventsProvider = containerEventsProvider;
  }

  @Override
  public AutoUploadUiState get() {
    // The providers are asked in the order of the constructor's parameters. A provider that throws
    // aborts the build before any AutoUploadUiState exists.
    return newInstance(autoUploadStoreProvider.get(), autoUploadManagerProvider.get(), transferQueueHelperProvider.get(), accountManagerProvider.get(), containerEventsProvider.get());
  }

  /**
   * Same as calling the constructor: no provider is called until get runs.
   */
  public static AutoUploadUiState_Factory create(Provider<AutoUploadStore> autoUploadStoreProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<TransferQueueHelper> transferQueueHelperProvider, Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<ContainerEvents> containerEventsProvider) {
    return new AutoUploadUiState_Factory(autoUploadStoreProvider, autoUploadManagerProvider, transferQueueHelperProvider, accountManagerProvider, containerEventsProvider);
  }

  /**
   * Lets a caller that already holds the five dependencies build the state without providers. The
   * arguments pass through unchanged and must follow the order of AutoUploadUiState's constructor.
   */
  public static AutoUploadUiState newInstance(AutoUploadStore autoUploadStore, AutoUploadManager autoUploadManager, TransferQueueHelper transferQueueHelper, OnlineStorageAccountManager accountManager, ContainerEvents containerEvents) {
    return new AutoUploadUiState(autoUploadStore, autoUploadManager, transferQueueHelper, accountManager, containerEvents);
  }
}
