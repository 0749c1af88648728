/*
 * Lets Dagger build InterceptionsConfigBlock instances. Each get() creates a new block that
 * receives a Lazy of the SharedPreferences.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InterceptionsConfigBlock_Factory implements Factory<InterceptionsConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public InterceptionsConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public InterceptionsConfigBlock get() {
    // Building the block does not open the preferences. The Lazy calls the provider on the block's
    // first access and keeps the result.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static InterceptionsConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new InterceptionsConfigBlock_Factory(preferencesProvider);
  }

  public static InterceptionsConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new InterceptionsConfigBlock(preferences);
  }
}
