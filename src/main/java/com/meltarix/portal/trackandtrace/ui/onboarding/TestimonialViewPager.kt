/*
 * Sizes a ViewPager to its tallest page: every child is measured at the given width with no height
 * limit, and the largest height becomes an exact height spec.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * The testimonial pager of a permission page; it takes the height of its tallest page, so it can
 * sit in a wrap-content layout.
 */
class TestimonialViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, child.measuredHeight)
        }
        // With no pages, or only pages of zero height, the caller's height spec passes through
        // unchanged.
        val newHeightSpec = if (height > 0) {
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // A new page may be taller, so measurement has to run again.
        requestLayout()
    }
}
