/*
 * Dagger factory that builds a TimelineItemDatabaseProvider from the injected Context.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineItemDatabaseProvider_Factory implements Factory<TimelineItemDatabaseProvider> {
  private final Provider<Context> contextProvider;

  public TimelineItemDatabaseProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TimelineItemDatabaseProvider get() {
    // Resolves the Context again on each call and returns a new provider every time, so no
    // instance is kept here.
    return newInstance(contextProvider.get());
  }

  public static TimelineItemDatabaseProvider_Factory create(Provider<Context> contextProvider) {
    return new TimelineItemDatabaseProvider_Factory(contextProvider);
  }

  /**
   * Builds directly from a given Context, without going through a Provider.
   */
  public static TimelineItemDatabaseProvider newInstance(Context context) {
    return new TimelineItemDatabaseProvider(context);
  }
}
