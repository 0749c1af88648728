/*
 * Turns a resource's thumbnail template into a concrete url for one square size. The size is
 * clamped first, then either put into the template's placeholders or appended as a query
 * parameter.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import android.net.Uri

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic

/**
 * Builds the url of a resource's thumbnail in a given size.
 */
object ThumbnailUtils {
    /**
     * Upper bound for the requested edge; larger sizes are cut down to this.
     */
    const val MAX_SIZE = 2048

    private const val WIDTH = "{width}"
    private const val HEIGHT = "{height}"

    /**
     * The thumbnail url for at most [size] x [size] pixels, or null when the resource has none. The
     * size replaces the url's {width} and {height}, or is added as its "size" parameter.
     */
    @JvmStatic
    fun buildThumbnailUrl(resource: ResourceBasic, size: Int): String? {
        val thumbnailUri = resource.thumbnailUri
        if (thumbnailUri.isNullOrEmpty()) {
            return null
        }
        // Clamping keeps the edge between 1 and 2048, so size 0 becomes "1" and size 4000 becomes
        // "2048".
        val edge = size.coerceIn(1, MAX_SIZE).toString()
        return if (thumbnailUri.contains(WIDTH) || thumbnailUri.contains(HEIGHT)) {
            thumbnailUri.replace(WIDTH, edge).replace(HEIGHT, edge)
        } else {
            // Without placeholders the query keeps its existing parameters and gets size=300x300
            // appended for size 300.
            Uri.parse(thumbnailUri).buildUpon().appendQueryParameter("size", "${edge}x$edge").build().toString()
        }
    }
}
