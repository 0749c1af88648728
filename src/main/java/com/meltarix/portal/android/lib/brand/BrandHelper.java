/*
 * Works out which app brand the running build is by comparing an application id with this build's
 * own id. It also matches account brands against app brands by comparing the app brand names that
 * Brand gives for each.
 */
package com.meltarix.portal.android.lib.brand;

import android.content.Context;

import com.meltarix.portal.mail.BuildConfig;

/**
 * Tells the app's brand from its application id.
 */
public final class BrandHelper {

    /**
     * The app brand of this build's application id (see BuildConfig).
     */
    private static final int BRAND_OF_THIS_APP = 1;

    private BrandHelper() {
    }

    public static int detectBrand(final Context context) {
        return detectBrand(context.getPackageName());
    }

    /**
     * The app brand (0 to 3) of an application id, {@link Brand#UNKNOWN} for an id of no known
     * brand app. Debug and test variants (a suffix after the id) count as the app itself.
     */
    public static int detectBrand(final String packageName) {
        // A null id skips the prefix test and gives UNKNOWN instead of throwing.
        if (packageName != null && packageName.startsWith(BuildConfig.APPLICATION_ID)) {
            return BRAND_OF_THIS_APP;
        }
        return Brand.UNKNOWN;
    }

    /**
     * Example: account brand 5 and app brand 0 both give brand0, so the result is true. Account
     * brand 2 against app brand 1 gives brand2 against brand1, so the result is false.
     */
    public static boolean isAppBrandMatchingBrand(final int accountBrand, final int appBrand) {
        return Brand.getAppBrandName(accountBrand).equals(Brand.getAppBrandName(appBrand));
    }

    /**
     * The application id of the brand's cloud-storage app; empty, since this build knows of no
     * separate storage app (the cloud module is built in).
     */
    public static String getStorageApp(final int brand) {
        return "";
    }
}
