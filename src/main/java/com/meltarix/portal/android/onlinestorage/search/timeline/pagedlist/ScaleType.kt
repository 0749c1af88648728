/*
 * LayeredImageView.onDraw sets each layer's destination rectangle from this value.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

/**
 * How a layer is drawn over a [LayeredImageView]: stretched over the whole view, in its top left
 * corner, or centered in its natural size.
 */
enum class ScaleType {
    FILL,
    TOP_LEFT,
    CENTER
}
