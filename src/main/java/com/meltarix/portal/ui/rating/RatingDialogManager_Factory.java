/*
 * Supplies RatingDialogManager instances to the dependency graph. Each get() asks the four
 * providers for a context, crash manager, tracker and rating config block, in that order. It
 * passes them to newInstance, which calls the constructor. The factory keeps no instance, so every
 * get() builds a new manager.
 */
package com.meltarix.portal.ui.rating;

import android.content.Context;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.manager.RatingTypeConfigBlock;
import com.meltarix.portal.trackingcrashes.CrashManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds RatingDialogManager from its constructor arguments.
 */
public final class RatingDialogManager_Factory implements Factory<RatingDialogManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CrashManager> crashManagerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<RatingTypeConfigBlock> ratingTypeConfigBlockProvider;

  public RatingDialogManager_Factory(Provider<Context> contextProvider, Provider<CrashManager> crashManagerProvider, Provider<Tracker> trackerProvider, Provider<RatingTypeConfigBlock> ratingTypeConfigBlockProvider) {
    this.contextProvider = contextProvider;
    this.crashManagerProvider = crashManagerProvider;
    this.trackerProvider = trackerProvider;
    this.ratingTypeConfigBlockProvider = ratingTypeConfigBlockProvider;
  }

  @Override
  public RatingDialogManager get() {
    // If a provider throws, the exception passes out of get() and no manager is built.
    return newInstance(contextProvider.get(), crashManagerProvider.get(), trackerProvider.get(), ratingTypeConfigBlockProvider.get());
  }

  /**
   * This only wraps the providers; nothing is fetched until get() is called.
   */
  public static RatingDialogManager_Factory create(Provider<Context> contextProvider, Provider<CrashManager> crashManagerProvider, Provider<Tracker> trackerProvider, Provider<RatingTypeConfigBlock> ratingTypeConfigBlockProvider) {
    return new RatingDialogManager_Factory(contextProvider, crashManagerProvider, trackerProvider, ratingTypeConfigBlockProvider);
  }

  /**
   * Lets callers build a manager from values they already hold, without providers.
   */
  public static RatingDialogManager newInstance(Context context, CrashManager crashManager, Tracker tracker, RatingTypeConfigBlock ratingTypeConfigBlock) {
    return new RatingDialogManager(context, crashManager, tracker, ratingTypeConfigBlock);
  }
}
