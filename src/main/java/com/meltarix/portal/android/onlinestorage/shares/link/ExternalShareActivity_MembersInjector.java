/*
 * Dagger members injector for ExternalShareActivity. It keeps one provider per injected field, and
 * injectMembers asks each provider for an instance and writes it straight into the matching
 * activity field. Because the static inject methods assign the fields directly, those fields must
 * stay non-private and visible from this package. The static create and the constructor build the
 * same injector.
 */
package com.meltarix.portal.android.onlinestorage.shares.link;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository;
import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExternalShareActivity_MembersInjector implements MembersInjector<ExternalShareActivity> {
  private final Provider<OnlineStorageAccountManager> accountManagerProvider;

  private final Provider<HostApi> hostApiProvider;

  private final Provider<ShareUrlConstructor> shareUrlConstructorProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public ExternalShareActivity_MembersInjector(Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<HostApi> hostApiProvider, Provider<ShareUrlConstructor> shareUrlConstructorProvider, Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.hostApiProvider = hostApiProvider;
    this.shareUrlConstructorProvider = shareUrlConstructorProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  public static MembersInjector<ExternalShareActivity> create(Provider<OnlineStorageAccountManager> accountManagerProvider, Provider<HostApi> hostApiProvider, Provider<ShareUrlConstructor> shareUrlConstructorProvider, Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new ExternalShareActivity_MembersInjector(accountManagerProvider, hostApiProvider, shareUrlConstructorProvider, userInfoRepositoryProvider);
  }

  @Override
  public void injectMembers(ExternalShareActivity instance) {
    // Each provider is asked on every injection, so whether two activities get the same instance
    // depends on the provider's scope and not on this class. The four assignments do not depend on
    // each other's order.
    injectAccountManager(instance, accountManagerProvider.get());
    injectHostApi(instance, hostApiProvider.get());
    injectShareUrlConstructor(instance, shareUrlConstructorProvider.get());
    injectUserInfoRepository(instance, userInfoRepositoryProvider.get());
  }

  /**
   * A plain field write: a null argument leaves the activity field null, and a second call
   * overwrites the first.
   */
  public static void injectAccountManager(ExternalShareActivity instance, OnlineStorageAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectHostApi(ExternalShareActivity instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  public static void injectShareUrlConstructor(ExternalShareActivity instance, ShareUrlConstructor shareUrlConstructor) {
    instance.shareUrlConstructor = shareUrlConstructor;
  }

  public static void injectUserInfoRepository(ExternalShareActivity instance, UserInfoRepository userInfoRepository) {
    instance.userInfoRepository = userInfoRepository;
  }
}
