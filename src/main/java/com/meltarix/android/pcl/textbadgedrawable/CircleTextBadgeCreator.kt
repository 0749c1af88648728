/*
 * Draws a square badge bitmap: a quarter-disc of circleBgColor in the top-left corner with the
 * inherited resource text rotated by -45 degrees on top, then wraps it in a BitmapDrawable.
 * createBigTeaserImage is the only public entry point. It sets the disc radius to the full bitmap
 * width and centres the text. Colours are looked up from resource ids through the stored context
 * each time a badge is drawn.
 */
package com.meltarix.android.pcl.textbadgedrawable

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

class CircleTextBadgeCreator(
    private val context: Context,
    @StringRes textRes: Int,
    @ColorRes defaultCircleBgColor: Int,
    @ColorRes
    private val circleBgColor: Int,
    @ColorRes
    private val circleTextColor: Int,
    @ColorRes defaultCircleTextColor: Int
) : TextBadgeCreator(context, textRes) {

    fun createBigTeaserImage(resources: Resources, iconHeightWidth: Int): BitmapDrawable {
        val unreadIconBitmap = getCircularTextBadgeBitmap(iconHeightWidth, 1.0f, 0.0f)

        return BitmapDrawable(resources, unreadIconBitmap)
    }

    /**
     * widthFactor scales the disc radius against the bitmap width. textOffsetPercentage goes to
     * the base class, which uses it to shift the text origin.
     */
    private fun getCircularTextBadgeBitmap(width: Int, widthFactor: Float, textOffsetPercentage: Float): Bitmap {
        val textBackgroundBitmap = Bitmap.createBitmap(
            width,
            width,
            Bitmap.Config.ARGB_4444
        )
        val backgroundCanvas = Canvas(textBackgroundBitmap)
        paintCircleSectorInCanvas(
            backgroundCanvas,
            getColor(circleBgColor),
            widthFactor * textBackgroundBitmap.width
        )
        // The text is drawn after the disc so it lies on top.
        drawRotatedTextInCanvas(backgroundCanvas, -45f, getColor(circleTextColor), textOffsetPercentage)

        return textBackgroundBitmap
    }

    private fun getColor(@ColorRes colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }

    private fun paintCircleSectorInCanvas(
        canvas: Canvas,
        @ColorInt color: Int,
        radius: Float
    ) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        val oval = RectF()
        // The oval is centred on the canvas origin, so only its lower-right quadrant lies inside
        // the bitmap. Sweeping 0 to 90 degrees with useCenter fills that quadrant as a pie slice:
        // with radius 100 it reaches (100,0) and (0,100).
        oval.set(-radius, -radius, radius, radius)
        canvas.drawArc(oval, 0f, 90f, true, paint)
    }
}
