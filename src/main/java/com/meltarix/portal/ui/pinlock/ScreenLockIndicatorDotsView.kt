/*
 * Shows PIN progress as a row of dot views, one per PIN digit, forced left-to-right. Dot
 * drawables, spacing and diameter come from styled attributes, with defaults from app resources,
 * and are read before initView builds the dots. updateDot compares the new length with
 * previousPinLength to decide whether to fill or empty a single dot. reset clears every child, and
 * shakeIndicators plays a short horizontal jiggle on the whole row.
 */
package com.meltarix.portal.ui.pinlock

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.meltarix.portal.mail.R

/**
 * This view class implements a dots(used for indication purpose).
 */

class ScreenLockIndicatorDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Matches PinPadView's four-digit PIN. updateDot indexes children by PIN length, so both
     * values must agree.
     */
    private var pinLength = 4
    /**
     * The last length passed to updateDot. Comparing against it tells a digit added from a digit
     * deleted.
     */
    private var previousPinLength = 0
    private var dotDiameter = 0
    private var dotSpacing = 0
    private var dotFillBackground = -1
    private var dotEmptyBackground = -1

    init {
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.PinLockView, 0, 0)
            .apply {
                try {
                    dotEmptyBackground = getResourceId(
                        R.styleable.PinLockView_dot_empty_background,
                        de.web.mobile.android.mail.R.drawable.dot_empty
                    )
                    dotFillBackground = getResourceId(
                        R.styleable.PinLockView_dot_fill_background,
                        de.web.mobile.android.mail.R.drawable.dot_filled
                    )
                    dotSpacing = getDimension(
                        3,
                        context.resources.getDimension(de.web.mobile.android.mail.R.dimen.default_dot_spacing)
                    ).toInt()
                    dotDiameter = getDimension(
                        R.styleable.PinLockView_dot_diameter,
                        context.resources.getDimension(de.web.mobile.android.mail.R.dimen.default_dot_diameter)
                    ).toInt()
                } finally {
                    recycle()
                }
            }
        // Called after the attributes are read, because the dots are sized and drawn from those
        // values.
        initView(context)

    }

    private fun initView(context: Context) {
        // Forced LTR so the first digit always fills the leftmost dot, even in right-to-left
        // locales.
        ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_LTR)
        var index = 0
        when {
            pinLength > 0 -> {
                // The pinLength > 0 guard keeps this do-while from adding a dot when the length is
                // zero.
                do {
                    val dot = View(context)
                    emptyDot(dot)
                    val dotParams = LayoutParams(dotDiameter, dotDiameter)
                    dotParams.setMargins(dotSpacing, 0, dotSpacing, 0)
                    dot.layoutParams = dotParams
                    addView(dot)
                    index++
                } while (index < pinLength)
            }
        }
    }

    private fun emptyDot(dot: View) {
        dot.setBackgroundResource(dotEmptyBackground)
    }

    private fun fillDot(dot: View) {
        dot.setBackgroundResource(dotFillBackground)
    }

    /**
     * For example, going from 2 to 3 fills child 2, while deleting from 3 to 2 empties child 2. A
     * length of 0 falls through to reset.
     */
    fun updateDot(length: Int) {
        if (length > 0) {
            if (length > previousPinLength) {
                fillDot(getChildAt(length - 1))
            } else {
                emptyDot(getChildAt(length))
            }
            previousPinLength = length
        } else {
            reset()
        }
    }

    fun reset() {
        // Counts the real children rather than the pinLength field, so every dot that was added is
        // cleared.
        val pinLength = childCount
        if (pinLength > 0) {
            var index = 0
            do {
                emptyDot(getChildAt(index))
                index++
            } while (index < pinLength)
        }
        // Resetting this makes the next updateDot(1) count as an addition and fill child 0.
        previousPinLength = 0
    }

    fun shakeIndicators() {
        val SHAKE_AMOUNT = 5.0f
        // Moves from -5 to 5 pixels over 20 ms, then reverses with 4 repeats: five passes, about
        // 100 ms in total.
        val translateAnimation = TranslateAnimation(-SHAKE_AMOUNT, SHAKE_AMOUNT, 0.0f, 0.0f).apply {
            duration = 20L
            repeatMode = Animation.REVERSE
            repeatCount = 4
        }
        startAnimation(translateAnimation)
    }

}
