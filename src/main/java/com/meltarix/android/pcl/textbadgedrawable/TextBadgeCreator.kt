/*
 * Base for badge creators that draw one resource string, rotated about a point, onto a square
 * canvas supplied by a subclass. The string is resolved once, at construction.
 * drawRotatedTextInCanvas derives font size, rotation origin and a width limit from the canvas
 * width, so subclasses only choose angle, colour and offset.
 */
package com.meltarix.android.pcl.textbadgedrawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface

import androidx.annotation.StringRes

import kotlin.math.abs
import kotlin.math.max

abstract class TextBadgeCreator(
    context: Context,
    @StringRes private val textRes: Int
) {

    private val text: String = context.getString(textRes)

    open fun drawRotatedTextInCanvas(
        canvas: Canvas,
        angle: Float,
        textColor: Int,
        textOffsetPercentage: Float
    ) {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            // The starting size is a quarter of the canvas width, e.g. 25 for width 100, before
            // any shrinking.
            textSize = canvas.width * 0.25f
            color = textColor
        }

        // The offset moves the origin off the centre: width 100 and offset 0.25 give originX 62.5,
        // with originY 37.5 for a positive angle and 62.5 otherwise.
        val originX: Float = canvas.width * (1.0f + textOffsetPercentage) / 2f
        // creates a vertical or horizontal movement, depending on the rotation angle
        val originY: Float =
            if (angle > 0f)
                canvas.width * (1.0f - textOffsetPercentage) / 2f
            else
                canvas.width * (1.0f + textOffsetPercentage) / 2f

        var textWidth: Int = getTextWidthFor(textPaint, text)

        // shrink the text until it fits into the remaining width
        val maxWidthPercentage = max(0.1, 0.95.minus(abs(textOffsetPercentage)))
        // The width limit falls as the offset grows but never goes below 10%. Offset 0.25 gives
        // 0.7, so on width 100 the size drops by 2 until the text measures 70 or less.
        while (textWidth > canvas.width * maxWidthPercentage) {
            textPaint.textSize -= 2f
            textWidth = getTextWidthFor(textPaint, text)
        }

        // save and restore keep the rotation from affecting later drawing on this canvas.
        canvas.save()
        canvas.rotate(angle, originX, originY)
        // The text is centred horizontally on originX, with originY as its baseline. textWidth / 2
        // uses integer division.
        canvas.drawText(text, (originX - textWidth / 2).toFloat(), originY, textPaint)
        canvas.restore()
    }

    private fun getTextWidthFor(paint: Paint, text: String): Int {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        // This is the width of the tight ink bounds, which can differ from the advance width.
        return bounds.right - bounds.left
    }
}
