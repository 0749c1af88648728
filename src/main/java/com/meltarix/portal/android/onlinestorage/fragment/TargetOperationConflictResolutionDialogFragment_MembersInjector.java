/*
 * Sets the OnlineStorageAccountManager field of a TargetOperationConflictResolutionDialogFragment
 * for Dagger. The injector keeps a Provider, and injectMembers asks it for a manager on each call
 * and passes the result to the static setter, which other code can also call with a manager it
 * already holds.
 */
package com.meltarix.portal.android.onlinestorage.fragment;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TargetOperationConflictResolutionDialogFragment_MembersInjector implements MembersInjector<TargetOperationConflictResolutionDialogFragment> {
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  public TargetOperationConflictResolutionDialogFragment_MembersInjector(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  public static MembersInjector<TargetOperationConflictResolutionDialogFragment> create(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new TargetOperationConflictResolutionDialogFragment_MembersInjector(onlineStorageAccountManagerProvider);
  }

  @Override
  public void injectMembers(TargetOperationConflictResolutionDialogFragment instance) {
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must be visible from this package. Nothing
   * is checked, and a second call replaces the earlier manager.
   */
  public static void injectOnlineStorageAccountManager(TargetOperationConflictResolutionDialogFragment instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }
}
