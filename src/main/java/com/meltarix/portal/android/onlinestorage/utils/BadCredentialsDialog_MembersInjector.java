/*
 * Injects the HostApi and OnlineStorageAccountManager fields of BadCredentialsDialog. The
 * constructor and create keep the two providers; injectMembers queries each provider on every call
 * and passes the value to the matching static method.
 */
package com.meltarix.portal.android.onlinestorage.utils;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that writes the host API and the account manager straight into the
 * fields of a BadCredentialsDialog.
 */
public final class BadCredentialsDialog_MembersInjector implements MembersInjector<BadCredentialsDialog> {
  private final Provider<HostApi> hostApiProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  public BadCredentialsDialog_MembersInjector(Provider<HostApi> hostApiProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    this.hostApiProvider = hostApiProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  public static MembersInjector<BadCredentialsDialog> create(Provider<HostApi> hostApiProvider,
      Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new BadCredentialsDialog_MembersInjector(hostApiProvider, onlineStorageAccountManagerProvider);
  }

  /**
   * The host API is set first; if its provider throws, the account manager field stays unset.
   */
  @Override
  public void injectMembers(BadCredentialsDialog instance) {
    injectHostApi(instance, hostApiProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
  }

  /**
   * The static methods need the dialog's fields to be visible from this package, and they can set
   * a field without any provider.
   */
  public static void injectHostApi(BadCredentialsDialog instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  public static void injectOnlineStorageAccountManager(BadCredentialsDialog instance,
      OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }
}
