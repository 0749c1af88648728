/*
 * Sets the five injected fields of a TransferService. The class is abstract, so the same injector
 * serves any subclass instance. The component gets it from providers through create; injectMembers
 * asks each provider once and writes the value through a static setter. Until this runs, reading
 * any of these lateinit fields throws UninitializedPropertyAccessException, so canRunNow and the
 * end of workOffQueue depend on it having run first.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState;
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferService_MembersInjector implements MembersInjector<TransferService> {
  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<FileNotificationManager> channelManagerProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<AutoUploadUiState> autoUploadUiStateProvider;

  /**
   * Stores providers only; each injectMembers call asks them again, so their scoping decides
   * whether instances are shared.
   */
  public TransferService_MembersInjector(Provider<NetworkUtils> networkUtilsProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<FileNotificationManager> channelManagerProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<AutoUploadUiState> autoUploadUiStateProvider) {
    this.networkUtilsProvider = networkUtilsProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.channelManagerProvider = channelManagerProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.autoUploadUiStateProvider = autoUploadUiStateProvider;
  }

  public static MembersInjector<TransferService> create(Provider<NetworkUtils> networkUtilsProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<FileNotificationManager> channelManagerProvider, Provider<AutoUploadManager> autoUploadManagerProvider, Provider<AutoUploadUiState> autoUploadUiStateProvider) {
    return new TransferService_MembersInjector(networkUtilsProvider, onlineStorageAccountManagerProvider, channelManagerProvider, autoUploadManagerProvider, autoUploadUiStateProvider);
  }

  /**
   * A provider that throws leaves the fields set before it in place and the later ones
   * uninitialized.
   */
  @Override
  public void injectMembers(TransferService instance) {
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectChannelManager(instance, channelManagerProvider.get());
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
  }

  /**
   * The setters are public and static, so code holding a service instance can set a single field
   * without providers.
   */
  public static void injectNetworkUtils(TransferService instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectOnlineStorageAccountManager(TransferService instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectChannelManager(TransferService instance, FileNotificationManager channelManager) {
    instance.channelManager = channelManager;
  }

  public static void injectAutoUploadManager(TransferService instance, AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  /**
   * workOffQueue reads autoUploadUiState in its finally block, so this field has to be set before
   * any loop starts.
   */
  public static void injectAutoUploadUiState(TransferService instance, AutoUploadUiState autoUploadUiState) {
    instance.autoUploadUiState = autoUploadUiState;
  }
}
