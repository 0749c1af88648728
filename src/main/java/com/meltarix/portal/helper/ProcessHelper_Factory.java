/*
 * Builds ProcessHelper for Dagger. get() takes a Context from its provider and wraps the Tracker
 * provider in DoubleCheck.lazy, so each new helper resolves its Tracker at most once, on first
 * use.
 */
package com.meltarix.portal.helper;

import android.content.Context;

import com.meltarix.portal.android.mail.tracking.Tracker;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessHelper_Factory implements Factory<ProcessHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerHelperProvider;

  public ProcessHelper_Factory(
      Provider<Context> contextProvider, Provider<Tracker> trackerHelperProvider) {
    this.contextProvider = contextProvider;
    this.trackerHelperProvider = trackerHelperProvider;
  }

  @Override
  public ProcessHelper get() {
    return new ProcessHelper(contextProvider.get(), DoubleCheck.lazy(trackerHelperProvider));
  }

  public static ProcessHelper_Factory create(
      Provider<Context> contextProvider, Provider<Tracker> trackerHelperProvider) {
    return new ProcessHelper_Factory(contextProvider, trackerHelperProvider);
  }

  /**
   * Takes an already-built Lazy, so the caller decides when and how the Tracker is resolved.
   */
  public static ProcessHelper newInstance(Context context, dagger.Lazy<Tracker> trackerHelper) {
    return new ProcessHelper(context, trackerHelper);
  }
}
