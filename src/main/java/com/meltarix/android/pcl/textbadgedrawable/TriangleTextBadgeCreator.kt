/*
 * Builds a square bitmap with a coloured right triangle filling its upper-right half and the
 * resource text rotated by 45 degrees inside it.
 */
package com.meltarix.android.pcl.textbadgedrawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

class TriangleTextBadgeCreator(
    context: Context,
    @StringRes textRes: Int
) : TextBadgeCreator(context, textRes) {

    fun createTriangleTextBadgeBitmap(
        widthHeight: Int,
        @ColorInt triangleColor: Int,
        @ColorInt textColor: Int
    ): Bitmap {
        val textBackgroundBitmap = Bitmap.createBitmap(
            widthHeight,
            widthHeight,
            Bitmap.Config.ARGB_4444
        )
        val backgroundCanvas = Canvas(textBackgroundBitmap)
        paintTriangleBadgeInCanvas(backgroundCanvas, triangleColor)
        // On width 100, offset 0.25 puts the origin at (62.5, 37.5), above the diagonal and so
        // inside the triangle, and caps the text width at 70.
        drawRotatedTextInCanvas(backgroundCanvas, 45f, textColor, 0.25f) // 125% scale

        return textBackgroundBitmap
    }

    private fun paintTriangleBadgeInCanvas(canvas: Canvas, @ColorInt color: Int) {
        val trianglePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        trianglePaint.color = color
        val path = Path().apply {
            // The path starts at (0,0), runs to the bottom-right corner, then up to the top-right
            // corner. close returns to (0,0), filling the half above the diagonal.
            rLineTo(canvas.width.toFloat(), canvas.height.toFloat())
            rLineTo(0f, -canvas.height.toFloat())
            close()
        }
        canvas.drawPath(path, trianglePaint)
    }
}
