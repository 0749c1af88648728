package com.meltarix.portal.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import timber.log.Timber;

/**
 *
 * Helper class to get the device Advertising ID
 *
 */
public class AdvertisingIdGetter {

    /**
     * Returned instead of an id if the user opted out of advertising ID tracking.
     */
    public static final String USER_OPTED_OUT = "USER_OPTED_OUT";

    /**
     * Get the advertising id for the device.
     * This call is blocking.
     * @param context - the execution data
     */
    public String execute(final Context context){

        // Blocks on the Play services call, so this must not run on the main thread.
        String advertisingID;

        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // When limit ad tracking is on, the id is replaced by the USER_OPTED_OUT marker.
            if (adInfo.isLimitAdTrackingEnabled()) {
                advertisingID = USER_OPTED_OUT;
            } else {
                advertisingID = adInfo.getId();
            }
        } catch (Exception exception) {
            // no id available, use "0"
            advertisingID = "0";
            // Any failure, including Play services being unavailable, yields "0", so callers
            // always receive a non-null string.
            Timber.w(exception, "Was not able to retrieve the Advertising Id");
        }
        return advertisingID;
    }

}
