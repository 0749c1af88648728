package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Lets Dagger build FeaturesConfigBlock instances, one per get(). Each block holds its
 * SharedPreferences as a Lazy.
 */
public final class FeaturesConfigBlock_Factory implements Factory<FeaturesConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public FeaturesConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FeaturesConfigBlock get() {
    // The Lazy calls the preferences provider only on the block's first access and then reuses
    // that value.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static FeaturesConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new FeaturesConfigBlock_Factory(preferencesProvider);
  }

  public static FeaturesConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new FeaturesConfigBlock(preferences);
  }
}
