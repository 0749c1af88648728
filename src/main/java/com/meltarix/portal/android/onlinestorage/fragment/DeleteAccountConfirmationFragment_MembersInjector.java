/*
 * Gives a DeleteAccountConfirmationFragment its account manager. The provider fixed at
 * construction or via create is asked once per injectMembers call, and the value is assigned
 * straight to the fragment's field.
 */
package com.meltarix.portal.android.onlinestorage.fragment;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteAccountConfirmationFragment_MembersInjector implements MembersInjector<DeleteAccountConfirmationFragment> {
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  public DeleteAccountConfirmationFragment_MembersInjector(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  public static MembersInjector<DeleteAccountConfirmationFragment> create(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new DeleteAccountConfirmationFragment_MembersInjector(onlineStorageAccountManagerProvider);
  }

  @Override
  public void injectMembers(DeleteAccountConfirmationFragment instance) {
    // The fragment reads this field in its button handler, and reading a lateinit field before
    // this assignment throws.
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
  }

  public static void injectOnlineStorageAccountManager(DeleteAccountConfirmationFragment instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    // There is no null check; the value is stored as given.
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }
}
