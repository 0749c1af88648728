/*
 * Builds, once at construction, a read-only map of identifiers for the current device, each stored
 * as the value returned by MD5Hash.md5Hash rather than in raw form. The installation id goes in
 * when present. The advertising id is added only when the Play services classes are linked, Play
 * services report success, and ad tracking is not limited. Device ids (Android id, IMEI, Wi-Fi
 * MAC) are added when DeviceIds.getEnabled() is true, or when Play services are linked but
 * unavailable for a reason other than a required update.
 */
package de.daltalix.android.idhashlib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains all needed request data.
 */
public final class RequestData {

    /*
     * Constants
     */
    // Log Tag
    private static final String TAG = RequestData.class.toString();

    /*
     * Variables
     */
    public final Map<String, String> clientUUIDs;

    public RequestData(Context context) {
        PackageManager packageManager = context.getPackageManager();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        Map<String, String> clientUUIDs = new HashMap<>();
        String id = InstallationId.getInstallationId(context);
        if (id != null) {
            clientUUIDs.put("installationId", MD5Hash.md5Hash(id, "MD5"));
        }
        // Set only on the branch where Play services are linked but unavailable. Together with
        // DeviceIds.getEnabled(), it decides whether the device id block below runs.
        boolean isAddIdfaToClientUUID = false;

        boolean playServicesLibsLinked;
        // Probing with Class.forName lets the constructor run on builds without the Play services
        // library, where calling GooglePlayServicesUtil directly would throw NoClassDefFoundError.
        try {
            // this will fail in case the play services libs are not linked
            Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
            playServicesLibsLinked = true;
        }catch (ClassNotFoundException e) {
            // library is missing
            playServicesLibsLinked = false;
        }

        if (playServicesLibsLinked) {
            IRLogger.logDebugMessage(TAG, "Google play services libs are linked");
            // check if google play services are available
            boolean isGooglePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
            if(isGooglePlayServicesAvailable) {
                IRLogger.logDebugMessage(TAG, "Google play services found on device.");
                // Any exception from the advertising id lookup is only logged, so the map simply
                // lacks that entry and construction continues.
                try {
                    // query the advertising identifier
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                    // check if user has limited ad tracking
                    if (!adInfo.isLimitAdTrackingEnabled()) {
                        // try to get the identifier
                        String id1 = adInfo.getId();

                        if(id1 != null) {
                            // advertising id was acquired
                            String md5Id = MD5Hash.md5Hash(id1, "MD5");
                            clientUUIDs.put("advertisingIdentifier", md5Id);

                            IRLogger.logDebugMessage(TAG, "Advertising ID: " + md5Id);
                        } else {
                            IRLogger.logDebugMessage(TAG, "Advertising ID is unavailable.");
                        }
                    }
                } catch (Exception e) {
                    IRLogger.logErrorMessage(TAG, e + " while retrieving advertising id: " + e.getMessage());
                }
            } else {
                // A result of SERVICE_VERSION_UPDATE_REQUIRED leaves the flag false. For example,
                // SERVICE_MISSING sets it and so leads to device ids being collected, whereas an
                // outdated Play services install does not.
                if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    IRLogger.logDebugMessage(TAG, "Google play services not found on device. Advertising ID will not be logged.");
                    isAddIdfaToClientUUID = true;
                }
            }
        }

        if(isAddIdfaToClientUUID || DeviceIds.getEnabled()) {
            if (DeviceIds.getEnabled()) {
                IRLogger.logDebugMessage(TAG, "Device id's are enabled and will also be logged.");
            } else {
                IRLogger.logDebugMessage(TAG, "Logging device id's because google play services are not installed on the device.");
            }

            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (android_id != null) {
                clientUUIDs.put("androidId", MD5Hash.md5Hash(android_id, "MD5"));
            }

            try {
                // The check only excludes PERMISSION_DENIED. The call is wrapped so that a
                // SecurityException or other failure leaves out the imei entry without stopping
                // the other identifiers.
                if (packageManager
                        .checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) != PackageManager.PERMISSION_DENIED) {
                    id = telephonyManager.getDeviceId();
                    if (id != null) {
                        clientUUIDs.put("imei", MD5Hash.md5Hash(id, "MD5"));
                    }
                }
            } catch (Exception e) {
                IRLogger.logErrorMessage(TAG, e + " while retrieving device id: " + e.getMessage());
            }

            try {
                if (packageManager
                        .checkPermission(Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName()) != PackageManager.PERMISSION_DENIED) {
                    // A null WifiManager or WifiInfo raises an exception here, which the catch
                    // turns into a log entry and a missing wifiMac key.
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wInfo = wifiManager.getConnectionInfo();
                    String macAddress = wInfo.getMacAddress();
                    if (macAddress != null) {
                        clientUUIDs.put("wifiMac", MD5Hash.md5Hash(macAddress, "MD5"));
                    }
                }
            } catch (Exception e) {
                IRLogger.logErrorMessage(TAG, e + " while retrieving wlan mac: " + e.getMessage());
            }
        }

        // The map is wrapped read-only, so callers cannot add or remove identifiers after
        // construction. Keys whose values were null are never present.
        this.clientUUIDs = Collections.unmodifiableMap(clientUUIDs);

    }

}
