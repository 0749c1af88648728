/*
 * Supplies TimelineSearchEventBus through its no-argument constructor; each get returns a new bus,
 * while the stable timeline's view model constructs its own directly.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline;

import dagger.internal.Factory;

public final class TimelineSearchEventBus_Factory implements Factory<TimelineSearchEventBus> {
  public TimelineSearchEventBus_Factory() {
  }

  @Override
  public TimelineSearchEventBus get() {
    return newInstance();
  }

  public static TimelineSearchEventBus_Factory create() {
    return new TimelineSearchEventBus_Factory();
  }

  public static TimelineSearchEventBus newInstance() {
    return new TimelineSearchEventBus();
  }
}
