/*
 * Lets Dagger build AppMonConfigBlock instances, one per get(). The SharedPreferences dependency
 * is passed as a Lazy.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppMonConfigBlock_Factory implements Factory<AppMonConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public AppMonConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppMonConfigBlock get() {
    // Wrapping in DoubleCheck.lazy means the provider is called at most once per block, and only
    // when the block first needs the preferences.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static AppMonConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new AppMonConfigBlock_Factory(preferencesProvider);
  }

  public static AppMonConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new AppMonConfigBlock(preferences);
  }
}
