/*
 * Supplies Dagger with AdvertisementConfigBlock instances, giving each its SharedPreferences as a
 * Lazy and its Context directly. create keeps the two providers. Every get() builds a fresh block;
 * nothing is cached across calls.
 */
package com.meltarix.portal.manager;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdvertisementConfigBlock_Factory implements Factory<AdvertisementConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<Context> contextProvider;

  public AdvertisementConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AdvertisementConfigBlock get() {
    // DoubleCheck.lazy puts off the preferences lookup until the block first calls get() on the
    // Lazy, then keeps that one result for this block. The Context is resolved at once.
    return newInstance(DoubleCheck.lazy(preferencesProvider), contextProvider.get());
  }

  public static AdvertisementConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<Context> contextProvider) {
    return new AdvertisementConfigBlock_Factory(preferencesProvider, contextProvider);
  }

  public static AdvertisementConfigBlock newInstance(Lazy<SharedPreferences> preferences, Context context) {
    return new AdvertisementConfigBlock(preferences, context);
  }
}
