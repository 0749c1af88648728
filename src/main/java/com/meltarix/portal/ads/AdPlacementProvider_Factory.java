/*
 * Builds AdPlacementProvider instances for injection. get takes an AdvertisementConfigBlock from
 * its Provider on each call and passes it to newInstance, which only calls the constructor. create
 * wraps a given provider in a new factory, and newInstance can be called directly when the config
 * block is already at hand.
 */
package com.meltarix.portal.ads;

import com.meltarix.portal.manager.AdvertisementConfigBlock;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdPlacementProvider_Factory implements Factory<AdPlacementProvider> {
  private final Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider;

  public AdPlacementProvider_Factory(Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider) {
    this.advertisementConfigBlockProvider = advertisementConfigBlockProvider;
  }

  @Override
  public AdPlacementProvider get() {
    return newInstance(advertisementConfigBlockProvider.get());
  }

  public static AdPlacementProvider_Factory create(Provider<AdvertisementConfigBlock> advertisementConfigBlockProvider) {
    return new AdPlacementProvider_Factory(advertisementConfigBlockProvider);
  }

  public static AdPlacementProvider newInstance(AdvertisementConfigBlock advertisementConfigBlock) {
    return new AdPlacementProvider(advertisementConfigBlock);
  }
}
