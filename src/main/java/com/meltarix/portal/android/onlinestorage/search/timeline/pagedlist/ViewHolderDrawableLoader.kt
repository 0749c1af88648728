/*
 * Renders drawable resources into ARGB_8888 bitmaps and keeps each one in a map keyed by resource
 * id, so every later request for the same id returns the same Bitmap object.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Turns the drawables that the timeline cells lay over their images into bitmaps, once each, for
 * all cells to share.
 */
class ViewHolderDrawableLoader(private val context: Context) {

    /**
     * A plain HashMap with no lock; entries are never removed while the loader lives.
     */
    private val cache = HashMap<Int, Bitmap>()

    fun getBitmapFromVectorDrawable(@DrawableRes drawableId: Int): Bitmap =
        cache.getOrPut(drawableId) {
            val drawable = requireNotNull(AppCompatResources.getDrawable(context, drawableId))
            // A drawable without an intrinsic size, such as a plain color whose intrinsic width is
            // -1, gets a 48 by 48 pixel bitmap instead.
            val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: DEFAULT_SIZE
            val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: DEFAULT_SIZE
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }

    private companion object {
        const val DEFAULT_SIZE = 48
    }
}
