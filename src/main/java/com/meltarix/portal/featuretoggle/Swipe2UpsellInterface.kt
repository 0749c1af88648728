package com.meltarix.portal.featuretoggle

/**
 * The swipe-to-upsell settings, from the config or from the debug override.
 */
interface Swipe2UpsellInterface {
    val isSwipe2UpsellEnabled: Boolean

    val variant: String?
}
