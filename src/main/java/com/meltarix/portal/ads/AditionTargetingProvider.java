/*
 * Builds the key-value targeting map sent with Adition ad requests. provideAditionTargetingMap
 * combines values from the AdTargeting argument (section, tag, gender, postal code, age, opt-out,
 * hashed account id) with device data from DeviceTargetingHelper (display metrics, orientation,
 * class, network state) and with build information. It also adds fixed values for platform,
 * category, client and brand, plus an app version number from ApplicationHelper. Each call returns
 * a new HashMap.
 */
package com.meltarix.portal.ads;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meltarix.portal.android.lib.string.StringUtils;

import dagger.Reusable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Reusable
public class AditionTargetingProvider {

    /**
     * Stores the two helpers; the constants below are the map keys and fixed values used when the
     * targeting map is built.
     */
    public AditionTargetingProvider(DeviceTargetingHelper deviceTargeting, ApplicationHelper app) {
         this.deviceTargetingHelper = deviceTargeting;
         this.applicationHelper = app;
    }

    public final static String TARGETING_CATEGORY_TYPE = "categorytype";
    public final static String TARGETING_LAYOUT_CLASS = "layoutclass";
    public final static String TARGETING_DEVICE_DENSITY = "density";
    public final static String TARGETING_DEVICE_WIDTH = "vpw";
    public final static String TARGETING_DEVICE_HEIGHT = "vph";
    public final static String TARGETING_DEVICE_CLASS = "deviceclass";
    public final static String TARGETING_SECTION_KEY = "section";
    public final static String TARGETING_CATEGORY = "category";
    public final static String TARGETING_TAG_ID = "tagid";
    public final static String TARGETING_DEVICE_ORIENTATION = "device-orientation";
    public final static String TARGETING_DEVICE_MODEL = "device-model";
    public final static String TARGETING_DEVICE_BRAND = "device-manufacturer";
    public final static String TARGETING_DEVICE_API_LEVEL = "sysv";
    public final static String TARGETING_PERSONAL_HID_KEY = "hid";
    public final static String TARGETING_DEVICE_AD_ID = "device-idfa";
    public static final String TARGETING_PLATFORM_VALUE = "and";
    public final static String TARGETING_PLATFORM_KEY = "sys";
    public static final String TARGETING_BRAND_KEY = "portal";
    public static final String TARGETING_PERSONAL_EXTERNAL_UID_KEY = "external_uid";

    /**
     * Sent under the "os" key as the same fixed value on every request, independent of the
     * device's API level, which goes separately under "sysv".
     */
    public static final String TARGETING_PLATFORM_OS_VALUE = "12";

    public static final String TARGETING_PLATFORM_OS_INT = "os";

    public final static String TARGETING_DEVICE_CLIENT = "deviceclient";
    public final static String TARGETING_DEVICE_CLIENT_VALUE = "app";
    public static final String TARGETING_GOOGLE_AC = "google_ac";
    public static final String TARGETING_CLOUDAPP_AVAILABLE_KEY = "storage";
    public static final String TARGETING_PERSONAL_GENDER_KEY = "pg";
    public static final String TARGETING_PERSONAL_COUNTRY_POSTAL_CODE_KEY = "pp";
    public static final String TARGETING_PERSONAL_AGE_KEY = "pa";

    public static final String ORIENTATION_LANDSCAPE_VALUE = "l";
    public static final String TARGETING_OPTOUT = "optout";

    public static final String TARGETING_NETWORK_TYPE = "network-type";
    public static final String TARGETING_NETWORK_OPERATOR = "network-carrier";
    public static final String TARGETING_NETWORK_ROAMING = "network-roaming";
    public static final String TARGETING_NETWORK_RAT = "network-rat";
    public static final String TARGETING_PERSONAL_IS_UID_STABLE = "uids";

    public static final String TARGETING_APP_VERSION_CODE = "app-version";

    public static final String TARGETING_ACCOUNT_BRAND = "account_brand";

    private final DeviceTargetingHelper deviceTargetingHelper;
    private final ApplicationHelper applicationHelper;

