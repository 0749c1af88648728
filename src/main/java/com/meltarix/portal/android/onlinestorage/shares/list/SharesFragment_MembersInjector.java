/*
 * Fills SharesFragment's tracker field for Dagger: injectMembers takes a Tracker from the stored
 * Provider and hands it to injectTracker, which assigns it. It must run before the fragment reads
 * tracker, which is lateinit.
 */
package com.meltarix.portal.android.onlinestorage.shares.list;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharesFragment_MembersInjector implements MembersInjector<SharesFragment> {
  private final Provider<Tracker> trackerProvider;

  public SharesFragment_MembersInjector(Provider<Tracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SharesFragment> create(Provider<Tracker> trackerProvider) {
    return new SharesFragment_MembersInjector(trackerProvider);
  }

  @Override
  public void injectMembers(SharesFragment instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(SharesFragment instance, Tracker tracker) {
    // A bare field write, so the tracker property must stay non-private.
    instance.tracker = tracker;
  }
}
