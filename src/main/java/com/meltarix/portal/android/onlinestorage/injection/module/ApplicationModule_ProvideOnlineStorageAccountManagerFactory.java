/*
 * Builds OnlineStorageAccountManager instances for injection. On each get() it fetches a context,
 * a TrafficControlConfig and an OkHttpClient from their providers and hands them to the module's
 * provider method. The static helper can also be called directly with concrete values, and both
 * routes end in the same null check.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideOnlineStorageAccountManagerFactory implements Factory<OnlineStorageAccountManager> {
  private final ApplicationModule module;
  /**
   * Providers are stored rather than resolved values, so each get() asks them again.
   */
  private final Provider<Context> contextProvider;
  private final Provider<TrafficControlConfig> trafficControlConfigProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;
  public ApplicationModule_ProvideOnlineStorageAccountManagerFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<TrafficControlConfig> trafficControlConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.trafficControlConfigProvider = trafficControlConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OnlineStorageAccountManager get() {
    // Nothing is cached here: each call produces whatever the module method produces, which is a
    // new account manager per call.
    return provideOnlineStorageAccountManager(module, contextProvider.get(), trafficControlConfigProvider.get(), okHttpClientProvider.get());
  }

  public static ApplicationModule_ProvideOnlineStorageAccountManagerFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<TrafficControlConfig> trafficControlConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new ApplicationModule_ProvideOnlineStorageAccountManagerFactory(module, contextProvider, trafficControlConfigProvider, okHttpClientProvider);
  }

  public static OnlineStorageAccountManager provideOnlineStorageAccountManager(ApplicationModule instance, Context context, TrafficControlConfig trafficControlConfig, OkHttpClient okHttpClient) {
    // Throws NullPointerException with this message if the module method returns null, so a null
    // never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideOnlineStorageAccountManager(context, trafficControlConfig, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
