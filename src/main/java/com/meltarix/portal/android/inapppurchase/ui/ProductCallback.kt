/*
 * Receives a purchase tap for a product; skuDetails may be null.
 */
package com.meltarix.portal.android.inapppurchase.ui

import com.android.billingclient.api.SkuDetails

interface ProductCallback {

    fun onPurchaseClick(skuDetails: SkuDetails?)
}
