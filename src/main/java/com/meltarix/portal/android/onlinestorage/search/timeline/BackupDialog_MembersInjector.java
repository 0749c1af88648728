/*
 * Fills the five dependency fields of a BackupDialog by implementing Dagger's MembersInjector. The
 * constructor or create keeps one Provider per dependency. injectMembers then asks each Provider
 * for an object and hands it to the matching static inject method, which writes it straight into
 * the dialog's field. The static methods can also be called alone to set a single field, for
 * example from a test, without any Provider.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadUiStateIconSetter;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the five final Provider references and never stores the dialog passed in,
 * so one injector can serve any number of dialogs.
 */
public final class BackupDialog_MembersInjector implements MembersInjector<BackupDialog> {
  private final Provider<AutoUploadUiState> autoUploadUiStateProvider;

  private final Provider<TransferQueueHelper> transferQueueHelperProvider;

  private final Provider<AutoUploadUiStateIconSetter> iconSetterProvider;

  private final Provider<AutoUploadManager> autoUploadManagerProvider;

  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  /**
   * Only stores the Providers; none is asked for a value here, so nothing is resolved until
   * injectMembers runs.
   */
  public BackupDialog_MembersInjector(
      Provider<AutoUploadUiState> autoUploadUiStateProvider,
      Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<AutoUploadUiStateIconSetter> iconSetterProvider,
      Provider<AutoUploadManager> autoUploadManagerProvider,
      Provider<OnlineStorageAccountManager> accountManagerProvider) {
    this.autoUploadUiStateProvider = autoUploadUiStateProvider;
    this.transferQueueHelperProvider = transferQueueHelperProvider;
    this.iconSetterProvider = iconSetterProvider;
    this.autoUploadManagerProvider = autoUploadManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<BackupDialog> create(
      Provider<AutoUploadUiState> autoUploadUiStateProvider,
      Provider<TransferQueueHelper> transferQueueHelperProvider,
      Provider<AutoUploadUiStateIconSetter> iconSetterProvider,
      Provider<AutoUploadManager> autoUploadManagerProvider,
      Provider<OnlineStorageAccountManager> accountManagerProvider) {
    return new BackupDialog_MembersInjector(autoUploadUiStateProvider, transferQueueHelperProvider, iconSetterProvider, autoUploadManagerProvider, accountManagerProvider);
  }

  /**
   * Calls get() on each Provider at injection time, in the order shown; whether that returns a new
   * or a shared object depends on how the Provider is bound. If one get() throws, the fields set
   * before it stay set and the later ones stay untouched.
   */
  @Override
  public void injectMembers(BackupDialog instance) {
    injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
    injectTransferQueueHelper(instance, transferQueueHelperProvider.get());
    injectIconSetter(instance, iconSetterProvider.get());
    injectAutoUploadManager(instance, autoUploadManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field in BackupDialog must be visible from this package and
   * not private; the other four inject methods work the same way.
   */
  public static void injectAutoUploadUiState(BackupDialog instance,
      AutoUploadUiState autoUploadUiState) {
    instance.autoUploadUiState = autoUploadUiState;
  }

  public static void injectTransferQueueHelper(BackupDialog instance,
      TransferQueueHelper transferQueueHelper) {
    instance.transferQueueHelper = transferQueueHelper;
  }

  public static void injectIconSetter(BackupDialog instance,
      AutoUploadUiStateIconSetter iconSetter) {
    instance.iconSetter = iconSetter;
  }

  public static void injectAutoUploadManager(BackupDialog instance,
      AutoUploadManager autoUploadManager) {
    instance.autoUploadManager = autoUploadManager;
  }

  public static void injectAccountManager(BackupDialog instance,
      OnlineStorageAccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
