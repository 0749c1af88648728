/*
 * Maps an ad placement to a network instance. Only the Adition type produces one, built with the
 * network id from resources, the placement id and the shared targeting provider, with debug mode
 * off. Any other type yields null.
 */
package com.meltarix.portal.ads;

import android.app.Activity;

import com.meltarix.portal.ads.network.Network;
import com.meltarix.portal.ads.network.adition.AditionNetwork;

import dagger.Reusable;

import de.web.mobile.android.mail.R;

@Reusable
public class AdNetworkFactory {

    private AditionTargetingProvider aditionTargetingProvider;

    public AdNetworkFactory(AditionTargetingProvider aditionTargetingProvider) {
        this.aditionTargetingProvider = aditionTargetingProvider;
    }

    public Network getAdNetwork(Activity activity, AdPlacement adPlacement) {

        Network adNetwork = null;

        if (adPlacement.getAdNetworkType() == AdNetworkType.ADITION) {
            AditionNetwork network = new AditionNetwork(activity, activity.getString(R.string.adition_network_id),
                    adPlacement.getPlacementId(), aditionTargetingProvider);
            network.setDebugMode(false);
            adNetwork = network;
        }

        return adNetwork;
    }
}
