/*
 * Creates a FreeProductsProvider for Dagger from a map of PlayStoreDetail values keyed by String.
 * get resolves the map and builds a new provider on every call.
 */
package com.meltarix.portal.android.inapppurchase.cocos;

import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail;
import java.util.Map;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeProductsProvider_Factory implements Factory<FreeProductsProvider> {
  private final Provider<Map<String, PlayStoreDetail>> freeProductsProvider;

  public FreeProductsProvider_Factory(Provider<Map<String, PlayStoreDetail>> freeProductsProvider) {
    this.freeProductsProvider = freeProductsProvider;
  }

  @Override
  public FreeProductsProvider get() {
    // The map goes to the constructor exactly as the provider returns it, empty or not, with no
    // check in between.
    return newInstance(freeProductsProvider.get());
  }

  public static FreeProductsProvider_Factory create(Provider<Map<String, PlayStoreDetail>> freeProductsProvider) {
    return new FreeProductsProvider_Factory(freeProductsProvider);
  }

  public static FreeProductsProvider newInstance(Map<String, PlayStoreDetail> freeProducts) {
    return new FreeProductsProvider(freeProducts);
  }
}
