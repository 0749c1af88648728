/*
 * Lets Dagger build RegistrationConfigBlock instances. Each get() creates a new block that holds a
 * Lazy of the SharedPreferences.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationConfigBlock_Factory implements Factory<RegistrationConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public RegistrationConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RegistrationConfigBlock get() {
    // Nothing is read from the preferences here. The Lazy resolves them on the block's first use
    // and keeps that value.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static RegistrationConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new RegistrationConfigBlock_Factory(preferencesProvider);
  }

  public static RegistrationConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new RegistrationConfigBlock(preferences);
  }
}
