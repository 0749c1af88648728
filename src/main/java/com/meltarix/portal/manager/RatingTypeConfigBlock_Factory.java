/*
 * Lets Dagger build RatingTypeConfigBlock instances. Each get() creates a new block, and the
 * SharedPreferences dependency is passed as a Lazy.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RatingTypeConfigBlock_Factory implements Factory<RatingTypeConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public RatingTypeConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RatingTypeConfigBlock get() {
    // The preferences provider is called at most once per block, and only when the block first
    // reads the Lazy.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static RatingTypeConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new RatingTypeConfigBlock_Factory(preferencesProvider);
  }

  public static RatingTypeConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new RatingTypeConfigBlock(preferences);
  }
}
