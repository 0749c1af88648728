package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

/**
 * A layer of a [LayeredImageView]: [zIndex] identifies it and orders it, higher ones on top.
 */
data class ImageWithZIndex(val zIndex: Int, val image: Image)
