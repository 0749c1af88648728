/*
 * Maps app brand codes and account brand codes onto app brand names, so that codes of the two
 * kinds can be compared by name. All of the logic sits in getAppBrandName, and the class cannot be
 * instantiated.
 */
package com.meltarix.portal.android.lib.brand;

/**
 * Brand codes. App brands (what {@link BrandHelper#detectBrand(String)} answers) are 0 to 3;
 * account brands (Account.getBrand()) are 1, 2, 3, 5 and 6, with 4 for any other. An account
 * brand and an app brand belong together when they have the same app brand name.
 */
public final class Brand {

    /**
     * BrandHelper.detectBrand returns this for an application id that belongs to no known brand.
     * In getAppBrandName it falls to the default case.
     */
    public static final int UNKNOWN = -1;

    private Brand() {
    }

    /**
     * The name of the app brand that an app or account brand code belongs to; account brands 5
     * and 6 belong to app brand 0, brand 4 and unknown codes to none.
     */
    public static String getAppBrandName(final int brand) {
        switch (brand) {
            case 0:
            case 5:
            case 6:
                return "brand0";
            case 1:
                return "brand1";
            case 2:
                return "brand2";
            case 3:
                return "brand3";
            default:
                return "unknown";
        }
    }
}
