/*
 * Sets the tracker field of a MediaPreviewBaseFragment from a Provider<Tracker>: injectMembers
 * takes a value from the provider and hands it to injectTracker, which assigns the field directly.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPreviewBaseFragment_MembersInjector implements MembersInjector<MediaPreviewBaseFragment> {
  private final Provider<Tracker> trackerProvider;

  public MediaPreviewBaseFragment_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<MediaPreviewBaseFragment> create(Provider<Tracker> trackerProvider) {
    return new MediaPreviewBaseFragment_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(MediaPreviewBaseFragment instance) {
    // A value is requested on every call, so pages share one Tracker only if the provider returns
    // the same one.
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(MediaPreviewBaseFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
