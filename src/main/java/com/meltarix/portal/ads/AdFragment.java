/*
 * Decides per request whether to show an ad and hosts the chosen network's ad view inside the
 * fragment's own container. displayAd skips paying customers and rolls a random number against the
 * configured probability. On success it stores the configuration and targeting and calls
 * setupNetwork, which clears the container, destroys any previous network and lets the new one
 * fill it. Network events arrive through onSetupFinished and onAdClosed and are forwarded to a
 * parent fragment or activity that implements AdFragmentCallback. onDestroyView releases the
 * network and drops the stored configuration and targeting.
 */
package com.meltarix.portal.ads;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meltarix.portal.ads.network.Network;
import com.meltarix.portal.ads.network.NetworkCallback;
import com.meltarix.portal.android.lib.util.Optional;

import de.web.mobile.android.mail.R;

import java.util.Random;

import timber.log.Timber;

/**
 * A {@link Fragment} that displays ads.
 * All you need to to is place this fragment in a layout and use {@link #displayAd(AdConfiguration, AdTargeting)}
 * in order to start the ad.
 */
public class AdFragment extends Fragment implements NetworkCallback {

    public static final String TAG = "Ads/AdFragment";
    protected AdConfiguration configuration;
    private Network network;
    private AdTargeting targeting;
    /**
     * Set once hideAd has actually hidden an ad, and reset at the start of each displayAd call.
     */
    private boolean adHidden;

    private final Random random = new Random();

    public static AdFragment newInstance() {
        return new AdFragment();
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's own root is the view; setupNetwork relies on
        // that root being a ViewGroup.
        return inflater.inflate(R.layout.ad_container, null);
    }

    public void displayAd(AdConfiguration adConfiguration, AdTargeting adTargeting) {
        adHidden = false;
        // Paying customers return before any hiding, so an ad that is already shown stays as it
        // is.
        if (adTargeting.isPayingCustomer()) return;

        final float chancesOfDisplay = adConfiguration.getProbability();
        final float randomNumber = random.nextFloat();
        // The ad shows only when the random value in [0, 1) is below the probability. With a
        // probability of 0.3, a roll of 0.5 hides the ad and a roll of 0.2 shows it; 0 always
        // hides and 1 always shows.
        if (chancesOfDisplay <= randomNumber) {
            hideAd();
        } else {
            adConfiguration.setCallback(this);
            this.configuration = adConfiguration;
            this.targeting = adTargeting;
            setupNetwork();
        }
    }

    public void hideAd() {
        // A repeated hide is skipped only when the view has no height, so a view that still takes
        // up space is hidden again.
        if (adHidden && !hasNonZeroHeight()) {
            return;
        }

        // Without a network nothing is hidden and adHidden stays unchanged, so calling hideAd
        // before any setup does nothing.
        if (network != null) {
            network.hideAd(configuration);
            getAdFragmentCallback().ifPresent(AdFragmentCallback::onAdHidden);
            adHidden = true;
        }
    }

    private boolean hasNonZeroHeight() {
        return getView() != null && getView().getHeight() > 0;
    }

    public void setupNetwork() {
        if (getActivity() == null) {
            return;
        }

        if (!(getView() instanceof ViewGroup)) {
            return;
        }

        final ViewGroup container = (ViewGroup) getView();

        // Old ad views are removed and the previous network is destroyed before the new network is
        // taken from the configuration, so the previous ad's views do not remain in the container.
        container.removeAllViews();
        destroyCurrentNetwork();
        Network _network = configuration.getAdNetwork();
        network = _network;
        if (network != null) {
            network.displayAd(container, configuration, targeting);
        }
    }

    private void destroyCurrentNetwork() {
        if (network != null) {
            network.destroyAd();
            network = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (network != null) {
            network.destroyAd();
            network = null;
        }
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).removeAllViews();
        }

        targeting = null;
        configuration = null;

        super.onDestroyView();
    }

    // network callback
    @Override
    public void onSetupFinished(Network _network, boolean isDisplayingAds) {

        // Only a network that reports it is displaying ads replaces the stored reference; the
        // callback is told before the reference is swapped.
        if (isDisplayingAds) {
            getAdFragmentCallback().ifPresent(callback -> callback.onAdDisplayed(_network));
            network = _network;
            Timber.d("Network <" + _network.getClass().getSimpleName() + "> is displaying ads.");
        } else {
            Timber.d("Network <" + _network.getClass().getSimpleName() + "> does not display ads.");
            getAdFragmentCallback().ifPresent(AdFragmentCallback::onAdHidden);
        }
    }

    // network callback
    @Override
    public void onAdClosed(Network _network) {
        Timber.d("Network <" + _network.getClass().getSimpleName() + "> closed ad.");
        getAdFragmentCallback().ifPresent(AdFragmentCallback::onAdClosed);
    }

    private Optional<AdFragmentCallback> getAdFragmentCallback() {
        Optional<AdFragmentCallback> adFragmentCallback = Optional.empty();

        // The parent fragment takes precedence over the activity; if neither implements the
        // callback, the result is empty and the event is dropped.
        Fragment parent = getParentFragment();
        if (parent instanceof AdFragmentCallback) {
            adFragmentCallback = Optional.of((AdFragmentCallback) parent);
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof AdFragmentCallback) {
                adFragmentCallback = Optional.of((AdFragmentCallback) activity);
            }
        }

        return adFragmentCallback;
    }

    public interface AdFragmentCallback {

        void onAdDisplayed(Network network);
        void onAdHidden();
        void onAdClosed();
    }
}
