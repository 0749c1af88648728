/*
 * Supplies the Tracker from TrackerModule.provideTrackerHelper. get() forwards the held module to
 * the static provideTrackerHelper, which throws NullPointerException if the result is null.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no other dependency, so creating one needs only the TrackerModule.
 */
public final class TrackerModule_ProvideTrackerHelperFactory implements Factory<Tracker> {
  private final TrackerModule module;

  public TrackerModule_ProvideTrackerHelperFactory(TrackerModule module) {
    this.module = module;
  }

  @Override
  public Tracker get() {
    // Delegates anew on every call.
    return provideTrackerHelper(module);
  }

  public static TrackerModule_ProvideTrackerHelperFactory create(TrackerModule module) {
    return new TrackerModule_ProvideTrackerHelperFactory(module);
  }

  public static Tracker provideTrackerHelper(TrackerModule instance) {
    return Preconditions.checkNotNull(instance.provideTrackerHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
