/*
 * Lets Dagger build SpamSettingsConfigBlock instances. Each get() creates a new block, and the
 * SharedPreferences is passed as a Lazy.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SpamSettingsConfigBlock_Factory implements Factory<SpamSettingsConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SpamSettingsConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SpamSettingsConfigBlock get() {
    // The provider is not called while the block is built. The Lazy fetches the preferences on
    // first use and caches them for this block.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static SpamSettingsConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new SpamSettingsConfigBlock_Factory(preferencesProvider);
  }

  public static SpamSettingsConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new SpamSettingsConfigBlock(preferences);
  }
}
