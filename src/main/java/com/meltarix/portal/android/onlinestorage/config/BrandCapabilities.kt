/*
 * Answers brand questions by detecting the brand number from the application package name and
 * checking it against fixed sets of brand constants.
 */
package com.meltarix.portal.android.onlinestorage.config

import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider

/**
 * What the cloud offers under the app's brand (detected from the package name).
 */
object BrandCapabilities {
    private const val BRAND_GMX = 0
    private const val BRAND_WEBDE = 1
    /**
     * Any other brand number, for example 2, gets none of the brand-based capabilities below.
     */
    private const val BRAND_EUE = 3

    /**
     * Recomputed on every access through the application component, so that component must exist
     * before any function here is called.
     */
    private val appBrand: Int
        get() = BrandHelper.detectBrand(ComponentProvider.getApplicationComponent().context.packageName)

    /**
     * The German brands keep their cloud data in German data centres.
     */
    @JvmStatic
    fun isCloudMadeInGermany(): Boolean = appBrand in setOf(BRAND_GMX, BRAND_WEBDE, BRAND_EUE)

    /**
     * The auto backup survey exists for the German brands only.
     */
    @JvmStatic
    fun supportsAutobackupFeedback(): Boolean = appBrand in setOf(BRAND_GMX, BRAND_WEBDE)

    /**
     * Upselling through the OTT flow is the default in the all-in-one app.
     */
    @JvmStatic
    fun supportsOttUpselling(isAllInOne: Boolean): Boolean = isAllInOne
}
