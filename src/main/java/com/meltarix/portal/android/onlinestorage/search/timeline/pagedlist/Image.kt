package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.graphics.Bitmap

/**
 * A bitmap to draw as a layer, and how to place it.
 */
data class Image(val bitmap: Bitmap, val scaleType: ScaleType = ScaleType.CENTER)
