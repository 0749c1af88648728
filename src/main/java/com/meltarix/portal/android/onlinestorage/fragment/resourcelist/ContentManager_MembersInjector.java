/*
 * Sets the account manager on a ContentManager from a Dagger Provider: injectMembers takes a value
 * from the provider on each call and stores it in the lateinit field.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentManager_MembersInjector implements MembersInjector<ContentManager> {
  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  public ContentManager_MembersInjector(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  public static MembersInjector<ContentManager> create(Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new ContentManager_MembersInjector(onlineStorageAccountManagerProvider);
  }

  @Override
  public void injectMembers(ContentManager instance) {
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
  }

  public static void injectOnlineStorageAccountManager(ContentManager instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    // Works on the field itself because a lateinit property's backing field has the same public
    // visibility as the property.
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }
}
