/*
 * Supplies TrackAndTraceRepo by forwarding get() to TrackAndTraceModule.provideTrackAndTraceRepo
 * through the static helper. The helper checks the repo that comes back from the track and trace
 * component for null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackAndTraceModule_ProvideTrackAndTraceRepoFactory implements Factory<TrackAndTraceRepo> {
  private final TrackAndTraceModule module;

  public TrackAndTraceModule_ProvideTrackAndTraceRepoFactory(TrackAndTraceModule module) {
    this.module = module;
  }

  @Override
  public TrackAndTraceRepo get() {
    // The repo is fetched on every call, and this factory keeps no reference to it.
    return provideTrackAndTraceRepo(module);
  }

  public static TrackAndTraceModule_ProvideTrackAndTraceRepoFactory create(TrackAndTraceModule module) {
    return new TrackAndTraceModule_ProvideTrackAndTraceRepoFactory(module);
  }

  public static TrackAndTraceRepo provideTrackAndTraceRepo(TrackAndTraceModule instance) {
    return Preconditions.checkNotNull(instance.provideTrackAndTraceRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
