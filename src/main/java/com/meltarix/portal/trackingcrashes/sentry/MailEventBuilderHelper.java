package com.meltarix.portal.trackingcrashes.sentry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.meltarix.portal.cocosconfig.CocosBucketProvider;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.helper.versionhistory.PrefsAppVersionHistoryFactory;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.ApplicationInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.BatteryInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.DeviceInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.MemoryInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.RootInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.ScreenInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.StorageInformationProvider;

import io.sentry.event.EventBuilder;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * This gives a sentry EventBuilderHelper for the SentryChannels.
 * It adds some custom things to the sentry event.
 */
public class MailEventBuilderHelper extends SentryCustomEventBuilderHelper {
    private final ConnectivityManagerWrapper connectivityManagerWrapper;
    private final Context context;
    private final CocosBucketProvider cocosBucketProvider;
    /**
     * Filled once in init during construction, so the network type and account count reflect app
     * start, not the moment of a crash.
     */
    private final Map<String, String> tags = new HashMap<>();
    private final Map<String, String> extras = new HashMap<>();

    MailEventBuilderHelper(
            final Context context,
            final StorageInformationProvider storageInformationProvider,
            final RootInformationProvider rootInformationProvider,
            final ApplicationInformationProvider applicationInformationProvider,
            final BatteryInformationProvider batteryInformationProvider,
            final DeviceInformationProvider deviceInformationProvider,
            final ScreenInformationProvider screenInformationProvider,
            final MemoryInformationProvider memoryInformationProvider,
            final ConnectivityManagerWrapper connectivityManagerWrapper,
            final CocosBucketProvider cocosBucketProvider) {
        super(
                context,
                storageInformationProvider,
                rootInformationProvider,
                applicationInformationProvider,
                batteryInformationProvider,
                deviceInformationProvider,
                screenInformationProvider,
                memoryInformationProvider,
                connectivityManagerWrapper
        );
        this.connectivityManagerWrapper = connectivityManagerWrapper;
        this.context = context;
        this.cocosBucketProvider = cocosBucketProvider;
        // Runs after the fields are assigned because init reads connectivityManagerWrapper,
        // context and cocosBucketProvider.
        init();
    }

    private void init() {
        String ONLINE_STORAGE_VERSION = "6.3.1";
        tags.put("app_brand", "webde");
        tags.put("onlinestorage_version", ONLINE_STORAGE_VERSION);
        tags.put("apk_source", "store");
        tags.put("webview_version", getWebViewVersion());
        tags.put("network_type", getNetworkType());
        extras.put("build_type", "release");
        extras.put("number_of_accounts", getNumberOfAccounts());
        extras.put("version_history", getVersionHistory());
        extras.put("cocos_bucket", String.valueOf(cocosBucketProvider.getBucket()));
    }

    @Override
    public void helpBuildingEvent(final EventBuilder eventBuilder) {
        // The base class sets release only when none exists, so the fixed release set right after
        // replaces whatever it chose.
        super.helpBuildingEvent(eventBuilder);
        eventBuilder.withRelease("7.4.5");
        eventBuilder.withEnvironment("live");
        eventBuilder.withServerName("");
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            eventBuilder.withTag(entry.getKey(), entry.getValue());
        }
        // Added after the fixed tags, so it wins over any "module" key in the tags map.
        eventBuilder.withTag("module", ModuleCrashDetector.getModuleNameForCrash(eventBuilder));
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            eventBuilder.withExtra(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Gives the count of registered accounts.
     * @return count of registered accounts
     */
    private String getNumberOfAccounts() {
        // Reports the account count at construction time, as a string.
        return String.valueOf(ComponentProvider.getApplicationComponent().getPreferences().getAccounts().length);
    }

    /**
     * Gives a string with the version history.
     * @return  string with version history
     */
    private String getVersionHistory() {
        return new PrefsAppVersionHistoryFactory().appVersionHistoryInfo(context).versionHistory();
    }

    /**
     * Gives the installed version of Android System webview library.
     * @return installed version of Android System webview library
     */
    private String getWebViewVersion() {
        try {
            // Any lookup failure, such as the package not being installed, yields "not available".
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.webview", 0);
            if (info != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            Timber.e(e, "Cannot get version of Android System WebView");
        }
        return "not available";
    }

    /**
     * Gives the type of the actual network connection.
     * @return type of the actual network connection
     */
    private String getNetworkType() {
        // The checks run in order: no connection, then Wi-Fi, then mobile; Wi-Fi wins when both
        // are up.
        if (!connectivityManagerWrapper.isConnectedToInternet()) {
            return "no_connection";
        }
        if (connectivityManagerWrapper.hasWifi()) {
            return "WIFI";
        }
        if (connectivityManagerWrapper.hasMobileInternet()) {
            int networkType = connectivityManagerWrapper.getActiveNetworkType();
            return decodeMobileNetworkType(networkType);
        }
        return "unknown";
    }

    /**
     * Gives the type of a given network type. E.g.: 2G, 3G, 4G
     * @param networkType a network id, which should be evaluated (constants in TelephonyManager)
     * @return a string which represents the type of the given network id
     */
    private String decodeMobileNetworkType(final int networkType) {
        // Only the TelephonyManager constants listed in these helpers are mapped; any other mobile
        // type, such as 5G, reports "unknown".
        if (is2gNetwork(networkType)) {
            return "2G";
        }
        if (is3gNetwork(networkType)) {
            return "3G";
        }
        // Only LTE counts as 4G.
        if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
            return "4G";
        }
        return "unknown";
    }

    /**
     * Gives information about if the given network type is of type 3G.
     * @param networkType a network id, which should be evaluated, if it is a 3G network (constants in TelephonyManager)
     * @return a boolean which represents if the given network type is a 3G network type
     */
    private boolean is3gNetwork(final int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_UMTS
                || isHsdpa(networkType);
    }

    /**
     * Gives information about if the given network type is of type 2G.
     * In this case it defines GPRS as 2G type.
     * @param networkType a network id, which should be evaluated, if it is a 2G network (constants in TelephonyManager)
     * @return a boolean which represents if the given network type is a 2G network type
     */
    private boolean is2gNetwork(final int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_GPRS
                || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                || networkType == TelephonyManager.NETWORK_TYPE_CDMA;
    }

    /**
     * Gives information about if the given network type supports HSDPA
     * High-Speed Downlink Packet Access
     * @param networkType a network id, which should be evaluated, if it is a HSDPA network (constants in TelephonyManager)
     * @return a boolean which represents if the given network type support a HSDPA connection
     */
    private boolean isHsdpa(final int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                || networkType == TelephonyManager.NETWORK_TYPE_HSPA
                || networkType == TelephonyManager.NETWORK_TYPE_HSPAP
                || networkType == TelephonyManager.NETWORK_TYPE_HSUPA;
    }
}
