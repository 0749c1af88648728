/*
 * Leaves alpha, color filter and opacity to the wrapped drawable and changes only where it is
 * drawn, by translating the canvas before delegating.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding.featurelist

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

/**
 * Wraps a drawable and draws it shifted upwards from the vertical center of the canvas.
 */
class GravityCompoundDrawable(private val drawable: Drawable) : Drawable() {

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity() = drawable.opacity

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun draw(canvas: Canvas) {
        val halfCanvasHeight = canvas.height / 2
        val halfDrawableHeight = drawable.intrinsicHeight / 2

        canvas.save()
        // For a 100 px canvas and a 20 px drawable, the offset is -50 + 10 = -40, so the drawable
        // is drawn 40 px higher. Integer halving drops odd pixels. Save and restore keep this
        // shift out of later drawing.
        canvas.translate(0f, (-halfCanvasHeight + halfDrawableHeight).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
