/*
 * Supplies CocosRequestExecutors built from a configuration and an HTTP client, fetching each from
 * its provider on every get(). get() delegates to the static provideCocosRequestExecutors, which
 * calls the module method and turns a null result into a NullPointerException carrying a message.
 * No result is cached here; the component wraps this factory in DoubleCheck to keep one instance.
 */
package com.meltarix.portal.android.inapppurchase.di;

import com.meltarix.portal.android.inapppurchase.cocos.CocosConfigurations;
import com.meltarix.portal.android.inapppurchase.cocos.CocosRequestExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class InAppPurchaseModule_ProvideCocosRequestExecutorsFactory implements Factory<CocosRequestExecutors> {
  private final Provider<CocosConfigurations> cocosConfigurationProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public InAppPurchaseModule_ProvideCocosRequestExecutorsFactory(
      Provider<CocosConfigurations> cocosConfigurationProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.cocosConfigurationProvider = cocosConfigurationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CocosRequestExecutors get() {
    return provideCocosRequestExecutors(cocosConfigurationProvider.get(), okHttpClientProvider.get());
  }

  public static InAppPurchaseModule_ProvideCocosRequestExecutorsFactory create(
      Provider<CocosConfigurations> cocosConfigurationProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new InAppPurchaseModule_ProvideCocosRequestExecutorsFactory(cocosConfigurationProvider, okHttpClientProvider);
  }

  /**
   * Static so callers that already hold the values can skip the providers; the non-null check on
   * the module's result still applies.
   */
  public static CocosRequestExecutors provideCocosRequestExecutors(
      CocosConfigurations cocosConfiguration, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(InAppPurchaseModule.provideCocosRequestExecutors(cocosConfiguration, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
