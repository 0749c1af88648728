/*
 * Supplies the okhttp3 OkHttpClient that ApplicationModule.provideOkHttpClient builds from a
 * Context. get() takes a Context from the held Provider and hands both to the static
 * provideOkHttpClient, which throws if the module returns null.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached, so each call asks the module for a client again. Whether a client is
    // reused is up to the module and to the graph.
    return provideOkHttpClient(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideOkHttpClientFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideOkHttpClientFactory(module, contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
