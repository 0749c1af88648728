package com.meltarix.portal.ui.maillist.view.ads

/**
 * How a swipe on a row of the given kind may lead to the upsell: whether it does, and after how
 * many swipes.
 */
data class UpsellConfig(
    val isUpsellEnabled: Boolean,
    val numberOfSwipes: Int
)
