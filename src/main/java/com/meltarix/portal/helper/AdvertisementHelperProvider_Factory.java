/*
 * Builds AdvertisementHelperProvider, which takes no dependencies. Every call to get or
 * newInstance returns a new instance, so nothing here shares one provider between its users.
 */
package com.meltarix.portal.helper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdvertisementHelperProvider_Factory implements Factory<AdvertisementHelperProvider> {
  public AdvertisementHelperProvider_Factory() {
  }

  @Override
  public AdvertisementHelperProvider get() {
    return newInstance();
  }

  public static AdvertisementHelperProvider_Factory create() {
    return new AdvertisementHelperProvider_Factory();
  }

  public static AdvertisementHelperProvider newInstance() {
    return new AdvertisementHelperProvider();
  }
}
