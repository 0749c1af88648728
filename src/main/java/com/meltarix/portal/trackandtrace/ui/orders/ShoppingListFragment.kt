package com.meltarix.portal.trackandtrace.ui.orders

/**
 * Label values sent with the track-and-trace category view.
 */
private const val SMART_CATEGORY_LABEL = "smartcategory=tnt"

private const val SMART_SOURCE_LABEL = "smartsource=categoryview"
