package com.meltarix.portal.trackandtrace.ui.orders

/**
 * Fraction of the item width a swipe must cover to count as completed.
 */
private const val SWIPE_THRESHOLD = 0.3F

/**
 * View types that may be swiped.
 */
private val swipeableTypes = listOf(1, 4)
