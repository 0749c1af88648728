package com.meltarix.portal.smartinbox;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds SmartInboxViewCounter from its constructor arguments.
 */
public final class SmartInboxViewCounter_Factory implements Factory<SmartInboxViewCounter> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SmartInboxViewCounter_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SmartInboxViewCounter get() {
    return newInstance(preferencesProvider.get());
  }

  public static SmartInboxViewCounter_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new SmartInboxViewCounter_Factory(preferencesProvider);
  }

  public static SmartInboxViewCounter newInstance(SharedPreferences preferences) {
    return new SmartInboxViewCounter(preferences);
  }
}
