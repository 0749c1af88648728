/*
 * Puts a loaded ad view on screen and reports the load result for one ad view. On a successful
 * load it replaces the container's contents with the ad view and reports true to the
 * configuration's callback, if one is set. It then plays the configured entry animation, if any.
 * On failure it logs the error and reports false.
 */
package com.meltarix.portal.ads.network.doubleclick;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.meltarix.portal.ads.AdConfiguration;
import com.meltarix.portal.ads.network.Network;
import com.meltarix.portal.ads.network.NetworkCallback;

import timber.log.Timber;

public class DoubleclickListener extends AdListener {
    private final Network network;
    private final AdManagerAdView adView;
    private final AdConfiguration configuration;
    private final ViewGroup container;
    /**
     * Set after the first attach. Later onAdLoaded calls for the same view then skip clearing and
     * refilling the container, and only repeat the callback and animation.
     */
    boolean viewAdded;


    public DoubleclickListener(
            Network network,
            AdManagerAdView adView,
            AdConfiguration configuration,
            ViewGroup container
    ) {
        this.network = network;
        this.adView = adView;
        this.configuration = configuration;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        NetworkCallback callback = configuration.getCallback();
        if (!viewAdded) {
            container.removeAllViews();
            container.addView(adView);
            viewAdded = true;
        }

        if (callback != null) {
            // Passing the network tells the callback's owner which network finished, since the
            // same callback type serves every Network implementation.
            callback.onSetupFinished(network, true);
        }

        if (configuration.hasAnimationIn()) {
            adView.startAnimation(configuration.getAnimationIn());
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Timber.w("Error displaying a Doubleclick ad - %s", error);
        NetworkCallback callback = configuration.getCallback();
        if (callback != null) {
            callback.onSetupFinished(network, false);
        }
    }
}
