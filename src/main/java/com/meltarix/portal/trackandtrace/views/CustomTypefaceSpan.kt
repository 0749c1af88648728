/*
 * Span that swaps in the given font for both measuring and drawing, keeping the paint's current
 * style, or NORMAL when the paint has no typeface.
 */
package com.meltarix.portal.trackandtrace.views

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(val font: Typeface?) : MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        update(textPaint)
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        update(textPaint)
    }

    private fun update(tp: TextPaint?) {
        val oldStyle = tp!!.typeface?.style ?: Typeface.NORMAL
        tp.typeface = Typeface.create(font,oldStyle)
    }
}
