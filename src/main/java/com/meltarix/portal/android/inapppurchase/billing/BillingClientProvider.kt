/*
 * Builds a Play Billing client for the given context with pending purchases enabled and a listener
 * that ignores every purchase update.
 */
package com.meltarix.portal.android.inapppurchase.billing

import android.content.Context

import com.android.billingclient.api.BillingClient
import com.meltarix.portal.android.inapppurchase.di.IAPScope

@IAPScope
class BillingClientProvider(private val context: Context) {

    fun provideBillingClient(): BillingClient {
        return BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { _, _ -> }
            .build()
    }
}
