/*
 * Creates a PlayStoreDataFetcher for Dagger, wired to a BillingClientProvider. get resolves that
 * provider and builds a new fetcher on every call, while create gives the factory and newInstance
 * a direct instance.
 */
package com.meltarix.portal.android.inapppurchase.billing;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayStoreDataFetcher_Factory implements Factory<PlayStoreDataFetcher> {
  private final Provider<BillingClientProvider> billingClientProviderProvider;

  public PlayStoreDataFetcher_Factory(Provider<BillingClientProvider> billingClientProviderProvider) {
    this.billingClientProviderProvider = billingClientProviderProvider;
  }

  @Override
  public PlayStoreDataFetcher get() {
    // The BillingClientProvider is resolved first, so a failure there surfaces from get before any
    // fetcher exists.
    return newInstance(billingClientProviderProvider.get());
  }

  public static PlayStoreDataFetcher_Factory create(Provider<BillingClientProvider> billingClientProviderProvider) {
    return new PlayStoreDataFetcher_Factory(billingClientProviderProvider);
  }

  public static PlayStoreDataFetcher newInstance(BillingClientProvider billingClientProvider) {
    return new PlayStoreDataFetcher(billingClientProvider);
  }
}
