/*
 * Supplies ReachTracker by forwarding get() through the static helper to
 * TrackerModule.provideReachTracker, which reads it from the tracking component each time. The
 * helper throws NullPointerException with the message below if that value is null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.tracking.ReachTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackerModule_ProvideReachTrackerFactory implements Factory<ReachTracker> {
  private final TrackerModule module;

  public TrackerModule_ProvideReachTrackerFactory(TrackerModule module) {
    this.module = module;
  }

  @Override
  public ReachTracker get() {
    // There are no dependencies to fetch, so the module instance is all get() needs.
    return provideReachTracker(module);
  }

  public static TrackerModule_ProvideReachTrackerFactory create(TrackerModule module) {
    return new TrackerModule_ProvideReachTrackerFactory(module);
  }

  public static ReachTracker provideReachTracker(TrackerModule instance) {
    return Preconditions.checkNotNull(instance.provideReachTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
