/*
 * Supplies the client that does not follow redirects. get() takes a builder from its provider and
 * hands it to NetworkModule.provideNonRedirectOkHttpClient through the static helper.
 */
package com.meltarix.portal.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideNonRedirectOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public NetworkModule_ProvideNonRedirectOkHttpClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder comes from the same builder binding the ordinary client uses. Both clients
    // therefore carry the same timeouts and interceptors; only the redirect settings differ.
    return provideNonRedirectOkHttpClient(module, builderProvider.get());
  }

  public static NetworkModule_ProvideNonRedirectOkHttpClientFactory create(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new NetworkModule_ProvideNonRedirectOkHttpClientFactory(module, builderProvider);
  }

  public static OkHttpClient provideNonRedirectOkHttpClient(NetworkModule instance, OkHttpClient.Builder builder) {
    return Preconditions.checkNotNull(instance.provideNonRedirectOkHttpClient(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
