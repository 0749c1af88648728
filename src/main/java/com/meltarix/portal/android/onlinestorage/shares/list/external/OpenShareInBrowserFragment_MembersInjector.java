/*
 * Fills the ShareUrlConstructor and Tracker fields of OpenShareInBrowserFragment for Dagger.
 * injectMembers resolves both stored Providers and assigns the values through the static inject
 * methods, which can also set one field on their own.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external;

import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OpenShareInBrowserFragment_MembersInjector implements MembersInjector<OpenShareInBrowserFragment> {
  private final Provider<ShareUrlConstructor> shareUrlConstructorProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * The providers are kept unresolved until injection.
   */
  public OpenShareInBrowserFragment_MembersInjector(Provider<ShareUrlConstructor> shareUrlConstructorProvider, Provider<Tracker> trackerProvider) {
    this.shareUrlConstructorProvider = shareUrlConstructorProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<OpenShareInBrowserFragment> create(Provider<ShareUrlConstructor> shareUrlConstructorProvider, Provider<Tracker> trackerProvider) {
    return new OpenShareInBrowserFragment_MembersInjector(shareUrlConstructorProvider, trackerProvider);
  }

  @Override
  public void injectMembers(OpenShareInBrowserFragment instance) {
    // Both providers are asked on every call: the URL constructor first, then the tracker.
    injectShareUrlConstructor(instance, shareUrlConstructorProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Plain field assignments, so both fields must stay reachable from this package.
   */
  public static void injectShareUrlConstructor(OpenShareInBrowserFragment instance, ShareUrlConstructor shareUrlConstructor) {
    instance.shareUrlConstructor = shareUrlConstructor;
  }

  public static void injectTracker(OpenShareInBrowserFragment instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
