/*
 * Holds a store listing's description and title, with price, subscription period, free trial
 * period and JSON text each defaulting to an empty string.
 */
package com.meltarix.portal.android.inapppurchase.cocos.entities

data class PlayStoreDetail @JvmOverloads constructor(
    val description: String,
    val title: String,
    val price: String = "",
    val subscriptionPeriod: String = "",
    val freeTrialPeriod: String = "",
    val originalJson: String = ""
)
