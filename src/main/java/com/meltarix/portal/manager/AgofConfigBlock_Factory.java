/*
 * Supplies Dagger with a new AgofConfigBlock on every get(), passing it the SharedPreferences
 * provider wrapped as a Lazy.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AgofConfigBlock_Factory implements Factory<AgofConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AgofConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AgofConfigBlock get() {
    // The preferences are not fetched here. The Lazy asks the provider on its first get() and
    // reuses that value for this block afterwards.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static AgofConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new AgofConfigBlock_Factory(preferencesProvider);
  }

  public static AgofConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new AgofConfigBlock(preferences);
  }
}
