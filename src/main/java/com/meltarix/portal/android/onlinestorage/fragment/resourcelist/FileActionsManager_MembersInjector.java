/*
 * Fills the seven injected fields of a FileActionsManager from Dagger Providers. The constructor
 * only keeps the providers. Each injectMembers call asks every provider for a value and hands it
 * to the matching static setter, in declaration order. The static setters write the field directly
 * and can be called on their own to set a single dependency.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import android.content.Context;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileActionsManager_MembersInjector implements MembersInjector<FileActionsManager> {
  /**
   * Each Provider is asked once per injectMembers call; whether it hands out a new or a shared
   * object depends on its binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<AndroidPermissions> androidPermissionsProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<RxCommandExecutor> rxCommandExecutorProvider;

  private final Provider<TransferHelper> transferHelperProvider;

  public FileActionsManager_MembersInjector(Provider<Context> contextProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<Tracker> trackerProvider, Provider<AndroidPermissions> androidPermissionsProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<TransferHelper> transferHelperProvider) {
    this.contextProvider = contextProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.trackerProvider = trackerProvider;
    this.androidPermissionsProvider = androidPermissionsProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.rxCommandExecutorProvider = rxCommandExecutorProvider;
    this.transferHelperProvider = transferHelperProvider;
  }

  /**
   * Only wraps the constructor and does no checks on the providers it is given.
   */
  public static MembersInjector<FileActionsManager> create(Provider<Context> contextProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<Tracker> trackerProvider, Provider<AndroidPermissions> androidPermissionsProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<RxCommandExecutor> rxCommandExecutorProvider, Provider<TransferHelper> transferHelperProvider) {
    return new FileActionsManager_MembersInjector(contextProvider, networkUtilsProvider, trackerProvider, androidPermissionsProvider, onlineStorageAccountManagerProvider, rxCommandExecutorProvider, transferHelperProvider);
  }

  @Override
  public void injectMembers(FileActionsManager instance) {
    // The order of these calls does not change the result: each setter writes its own field and
    // none reads another.
    injectContext(instance, contextProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectAndroidPermissions(instance, androidPermissionsProvider.get());
    // The account manager set here is the one triggerOperation reads for the client and the
    // account id.
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectRxCommandExecutor(instance, rxCommandExecutorProvider.get());
    injectTransferHelper(instance, transferHelperProvider.get());
  }

  /**
   * Like the other setters, this writes the public backing field of the lateinit property; a later
   * call overwrites the value.
   */
  public static void injectContext(FileActionsManager instance, Context context) {
    instance.context = context;
  }

  public static void injectNetworkUtils(FileActionsManager instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectTracker(FileActionsManager instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAndroidPermissions(FileActionsManager instance, AndroidPermissions androidPermissions) {
    // The value set here decides whether download starts a transfer or only shows the snackbar.
    instance.androidPermissions = androidPermissions;
  }

  public static void injectOnlineStorageAccountManager(FileActionsManager instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  public static void injectRxCommandExecutor(FileActionsManager instance, RxCommandExecutor rxCommandExecutor) {
    instance.rxCommandExecutor = rxCommandExecutor;
  }

  public static void injectTransferHelper(FileActionsManager instance, TransferHelper transferHelper) {
    // The transfer helper set here receives the resources that download passes on once the
    // permission is granted.
    instance.transferHelper = transferHelper;
  }
}
