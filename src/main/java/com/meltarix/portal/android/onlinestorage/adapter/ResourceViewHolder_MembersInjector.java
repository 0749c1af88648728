/*
 * Sets the one injected field of a list row holder, the share expiry decider, taking a value from
 * its provider each time injectMembers runs. The static setter writes the field directly for
 * callers that already hold a decider.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceViewHolder_MembersInjector implements MembersInjector<ResourceViewHolder> {

    private final Provider<ShareExpirityDecider> shareExpirityDeciderProvider;


    public ResourceViewHolder_MembersInjector(
            Provider<ShareExpirityDecider> shareExpirityDeciderProvider) {
        this.shareExpirityDeciderProvider = shareExpirityDeciderProvider;
    }

    public static MembersInjector<ResourceViewHolder> create(
            Provider<ShareExpirityDecider> shareExpirityDeciderProvider) {
        return new ResourceViewHolder_MembersInjector(
                shareExpirityDeciderProvider);
    }

    @Override
    public void injectMembers(ResourceViewHolder instance) {
        injectShareExpirityDecider(instance, shareExpirityDeciderProvider.get());
    }


    public static void injectShareExpirityDecider(ResourceViewHolder instance, ShareExpirityDecider shareExpirityDecider) {
        instance.shareExpirityDecider = shareExpirityDecider;
    }
}
