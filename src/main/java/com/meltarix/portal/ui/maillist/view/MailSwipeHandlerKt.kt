package com.meltarix.portal.ui.maillist.view

// mail list view types that can be swiped
internal val swipeableTypes = listOf(0, 1, 4, 5, 7)

/**
 * View types whose swipe shows the upsell background. Each is also in swipeableTypes.
 */
val upsellBackgroundTypes = listOf(1, 4, 7)

/**
 * Fraction of the item width a swipe must pass to count as a swipe.
 */
private const val SWIPE_THRESHOLD = 0.3f
