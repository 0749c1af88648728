/*
 * Supplies the shared OkHttpClient.Builder. get() takes the whole interceptor set from its
 * provider and passes it to NetworkModule.provideBaseOkHttpBuilder through the static helper,
 * which rejects a null result.
 */
package com.meltarix.portal.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;
import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideBaseOkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  public NetworkModule_ProvideBaseOkHttpBuilderFactory(NetworkModule module, Provider<Set<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The set is fetched anew on each call, so every builder holds the interceptors that their
    // providers return at that moment.
    return provideBaseOkHttpBuilder(module, interceptorsProvider.get());
  }

  public static NetworkModule_ProvideBaseOkHttpBuilderFactory create(NetworkModule module, Provider<Set<Interceptor>> interceptorsProvider) {
    return new NetworkModule_ProvideBaseOkHttpBuilderFactory(module, interceptorsProvider);
  }

  public static OkHttpClient.Builder provideBaseOkHttpBuilder(NetworkModule instance, Set<Interceptor> interceptors) {
    return Preconditions.checkNotNull(instance.provideBaseOkHttpBuilder(interceptors), "Cannot return null from a non-@Nullable @Provides method");
  }
}
