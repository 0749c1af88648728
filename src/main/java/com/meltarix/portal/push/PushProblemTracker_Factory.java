/*
 * Supplies PushProblemTracker objects, building a new one from the provider's context on each
 * get().
 */
package com.meltarix.portal.push;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushProblemTracker_Factory implements Factory<PushProblemTracker> {
  private final Provider<Context> contextProvider;

  public PushProblemTracker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushProblemTracker get() {
    return newInstance(contextProvider.get());
  }

  public static PushProblemTracker_Factory create(Provider<Context> contextProvider) {
    return new PushProblemTracker_Factory(contextProvider);
  }

  /**
   * Builds a tracker straight from a context; all trackers use the same preferences file, but each
   * has its own lock.
   */
  public static PushProblemTracker newInstance(Context context) {
    return new PushProblemTracker(context);
  }
}
