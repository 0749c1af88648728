package com.meltarix.portal.oneinbox.spotlight

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

/** Wraps an [EdgeTreatment] and offsets it by a given amount for drawing purposes  */
class OffsetFromEndEdgeTreatment(
    private val other: EdgeTreatment,
    private val offset: Float
) : EdgeTreatment() {

    override fun getEdgePath(
        length: Float, center: Float, interpolation: Float, shapePath: ShapePath
    ) {
        // Passes length minus offset as the centre, so the wrapped treatment is centred offset
        // pixels from the end of the edge; with length 200 and offset 11 it is centred at 189.
        other.getEdgePath(length, length - offset, interpolation, shapePath)
    }
}
