/*
 * Decides whether an interstitial may be shown and creates the manager that shows it.
 * getInterstitial returns null when the interstitial ad unit id resource is empty, so callers must
 * check for null. isInterstitialAllowed combines the ad-free state, the account id, remote config,
 * pending interceptions and a frequency cap kept in InterstitialController. The cap is reset once
 * the configured number of hours has passed since the last interstitial.
 */
package com.meltarix.portal.ads.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.meltarix.portal.ads.AdController;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.interception.InterceptionController;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.tracking.MailTrackerSections;

import de.web.mobile.android.mail.R;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class InterstitialFactory {

    @Inject
    Context context;

    @Inject
    Tracker trackerHelper;

    @Inject
    ConfigHandler configHandler;

    public InterstitialFactory() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    public DoubleClickInterstitialManager getInterstitial() {
        boolean dfpEnabled = !TextUtils.isEmpty(context.getString(R.string.dfp_interstitial_id));
        return dfpEnabled ? new DoubleClickInterstitialManager() : null;
    }

    public boolean isInterstitialAllowed(long accountId) {
        boolean isInterstitialAllowed = !AdController.isAdfree();

        if (isInterstitialAllowed) {
            // Account ids of zero or below are refused, as are a config switch that is off and any
            // valid pending interception.
            if (accountId <= 0L
                    || !configHandler.isInterstitialEnabled()
                    || InterceptionController.areThereValidInterceptions()) {

                isInterstitialAllowed = false;
            } else {
                // When the shown count has reached its maximum, the interstitial is allowed again
                // only if the capping period is over, in which case the count is reset to start a
                // new period.
                if (InterstitialController.isInterstitialMaxCountReached()) {
                    isInterstitialAllowed = false;
                    if (isCappingPeriodOver()) {
                        InterstitialController.resetInterstitialShownCount();
                        isInterstitialAllowed = true;
                    }
                }

                // Tracking runs only in this branch, so it fires only when the cap blocks the
                // interstitial, not when ad-free mode, config or interceptions block it.
                if (!isInterstitialAllowed) {
                    trackerHelper.callTracker(accountId, MailTrackerSections.INTERSTITIAL_CAPPING_REACHED);
                }
            }
        }
        return isInterstitialAllowed;
    }

    private boolean isCappingPeriodOver() {
        int frequency = configHandler.getInterstitialFrequencyPeriod();
        long now = System.currentTimeMillis();
        long lastTimestamp = InterstitialController.getInterstitialShownTimestamp();
        // toHours truncates: with the last one shown at 10:00 and now 15:59 the result is 5, so a
        // frequency of 6 keeps the cap in place. A clock moved backwards gives negative hours,
        // which also keeps the cap.
        long hours = TimeUnit.MILLISECONDS.toHours(now - lastTimestamp);
        return hours >= frequency;
    }
}