    /**
     * Every key is written once. A null returned by a helper or by the targeting object is stored
     * as a null value, since HashMap accepts nulls. Only "pa", "hid" and "external_uid" can be
     * absent, each under its own condition.
     */
    public Map<String, String> provideAditionTargetingMap(AdTargeting adTargeting) {
        final Map<String, String> targeting = new HashMap<>();

        targeting.put(TARGETING_SECTION_KEY, adTargeting.getSection());
        targeting.put(TARGETING_CATEGORY_TYPE, adTargeting.getCategoryType());

        String adAD_CountryAndPostalCodeValue = "";
        // The combined country and postal code is used only when a postal code is present, and it
        // is upper-cased with the default locale. Otherwise "pp" is sent as an empty string.
        if (!StringUtils.isEmpty(adTargeting.getPostalCode())) {
            adAD_CountryAndPostalCodeValue = adTargeting.getCountryAndPostalCode().toUpperCase(Locale.getDefault());
        }
        final String gender = extractGender(adTargeting);
        final String idfa = adTargeting.getAdvertisingId();

        targeting.put(TARGETING_DEVICE_AD_ID, idfa);
        targeting.put(TARGETING_DEVICE_CLIENT, TARGETING_DEVICE_CLIENT_VALUE);

        final DisplayMetrics metrics = deviceTargetingHelper.getDisplayMetrics();
        // variableWidth of device in pixels
        targeting.put(TARGETING_DEVICE_WIDTH, String.valueOf(metrics.widthPixels));
        // variableHeight of device in pixels
        targeting.put(TARGETING_DEVICE_HEIGHT, String.valueOf(metrics.heightPixels));
        // variableDensity of the device in dpi
        targeting.put(TARGETING_DEVICE_DENSITY, String.valueOf(metrics.densityDpi));
        // device Android version
        targeting.put(TARGETING_DEVICE_API_LEVEL, String.valueOf(Build.VERSION.SDK_INT));
        // device brand
        targeting.put(TARGETING_DEVICE_BRAND, Build.BRAND);
        // device model
        targeting.put(TARGETING_DEVICE_MODEL, Build.MODEL);
        // device orientation
        targeting.put(TARGETING_DEVICE_ORIENTATION,
                ORIENTATION_LANDSCAPE_VALUE.equals(deviceTargetingHelper.getOrientation()) ? "landscape" : "portrait");
        // device class
        targeting.put(TARGETING_DEVICE_CLASS, deviceTargetingHelper.getDeviceClass());
        // The layout class repeats the device class value under a second key.
        targeting.put(TARGETING_LAYOUT_CLASS, deviceTargetingHelper.getDeviceClass());

        // operating system
        targeting.put(TARGETING_PLATFORM_OS_INT, TARGETING_PLATFORM_OS_VALUE);

        targeting.put(AditionTargetingProvider.TARGETING_CATEGORY, "mail");

        targeting.put(AditionTargetingProvider.TARGETING_TAG_ID, adTargeting.getTagId());

        String networkType = deviceTargetingHelper.getActiveNetworkName();
        // A missing active network is sent as the upper-case "NONE", while a named one is
        // lower-cased with a fixed locale, for example "WIFI" becomes "wifi".
        if (networkType == null) {
            networkType = "NONE";
        } else {
            networkType = networkType.toLowerCase(Locale.US);
        }
        targeting.put(TARGETING_NETWORK_TYPE, networkType);
        targeting.put(TARGETING_NETWORK_OPERATOR, deviceTargetingHelper.getSimOperatorName());
        // The roaming flag is sent as "1" or "0" rather than "true" or "false".
        targeting.put(TARGETING_NETWORK_ROAMING, String.valueOf(deviceTargetingHelper.isRoaming() ? 1 : 0));
        targeting.put(TARGETING_NETWORK_RAT, deviceTargetingHelper.getNetworkType().toLowerCase(Locale.ROOT));

        targeting.put(TARGETING_PERSONAL_GENDER_KEY, gender);
        targeting.put(TARGETING_PERSONAL_COUNTRY_POSTAL_CODE_KEY, adAD_CountryAndPostalCodeValue);
        // "pa" is only set when an age is available
        if (adTargeting.hasAge()) {
            targeting.put(TARGETING_PERSONAL_AGE_KEY, String.valueOf(adTargeting.getAge()));
        }

        targeting.put(TARGETING_OPTOUT, String.valueOf(adTargeting.getOptOut()));

        final String userIdentifier = adTargeting.getHashedAccountId();
        // The hashed account id is sent under both "hid" and "external_uid" only when opt-out is 0
        // and the id is non-empty, and "uids" is then "1". In every other case "uids" is "0" and
        // neither id key is present.
        if (adTargeting.getOptOut() == 0 && !TextUtils.isEmpty(userIdentifier)) {
            targeting.put(TARGETING_PERSONAL_HID_KEY, userIdentifier);
            targeting.put(TARGETING_PERSONAL_EXTERNAL_UID_KEY, userIdentifier);
            targeting.put(TARGETING_PERSONAL_IS_UID_STABLE, "1");
        } else {
            targeting.put(TARGETING_PERSONAL_IS_UID_STABLE, "0");
        }

        // target the ad for the correct platform
        targeting.put(AditionTargetingProvider.TARGETING_PLATFORM_KEY, AditionTargetingProvider.TARGETING_PLATFORM_VALUE);
        targeting.put(AditionTargetingProvider.TARGETING_APP_VERSION_CODE,
                this.getVersionCode());
        targeting.put(AditionTargetingProvider.TARGETING_BRAND_KEY, "webde");

        final String accountBrand = adTargeting.getAccountBrand();
        targeting.put(AditionTargetingProvider.TARGETING_ACCOUNT_BRAND, accountBrand);

        return targeting;
    }

    /**
     * MALE maps to "m", FEMALE to "w", and any other value to an empty string, so an unknown
     * gender is sent as "pg" with an empty value.
     */
    private String extractGender(AdTargeting adTargeting) {
        final String gender;

        switch (adTargeting.getGender()) {
            case MALE:
                gender = "m";
                break;
            case FEMALE:
                gender = "w";
                break;
            default:
                gender = "";
        }

        return gender;
    }

    private String getVersionCode() {
        // The version name is fixed here: "7.4.5" gives 7*100000 + 4*1000 + 5*10 = 704050, which
        // is sent as the string "704050".
        return String.valueOf(applicationHelper.generateVersionCodeInt("7.4.5"));
    }
}
