/*
 * Dagger factory that builds a DayAndNightModeHelper from a Context. Each get() takes a Context
 * from the provider and passes it to newInstance(), so every call yields a new helper.
 */
package com.meltarix.portal.ui.utils;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds DayAndNightModeHelper from its constructor arguments.
 */
public final class DayAndNightModeHelper_Factory implements Factory<DayAndNightModeHelper> {
  private final Provider<Context> contextProvider;

  public DayAndNightModeHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DayAndNightModeHelper get() {
    // Which Context arrives here is decided by the binding behind the provider.
    return newInstance(contextProvider.get());
  }

  public static DayAndNightModeHelper_Factory create(Provider<Context> contextProvider) {
    return new DayAndNightModeHelper_Factory(contextProvider);
  }

  public static DayAndNightModeHelper newInstance(Context context) {
    return new DayAndNightModeHelper(context);
  }
}
