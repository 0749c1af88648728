/*
 * Keeps a map from z-index to image and draws every entry over the view's normal image in onDraw.
 * Entries are drawn in ascending key order, so higher indexes paint last and end up on top.
 * Setting a layer whose index already exists replaces the earlier image.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.util.TreeMap
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.ScaleType as LayerScaleType

/**
 * An image view that draws further bitmaps over its image (a play icon, a selection mark), each in
 * its own layer that can be set and removed on its own; drawing them here saves a view per layer in
 * the dense timeline grid.
 */
class LayeredImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val layers = TreeMap<Int, Image>()
    /**
     * A single Rect is reused for every layer and every frame, so drawing allocates nothing.
     */
    private val destination = Rect()

    fun setLayers(vararg layersToSet: ImageWithZIndex) {
        layersToSet.forEach { layers[it.zIndex] = it.image }
        invalidate()
    }

    fun removeLayers(vararg zIndexes: Int) {
        zIndexes.forEach { layers.remove(it) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (image in layers.values) {
            val bitmap = image.bitmap
            when (image.scaleType) {
                LayerScaleType.FILL -> destination.set(0, 0, width, height)
                LayerScaleType.TOP_LEFT -> destination.set(0, 0, bitmap.width, bitmap.height)
                LayerScaleType.CENTER -> {
                    // Centering uses integer halves, so a 40 px bitmap in a 100 px wide view gets
                    // left 30. A bitmap larger than the view gets a negative offset and extends
                    // past both edges.
                    val left = (width - bitmap.width) / 2
                    val top = (height - bitmap.height) / 2
                    destination.set(left, top, left + bitmap.width, top + bitmap.height)
                }
            }
            // A null source rect draws the whole bitmap scaled into destination, and a null paint
            // draws with default settings.
            canvas.drawBitmap(bitmap, null, destination, null)
        }
    }
}
