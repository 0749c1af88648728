/*
 * Loads an Ad Manager interstitial for an account and shows it as soon as it has loaded, reporting
 * its lifecycle to a DoubleClickInterstitialCallback. displayInterstitial stores the callback in a
 * field and starts an asynchronous load with this object as the load callback. onAdLoaded and
 * onAdFailedToLoad later read that field, so displayInterstitial must run first. A second call
 * before the first load finishes replaces the stored callback, and both results then go to the
 * newer one. The context and the consent provider are field-injected in the constructor, and the
 * loaded ad uses this object as its app event listener.
 */
package com.meltarix.portal.ads.interstitial;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.ads.AdConfiguration;
import com.meltarix.portal.ads.AdPlacement;
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider;
import com.meltarix.portal.injection.ComponentProvider;

import de.web.mobile.android.mail.R;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings("PMD.DataClass")
public class DoubleClickInterstitialManager extends AdManagerInterstitialAdLoadCallback
        implements AppEventListener {

    @Inject
    Context context;

    @Inject
    GooglePersonalizedAdsStatusProvider googlePersonalizedAdsStatusProvider;

    private DoubleClickInterstitialCallback doubleClickInterstitialCallback;

    public DoubleClickInterstitialManager() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    public void displayInterstitial(DoubleClickInterstitialCallback doubleClickInterstitialCallback, AdPlacement adPlacement, long accountId) {
        // A null account, or one whose isMailcom check fails, means no load is started and no
        // callback method is ever called.
        Account account = ComponentProvider.getApplicationComponent().getPreferences().getAccount(accountId);
        // The callback is stored before the account check, so even a skipped request replaces the
        // previous callback.
        this.doubleClickInterstitialCallback = doubleClickInterstitialCallback;

        if (account != null && account.isMailcom()) {
            AdConfiguration adConfiguration = new AdConfiguration();
            adConfiguration.setProbability(adPlacement.getProbability());

            try {
                // The ad unit id comes from a string resource.
                String adFormat = context.getString(R.string.dfp_interstitial_id);
                AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                // Attaches the personalized-ads bundle as AdMobAdapter network extras, so the
                // request carries the user's consent state.
                builder.addNetworkExtrasBundle(AdMobAdapter.class, googlePersonalizedAdsStatusProvider.getPersonalizedAdsBundle());
                AdManagerAdRequest adRequest = builder.build();
                // Loading is asynchronous; the result arrives in onAdLoaded or onAdFailedToLoad on
                // this object.
                AdManagerInterstitialAd.load(context, adFormat, adRequest, this);
            } catch (Exception e) {
                Timber.d(e, "something happened while trying to display an interstial");
            }
        }
    }

    @Override
    public void onAdLoaded(final AdManagerInterstitialAd adManagerInterstitialAd) {
        Timber.d("onAdLoaded %s", adManagerInterstitialAd);
        // Both listeners are attached before show() so that the display and dismiss events reach
        // the stored callback.
        adManagerInterstitialAd.setAppEventListener(this);
        adManagerInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Timber.i("The ad was dismissed.");
                        doubleClickInterstitialCallback.onInterstitialDismiss();
                    }

                    // A failure to show is only logged; the callback hears nothing, so the caller
                    // sees neither a display nor a dismiss.
                    @Override
                    public void onAdFailedToShowFullScreenContent(
                            AdError adError) {
                        // Called when fullscreen content failed to show.
                        Timber.w("The ad failed to show. %s", adError);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Timber.i("The ad was shown.");
                        doubleClickInterstitialCallback.onInterstitialDisplay();
                    }
                });

        // The ad is shown on the activity that the stored callback supplies.
        adManagerInterstitialAd.show(doubleClickInterstitialCallback.getActivity());

    }

    @Override
    @SuppressLint("CheckResult")
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        Timber.w("Error displaying a Doubleclick ad - %s", loadAdError);
        doubleClickInterstitialCallback.onInterstitialFailedToLoad();
    }

    @Override
    public void onAppEvent(String name, String info) {
        // App events carry no handling here; each one is logged and dropped.
        Timber.w("Unknown event received, ignoring - " + name + " - " + info);
    }
}
