/*
 * Creates an IapConfigurationDownloader for Dagger from five dependencies: the configuration
 * request executors, the products database, the store data fetcher, the config validator and a
 * CoroutineDispatcher. get resolves each provider and hands the values to newInstance, which calls
 * the constructor, while create wraps the providers into a factory. Nothing is cached, so every
 * get yields a new downloader with freshly resolved dependencies.
 */
package com.meltarix.portal.android.inapppurchase.cocos;

import com.meltarix.portal.android.inapppurchase.billing.PlayStoreDataFetcher;
import com.meltarix.portal.android.inapppurchase.persistence.ProductsDatabase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapConfigurationDownloader_Factory implements Factory<IapConfigurationDownloader> {
  private final Provider<CocosRequestExecutors> requestExecutorsProvider;

  private final Provider<ProductsDatabase> databaseProvider;

  private final Provider<PlayStoreDataFetcher> playStoreDataFetcherProvider;

  private final Provider<ConfigValidator> configValidatorProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public IapConfigurationDownloader_Factory(Provider<CocosRequestExecutors> requestExecutorsProvider,
      Provider<ProductsDatabase> databaseProvider,
      Provider<PlayStoreDataFetcher> playStoreDataFetcherProvider,
      Provider<ConfigValidator> configValidatorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.requestExecutorsProvider = requestExecutorsProvider;
    this.databaseProvider = databaseProvider;
    this.playStoreDataFetcherProvider = playStoreDataFetcherProvider;
    this.configValidatorProvider = configValidatorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public IapConfigurationDownloader get() {
    // Providers are asked left to right. If one throws, the ones after it are never asked and no
    // downloader is made.
    return newInstance(requestExecutorsProvider.get(), databaseProvider.get(), playStoreDataFetcherProvider.get(), configValidatorProvider.get(), ioDispatcherProvider.get());
  }

  public static IapConfigurationDownloader_Factory create(Provider<CocosRequestExecutors> requestExecutorsProvider,
      Provider<ProductsDatabase> databaseProvider,
      Provider<PlayStoreDataFetcher> playStoreDataFetcherProvider,
      Provider<ConfigValidator> configValidatorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new IapConfigurationDownloader_Factory(requestExecutorsProvider, databaseProvider, playStoreDataFetcherProvider, configValidatorProvider, ioDispatcherProvider);
  }

  /**
   * Arguments pass straight to the constructor in the same order. Every parameter has a different
   * type, so a mismatch with the constructor fails to compile rather than swapping values.
   */
  public static IapConfigurationDownloader newInstance(CocosRequestExecutors requestExecutors, ProductsDatabase database, PlayStoreDataFetcher playStoreDataFetcher, ConfigValidator configValidator, CoroutineDispatcher ioDispatcher) {
    return new IapConfigurationDownloader(requestExecutors, database, playStoreDataFetcher, configValidator, ioDispatcher);
  }
}
