/*
 * Sets the authenticator's crash manager and HTTP client fields from their providers.
 * injectMembers fetches a value from each provider on every call, in field order, while the static
 * inject methods set a single field directly without a provider.
 */
package com.meltarix.portal.authenticator;

import com.meltarix.portal.trackingcrashes.CrashManager;
import okhttp3.OkHttpClient;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class Authenticator_MembersInjector implements MembersInjector<Authenticator> {
  private final Provider<CrashManager> crashManagerProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public Authenticator_MembersInjector(Provider<CrashManager> crashManagerProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.crashManagerProvider = crashManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<Authenticator> create(Provider<CrashManager> crashManagerProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new Authenticator_MembersInjector(crashManagerProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(Authenticator instance) {
    // Nothing is cached here, so whether repeated injections share a client depends only on the
    // provider's binding.
    injectCrashManager(instance, crashManagerProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  public static void injectCrashManager(Authenticator instance, CrashManager crashManager) {
    instance.crashManager = crashManager;
  }

  public static void injectOkHttpClient(Authenticator instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

}
