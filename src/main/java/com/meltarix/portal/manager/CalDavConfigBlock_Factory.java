/*
 * Lets Dagger build CalDavConfigBlock instances. A new block comes from each get(), and it
 * receives its SharedPreferences as a Lazy.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CalDavConfigBlock_Factory implements Factory<CalDavConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public CalDavConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CalDavConfigBlock get() {
    // The preferences provider is not called while building. The Lazy calls it on first use and
    // keeps that result for this block.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static CalDavConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new CalDavConfigBlock_Factory(preferencesProvider);
  }

  public static CalDavConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new CalDavConfigBlock(preferences);
  }
}
