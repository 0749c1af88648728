/*
 * Describes an ad network that shows, hides and destroys banners. displayAd receives the
 * container, the AdConfiguration and the AdTargeting for the request.
 */
package com.meltarix.portal.ads.network;

import android.view.ViewGroup;

import com.meltarix.portal.ads.AdConfiguration;
import com.meltarix.portal.ads.AdTargeting;

/**
 * An ad network that shows banners in a container.
 */
public interface Network {

    void displayAd(ViewGroup container, AdConfiguration configuration, AdTargeting targeting);

    void hideAd(AdConfiguration configuration);

    void destroyAd();

    /**
     * The height of the ad shown, in pixels.
     */
    int getAdHeight();
}
