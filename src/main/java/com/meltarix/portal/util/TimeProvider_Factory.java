/*
 * Dagger factory for TimeProvider, which takes no dependencies. Each get() or newInstance() call
 * builds a new TimeProvider, and create() builds a new factory.
 */
package com.meltarix.portal.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimeProvider_Factory implements Factory<TimeProvider> {
  public TimeProvider_Factory() {
  }

  @Override
  public TimeProvider get() {
    return newInstance();
  }

  public static TimeProvider_Factory create() {
    return new TimeProvider_Factory();
  }

  public static TimeProvider newInstance() {
    return new TimeProvider();
  }
}
