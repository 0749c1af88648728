/*
 * Sets the accountManager field declared in BaseActivity on an AccountStateAwareActivity from one
 * provider, asked anew on each injectMembers call.
 */
package com.meltarix.portal.android.onlinestorage.activity;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountStateAwareActivity_MembersInjector implements MembersInjector<AccountStateAwareActivity> {
  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  public AccountStateAwareActivity_MembersInjector(Provider<OnlineStorageAccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<AccountStateAwareActivity> create(Provider<OnlineStorageAccountManager> accountManagerProvider) {
    return new AccountStateAwareActivity_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(AccountStateAwareActivity instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  /**
   * Typed as BaseActivity because the field lives there; the field is package-private, and this
   * injector shares BaseActivity's package.
   */
  public static void injectAccountManager(BaseActivity instance, OnlineStorageAccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
