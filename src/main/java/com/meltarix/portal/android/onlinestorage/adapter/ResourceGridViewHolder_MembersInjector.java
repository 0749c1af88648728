/*
 * Fills the two injected fields of a grid tile holder from the given providers. injectMembers
 * takes one value from each provider per call and writes it into the package-visible fields. The
 * static inject methods set a single field directly from a value the caller already holds.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceGridViewHolder_MembersInjector implements MembersInjector<ResourceGridViewHolder> {
    private final Provider<Tracker> trackerProvider;

    private final Provider<ShareExpirityDecider> shareExpirityDeciderProvider;

    public ResourceGridViewHolder_MembersInjector(
            Provider<Tracker> trackerProvider, Provider<ShareExpirityDecider> shareExpirityDeciderProvider) {
        this.trackerProvider = trackerProvider;
        this.shareExpirityDeciderProvider = shareExpirityDeciderProvider;
    }

    public static MembersInjector<ResourceGridViewHolder> create(
            Provider<Tracker> trackerProvider, Provider<ShareExpirityDecider> shareExpirityDeciderProvider) {
        return new ResourceGridViewHolder_MembersInjector(
                trackerProvider,
                shareExpirityDeciderProvider);
    }

    @Override
    public void injectMembers(ResourceGridViewHolder instance) {
        // Each call asks the provider again, so whether holders share one instance depends on the
        // provider's binding.
        injectTracker(instance, trackerProvider.get());
        injectShareExpirityDecider(instance, shareExpirityDeciderProvider.get());
    }


    public static void injectTracker(ResourceGridViewHolder instance, Tracker tracker) {
        instance.tracker = tracker;
    }


    public static void injectShareExpirityDecider(ResourceGridViewHolder instance, ShareExpirityDecider shareExpirityDecider) {
        instance.shareExpirityDecider = shareExpirityDecider;
    }
}
