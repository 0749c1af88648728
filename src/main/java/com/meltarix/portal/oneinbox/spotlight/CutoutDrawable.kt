/*
 * Draws a solid background color over the whole canvas except for a circular hole near the
 * top-right corner of its bounds. The factory converts dp sizes to pixels before the drawable
 * keeps them.
 */
package com.meltarix.portal.oneinbox.spotlight

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Region
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import com.meltarix.portal.android.lib.util.DeviceUtils

class CutoutDrawable(
    private val radius: Float,
    private val marginRight: Float,
    private val marginTop: Float,
    private val backgroundColor: Int
) : Drawable() {

    /**
     * Built once, on first access, from the bounds at that moment; it is not rebuilt if the bounds
     * change afterwards.
     */
    private val clipCircle by lazy {
        Path().apply {
            addCircle(
                bounds.right - marginRight,
                bounds.top + marginTop,
                radius,
                Path.Direction.CCW
            )
        }
    }

    override fun draw(canvas: Canvas) {
        // DIFFERENCE clipping excludes the circle, so drawColor fills everything except the hole.
        canvas.clipPath(clipCircle, Region.Op.DIFFERENCE)
        canvas.drawColor(backgroundColor)
    }

    override fun setAlpha(alpha: Int) {
        // do nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // do nothing
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        fun create(
            radius: Float,
            marginRight: Float,
            marginTop: Float,
            context: Context,
            @ColorInt backgroundColor: Int
        ): CutoutDrawable {
            val radiusPx = DeviceUtils.dpToPx(context, radius).toFloat()
            // Adding radiusPx moves the center inward by one radius, so each margin is the gap
            // between the bounds edge and the circle's edge rather than its center.
            val marginRightPx = DeviceUtils.dpToPx(context, marginRight) + radiusPx
            val marginTopPx = DeviceUtils.dpToPx(context, marginTop) + radiusPx
            return CutoutDrawable(radiusPx, marginRightPx, marginTopPx, backgroundColor)
        }
    }
}
