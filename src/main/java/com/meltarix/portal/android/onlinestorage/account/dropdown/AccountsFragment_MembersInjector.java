/*
 * Sets the account manager of an AccountsFragment from a provider. injectMembers asks the provider
 * once per call and assigns the field through the static setter, which callers may also use
 * directly.
 */
package com.meltarix.portal.android.onlinestorage.account.dropdown;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that writes the account manager straight into the field of an
 * AccountsFragment.
 */
public final class AccountsFragment_MembersInjector implements MembersInjector<AccountsFragment> {
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  public AccountsFragment_MembersInjector(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    // The provider is only stored here; it is first asked in injectMembers.
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  public static MembersInjector<AccountsFragment> create(
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new AccountsFragment_MembersInjector(onlineStorageAccountManagerProvider);
  }

  @Override
  public void injectMembers(AccountsFragment instance) {
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
  }

  public static void injectOnlineStorageAccountManager(AccountsFragment instance,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    // A plain assignment: the fragment's field must be visible to this package, and nothing checks
    // for null.
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }
}
