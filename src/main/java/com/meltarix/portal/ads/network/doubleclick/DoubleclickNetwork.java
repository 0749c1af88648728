/*
 * Shows one banner with a fixed ad size and ad unit id. displayAd builds a fresh view, gives it a
 * DoubleclickListener and loads a request carrying the consent-derived extras; the listener later
 * places the view in the container. hideAd plays the configuration's exit animation with this
 * object as its listener. onAnimationEnd is also the teardown routine that detaches, destroys and
 * nulls the current view, and displayAd calls it directly to discard a previous view. The
 * constructor injects the consent provider before anything else, so it is available for the first
 * request.
 */
package com.meltarix.portal.ads.network.doubleclick;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.meltarix.portal.ads.AdConfiguration;
import com.meltarix.portal.ads.AdTargeting;
import com.meltarix.portal.ads.network.Network;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

import timber.log.Timber;

public class DoubleclickNetwork implements Network, Animation.AnimationListener {

    /**
     * The current view: null before displayAd and after teardown. hideAd, destroyAd and
     * getAdHeight branch on this null.
     */
    protected AdManagerAdView adView;
    private final String publisherId;
    private final AdSize adSize;

    @Inject
    GooglePersonalizedAdsStatusProvider googlePersonalizedAdsStatusProvider;

    public DoubleclickNetwork(String publisherId, AdSize adSize) {
        // Runs before any request is built, because displayAd reads
        // googlePersonalizedAdsStatusProvider.
        ComponentProvider.getApplicationComponent().inject(this);
        this.publisherId = publisherId;
        this.adSize = adSize;
    }

    public AdManagerAdView createAdView(ViewGroup container) {
        AdManagerAdView adView = new AdManagerAdView(container.getContext());
        Timber.d("createAdView %s", publisherId);
        adView.setAdSize(adSize);
        // The view is not attached here; DoubleclickListener adds it to the container only once an
        // ad has loaded.
        adView.setAdUnitId(publisherId);

        return adView;
    }

    @Override
    public void displayAd(final ViewGroup container, AdConfiguration configuration, AdTargeting targeting) {
        // Each call tears down the previous view, if any, before making a new one.
        if (this.adView != null) {
            onAnimationEnd(null);
        }
        this.adView = createAdView(container);
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        // The extras bundle from the consent provider travels with the request under the mediation
        // adapter's key, so the consent choice applies to this load.
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class,
                googlePersonalizedAdsStatusProvider.getPersonalizedAdsBundle());

        adView.setAdListener(new DoubleclickListener(this, adView, configuration, container));
        AdManagerAdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    @Override
    public void hideAd(AdConfiguration configuration) {
        // With no view or no exit animation, teardown happens at once. Otherwise teardown waits
        // until the animation calls onAnimationEnd on this listener.
        if (adView != null && configuration.hasAnimationOut()) {
            configuration.getAnimationOut().setAnimationListener(this);
            adView.startAnimation(configuration.getAnimationOut());
        } else {
            onAnimationEnd(null);
        }
    }

    @Override
    public void destroyAd() {
        if (adView != null) {
            // Unlike onAnimationEnd, this keeps the field set and the view in its parent.
            adView.destroy();
        }
    }

    @Override
    public int getAdHeight() {
        // Converts the configured ad size to pixels for the view's display density. Returns 0 once
        // there is no view, for example after hideAd has finished.
        return adView != null ? adView.getAdSize().getHeightInPixels(adView.getContext()) : 0;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // do nothing;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != null) {
            // Detaches this listener so the configuration's Animation object, which may be reused,
            // does not call back into this network later.
            animation.setAnimationListener(null);
        }
        // A view never attached to a parent (ad not yet loaded) is destroyed as well.
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Clearing the listener stops late load events from the discarded view from re-adding
            // it to the container or firing the callback.
            adView.setAdListener(null);
            adView.removeAllViews();
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing;
    }
}
