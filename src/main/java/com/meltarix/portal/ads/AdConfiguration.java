package com.meltarix.portal.ads;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.meltarix.portal.ads.network.Network;
import com.meltarix.portal.ads.network.NetworkCallback;

/**
 * How one ad is shown: by which network, how likely, with which animations, and who is told.
 */
public class AdConfiguration {

    private static final long ANIMATION_DURATION_MS = 300L;

    private Network adNetwork;
    private float probability = 1f;
    private NetworkCallback callback;
    private Animation animationIn = fade(0f, 1f);
    private Animation animationOut = fade(1f, 0f);

    private static Animation fade(final float from, final float to) {
        final Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_DURATION_MS);
        return animation;
    }

    public Network getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(final Network adNetwork) {
        this.adNetwork = adNetwork;
    }

    /**
     * The same as {@link #getAdNetwork()}; Kotlin callers use it as the property network.
     */
    public Network getNetwork() {
        return adNetwork;
    }

    public void setNetwork(final Network network) {
        this.adNetwork = network;
    }

    /**
     * The chance (0 to 1) that the ad is shown at all.
     */
    public float getProbability() {
        return probability;
    }

    public void setProbability(final float probability) {
        this.probability = probability;
    }

    public NetworkCallback getCallback() {
        return callback;
    }

    public void setCallback(final NetworkCallback callback) {
        this.callback = callback;
    }

    public boolean hasAnimationIn() {
        return animationIn != null;
    }

    public Animation getAnimationIn() {
        return animationIn;
    }

    public boolean hasAnimationOut() {
        return animationOut != null;
    }

    public Animation getAnimationOut() {
        return animationOut;
    }
}
