/*
 * Lets a network report that setup finished, with whether ads are showing, and that an ad was
 * closed.
 */
package com.meltarix.portal.ads.network;

/**
 * Told by a network how showing an ad went.
 */
public interface NetworkCallback {

    void onSetupFinished(Network network, boolean isDisplayingAds);

    void onAdClosed(Network network);
}
