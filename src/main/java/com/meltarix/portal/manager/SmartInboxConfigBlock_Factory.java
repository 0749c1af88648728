/*
 * Lets Dagger build SmartInboxConfigBlock instances. Every get() returns a new block that receives
 * a Lazy of the SharedPreferences.
 */
package com.meltarix.portal.manager;

import android.content.SharedPreferences;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SmartInboxConfigBlock_Factory implements Factory<SmartInboxConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SmartInboxConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SmartInboxConfigBlock get() {
    // DoubleCheck.lazy puts off the preferences lookup to the block's first access and reuses the
    // result from then on.
    return newInstance(DoubleCheck.lazy(preferencesProvider));
  }

  public static SmartInboxConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new SmartInboxConfigBlock_Factory(preferencesProvider);
  }

  public static SmartInboxConfigBlock newInstance(Lazy<SharedPreferences> preferences) {
    return new SmartInboxConfigBlock(preferences);
  }
}
