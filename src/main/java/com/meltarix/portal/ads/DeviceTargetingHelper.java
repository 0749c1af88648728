/*
 * Collects device facts as short strings for ad targeting: SIM operator and roaming state from the
 * telephony service, connection type and subtype name from the connectivity wrapper, screen
 * orientation, and a device class from a string resource. Telephony, network and orientation
 * values are read fresh on each call, while display metrics are fetched once in the constructor.
 */
package com.meltarix.portal.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.meltarix.portal.helper.ConnectivityManagerWrapper;

import dagger.Reusable;

import de.web.mobile.android.mail.R;

@Reusable
public class DeviceTargetingHelper {

    private static final String ORIENTATION_PORTRAIT_VALUE = "p";
    private static final String ORIENTATION_LANDSCAPE_VALUE = "l";

    /**
     * Holds the application context, not the context passed in, so the helper does not keep a
     * shorter-lived context such as an activity alive.
     */
    private Context context;

    private final DisplayMetrics metrics;
    private ConnectivityManagerWrapper connectivityManagerWrapper;

    public DeviceTargetingHelper(final Context c, final ConnectivityManagerWrapper manager) {
        context = c.getApplicationContext();
        // Metrics are fetched once here from the passed context's resources; getDisplayMetrics
        // returns this same object rather than querying again.
        metrics = c.getResources().getDisplayMetrics();
        connectivityManagerWrapper = manager;
    }

    /**
     * @return the SIM operator name if the SIM is in state
     *         {@link android.telephony.TelephonyManager#SIM_STATE_READY}, "" otherwise
     */
    public String getSimOperatorName() {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            return manager.getSimOperatorName();
        }
        return "";
    }

    /**
     * @return true if the SIM is in state
     *         {@link android.telephony.TelephonyManager#SIM_STATE_READY} and the device is roaming,
     *         false otherwise
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isRoaming() {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM that is absent, locked or not yet ready yields false, and the short-circuit skips
        // the roaming query entirely.
        return manager.getSimState() == TelephonyManager.SIM_STATE_READY && manager.isNetworkRoaming();
    }

    /**
     * Only GPRS, CDMA, UMTS (reported as "3G"), EDGE and LTE are recognised; every other type
     * code, for example HSPA, falls to the default and yields "".
     */
    public String getNetworkType() {
        switch (connectivityManagerWrapper.getActiveNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            default:
                return "";
        }
    }

    public String getOrientation() {
        // The configuration is read on every call, so the result follows rotations; an undefined
        // or unexpected orientation gives "unknown".
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return ORIENTATION_LANDSCAPE_VALUE;
            case Configuration.ORIENTATION_PORTRAIT:
                return ORIENTATION_PORTRAIT_VALUE;
            case Configuration.ORIENTATION_UNDEFINED:
            default:
                return "unknown";
        }
    }

    public String getActiveNetworkName() {
        return connectivityManagerWrapper.getActiveNetworkSubtypeName();
    }

    /**
     * A deviceclass resource equal to "phone" gives "s"; any other value gives "m".
     */
    public String getDeviceClass() {
        return "phone".equals(context.getString(R.string.deviceclass))
            ? "s"
            : "m";
    }

    public DisplayMetrics getDisplayMetrics() {
        return metrics;
    }
}
