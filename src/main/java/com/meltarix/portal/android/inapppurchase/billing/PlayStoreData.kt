/*
 * Holds Play Store SKU details together with the SKUs already purchased.
 */
package com.meltarix.portal.android.inapppurchase.billing

import com.android.billingclient.api.SkuDetails

data class PlayStoreData(
    val skuDetails: List<SkuDetails>,
    val purchasedSKUs: List<String>
)
