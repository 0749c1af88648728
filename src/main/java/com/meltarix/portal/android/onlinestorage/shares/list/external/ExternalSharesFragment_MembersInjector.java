/*
 * Fills the dependency fields of ExternalSharesFragment for Dagger. One Provider is kept per
 * field. injectMembers resolves each provider once and passes the result to a static inject method
 * that assigns it, and those methods can also set a single field on their own. The fragment may
 * use the fields only after injection has run.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExternalSharesFragment_MembersInjector implements MembersInjector<ExternalSharesFragment> {
  private final Provider<HostApi> hostApiProvider;

  private final Provider<ExceptionHelper> exceptionHelperProvider;

  private final Provider<ExternalSharesViewModelFactory> externalSharesViewModelFactoryProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  /**
   * The providers are stored unresolved, so nothing is built until injectMembers runs.
   */
  public ExternalSharesFragment_MembersInjector(Provider<HostApi> hostApiProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<ExternalSharesViewModelFactory> externalSharesViewModelFactoryProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    this.hostApiProvider = hostApiProvider;
    this.exceptionHelperProvider = exceptionHelperProvider;
    this.externalSharesViewModelFactoryProvider = externalSharesViewModelFactoryProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
  }

  /**
   * create only wraps the four providers, and each later injectMembers call draws on them again.
   */
  public static MembersInjector<ExternalSharesFragment> create(Provider<HostApi> hostApiProvider, Provider<ExceptionHelper> exceptionHelperProvider, Provider<ExternalSharesViewModelFactory> externalSharesViewModelFactoryProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider) {
    return new ExternalSharesFragment_MembersInjector(hostApiProvider, exceptionHelperProvider, externalSharesViewModelFactoryProvider, onlineStorageAccountManagerProvider);
  }

  @Override
  public void injectMembers(ExternalSharesFragment instance) {
    // Each provider is asked again on every call, so whether a field gets a new or a shared
    // instance depends on the provider's scope. The fields are set in this order, so if a provider
    // throws, the fields after it keep their previous values.
    injectHostApi(instance, hostApiProvider.get());
    injectExceptionHelper(instance, exceptionHelperProvider.get());
    injectExternalSharesViewModelFactory(instance, externalSharesViewModelFactoryProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
  }

  /**
   * Each inject method is a bare field write, so the fragment's fields must stay visible to this
   * package.
   */
  public static void injectHostApi(ExternalSharesFragment instance, HostApi hostApi) {
    instance.hostApi = hostApi;
  }

  public static void injectExceptionHelper(ExternalSharesFragment instance, ExceptionHelper exceptionHelper) {
    instance.exceptionHelper = exceptionHelper;
  }

  public static void injectExternalSharesViewModelFactory(ExternalSharesFragment instance, ExternalSharesViewModelFactory externalSharesViewModelFactory) {
    instance.externalSharesViewModelFactory = externalSharesViewModelFactory;
  }

  public static void injectOnlineStorageAccountManager(ExternalSharesFragment instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }
}
