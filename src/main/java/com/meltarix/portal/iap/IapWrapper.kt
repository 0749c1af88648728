/*
 * Wraps InAppPurchaseApi calls, offers blocking variants and turns an entry point's tracking info
 * into a label string. Account-specific ids come from EntryPoint.getEntryPointForAccount before
 * each tracking lookup.
 */
package com.meltarix.portal.iap

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.inapppurchase.api.InAppPurchaseApi
import com.meltarix.portal.android.inapppurchase.persistence.entities.TrackingInfo

import kotlinx.coroutines.runBlocking

class IapWrapper {

    suspend fun isEntryPointAvailable(entrypoint: String) = InAppPurchaseApi.isEntryPointAvailable(entrypoint)

    @Throws(InterruptedException::class)
    fun isEntryPointAvailableBlocking(entrypoint: String): Boolean {
        // runBlocking holds the calling thread until the suspend call finishes.
        return runBlocking { InAppPurchaseApi.isEntryPointAvailable(entrypoint) }
    }

    suspend fun getTrackingInfoForEntryPoint(account: Account, entryPoint: EntryPoint) =
        InAppPurchaseApi.getTrackingInfoForEntryPoint(EntryPoint.getEntryPointForAccount(account, entryPoint))

    fun getTrackingLabelsForEntryPoint(account: Account, entryPoint: EntryPoint): String =
        runBlocking {
            // Missing tracking info yields an empty string.
            InAppPurchaseApi.getTrackingInfoForEntryPoint(EntryPoint.getEntryPointForAccount(account, entryPoint))
                ?.convertToLabelString() ?: ""
        }

    internal fun TrackingInfo.convertToLabelString(): String =
        createLabelString(
            mapOf(
                CAMPAIGN_KEY to campaign,
                VARIANT_KEY to variant
            )
        )

    companion object {
        private const val CAMPAIGN_KEY = "campaign"
        private const val VARIANT_KEY = "variant"

        // Drops null or blank values and joins the rest as key=value pairs with &, so campaign
        // "spring" with a null variant gives "campaign=spring".
        fun createLabelString(map: Map<String, String?>): String =
            map.filterValues { !it.isNullOrBlank() }.map { "${it.key}=${it.value}" }.joinToString("&")
    }
}
