/*
 * Builds a MagazinePushAccountManager around a MagazineAccountFilter taken from a provider. Each
 * get call asks the provider again and constructs a new manager; newInstance does the same with a
 * filter already at hand, and create only wraps the provider.
 */
package com.meltarix.portal.magazine.preferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds MagazinePushAccountManager from its constructor arguments.
 */
public final class MagazinePushAccountManager_Factory implements Factory<MagazinePushAccountManager> {
  private final Provider<MagazineAccountFilter> magazineAccountFilterProvider;

  public MagazinePushAccountManager_Factory(Provider<MagazineAccountFilter> magazineAccountFilterProvider) {
    this.magazineAccountFilterProvider = magazineAccountFilterProvider;
  }

  @Override
  public MagazinePushAccountManager get() {
    return newInstance(magazineAccountFilterProvider.get());
  }

  public static MagazinePushAccountManager_Factory create(Provider<MagazineAccountFilter> magazineAccountFilterProvider) {
    return new MagazinePushAccountManager_Factory(magazineAccountFilterProvider);
  }

  public static MagazinePushAccountManager newInstance(MagazineAccountFilter magazineAccountFilter) {
    return new MagazinePushAccountManager(magazineAccountFilter);
  }
}
