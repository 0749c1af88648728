/*
 * Lets Dagger build AnalyticsConfigBlock instances. Each get() makes a new block, and the block is
 * given a Lazy rather than the preferences themselves.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsConfigBlock_Factory implements Factory<AnalyticsConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AnalyticsConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AnalyticsConfigBlock get() {
    // Building the block never touches the preferences provider. The lookup happens on the block's
    // first Lazy.get() and is then cached.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static AnalyticsConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new AnalyticsConfigBlock_Factory(preferencesProvider);
  }

  public static AnalyticsConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new AnalyticsConfigBlock(preferences);
  }
}
