/*
 * Creates TimelineAlteredEventBus through its no-argument constructor; every get returns a new
 * bus, so one shared bus depends on the @Singleton scope around this factory.
 */
package com.meltarix.portal.android.onlinestorage.search;

import dagger.internal.Factory;

public final class TimelineAlteredEventBus_Factory implements Factory<TimelineAlteredEventBus> {
  public TimelineAlteredEventBus_Factory() {
  }

  @Override
  public TimelineAlteredEventBus get() {
    return newInstance();
  }

  public static TimelineAlteredEventBus_Factory create() {
    return new TimelineAlteredEventBus_Factory();
  }

  public static TimelineAlteredEventBus newInstance() {
    return new TimelineAlteredEventBus();
  }
}
