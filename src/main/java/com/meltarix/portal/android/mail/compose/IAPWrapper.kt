/*
 * Tells compose code whether an in-app purchase entry point is available and turns that entry
 * point's tracking info into a query-style label. Both suspend calls delegate directly to
 * InAppPurchaseApi.
 */
package com.meltarix.portal.android.mail.compose

import com.meltarix.portal.android.inapppurchase.api.InAppPurchaseApi
import com.meltarix.portal.android.inapppurchase.persistence.entities.TrackingInfo

class IAPWrapper {
    suspend fun isEntryPointAvailable(entryPointName: String) =
        InAppPurchaseApi.isEntryPointAvailable(entryPointName)

    suspend fun getTrackingLabelsForEntryPoint(
        entryPointName: String,
        shouldShowUpsell: Boolean = true
    ) =
        InAppPurchaseApi.getTrackingInfoForEntryPoint(entryPointName).let {
            buildLabel(it, shouldShowUpsell)
        }

    /**
     * Example: campaign "c1", variant "v2" and shouldShowUpsell false give
     * "campaign=c1_noupsell&variant=v2". Missing parts are dropped, so null tracking info gives an
     * empty string.
     */
    private fun buildLabel(trackInfo: TrackingInfo?, shouldShowUpsell: Boolean): String {
        val campaignLabel =
            trackInfo?.campaign?.let { if (shouldShowUpsell) "campaign=$it" else "campaign=${it}_noupsell" }
        val variantLabel = trackInfo?.variant?.let { "variant=$it" }
        return listOfNotNull(campaignLabel, variantLabel).joinToString("&")
    }
}
