/*
 * Injects the store data fetcher and the products database into InAppPurchaseApi for Dagger.
 * injectMembers takes one value from each provider and hands it to the static inject methods,
 * which create and the constructor set up from the two providers.
 */
package com.meltarix.portal.android.inapppurchase.api;

import com.meltarix.portal.android.inapppurchase.billing.PlayStoreDataFetcher;
import com.meltarix.portal.android.inapppurchase.persistence.ProductsDatabase;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppPurchaseApi_MembersInjector implements MembersInjector<InAppPurchaseApi> {
  private final Provider<PlayStoreDataFetcher> playStoreDataFetcherProvider;

  private final Provider<ProductsDatabase> databaseProvider;

  public InAppPurchaseApi_MembersInjector(Provider<PlayStoreDataFetcher> playStoreDataFetcherProvider,
      Provider<ProductsDatabase> databaseProvider) {
    this.playStoreDataFetcherProvider = playStoreDataFetcherProvider;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<InAppPurchaseApi> create(Provider<PlayStoreDataFetcher> playStoreDataFetcherProvider,
      Provider<ProductsDatabase> databaseProvider) {
    return new InAppPurchaseApi_MembersInjector(playStoreDataFetcherProvider, databaseProvider);
  }

  @Override
  public void injectMembers(InAppPurchaseApi instance) {
    // Both providers are asked again on every injectMembers call, with the fetcher set before the
    // database. Each call replaces the values of the call before.
    injectSetPlayStoreDataFetcher$in_app_purchase_release(instance, playStoreDataFetcherProvider.get());
    injectSetDatabase$in_app_purchase_release(instance, databaseProvider.get());
  }

  public static void injectSetPlayStoreDataFetcher$in_app_purchase_release(InAppPurchaseApi instance, PlayStoreDataFetcher playStoreDataFetcher) {
    // The value goes to a static field of InAppPurchaseApi, so all instances share it and the
    // latest injection wins.
    InAppPurchaseApi.playStoreDataFetcher = playStoreDataFetcher;
  }

  public static void injectSetDatabase$in_app_purchase_release(InAppPurchaseApi instance, ProductsDatabase database) {
    InAppPurchaseApi.database = database;
  }
}
