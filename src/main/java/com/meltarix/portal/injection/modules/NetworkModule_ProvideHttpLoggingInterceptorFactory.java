/*
 * Supplies the logging part of the interceptor set. It has no dependencies, so get() just forwards
 * to NetworkModule.provideHttpLoggingInterceptor through the static helper. The debug check there
 * decides between one interceptor and an empty set.
 */
package com.meltarix.portal.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideHttpLoggingInterceptorFactory implements Factory<Set<Interceptor>> {
  private final NetworkModule module;

  public NetworkModule_ProvideHttpLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static NetworkModule_ProvideHttpLoggingInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static Set<Interceptor> provideHttpLoggingInterceptor(NetworkModule instance) {
    // Only null is rejected here; an empty set passes.
    return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
