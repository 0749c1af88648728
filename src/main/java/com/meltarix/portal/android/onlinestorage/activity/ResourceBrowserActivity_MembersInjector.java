/*
 * A Dagger members injector that fills the activity's tracker field. injectMembers takes one
 * Tracker from the provider on each call and hands it to the static injectTracker, which writes
 * the package-visible field directly.
 */
package com.meltarix.portal.android.onlinestorage.activity;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceBrowserActivity_MembersInjector
        implements MembersInjector<ResourceBrowserActivity> {
  private final Provider<Tracker> trackerProvider;

  public ResourceBrowserActivity_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<ResourceBrowserActivity> create(Provider<Tracker> trackerProvider) {
    return new ResourceBrowserActivity_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(ResourceBrowserActivity instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(ResourceBrowserActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
