/*
 * Lets Dagger build ModulesConfigBlock instances. Each get() returns a new block that receives the
 * SharedPreferences as a Lazy.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModulesConfigBlock_Factory implements Factory<ModulesConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public ModulesConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ModulesConfigBlock get() {
    // The provider is called only when the block first uses the Lazy, and at most once for that
    // block.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static ModulesConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new ModulesConfigBlock_Factory(preferencesProvider);
  }

  public static ModulesConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new ModulesConfigBlock(preferences);
  }
}
