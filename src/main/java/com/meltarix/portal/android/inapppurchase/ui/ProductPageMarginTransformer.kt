/*
 * Moves each ViewPager2 page along the pager's axis so that neighbouring pages sit closer to the
 * current one, which shows their edges.
 */
package com.meltarix.portal.android.inapppurchase.ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

class ProductPageMarginTransformer(
    private val pageMarginPx: Int,
    private val offsetPx: Int,
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // page.parent is the pager's inner RecyclerView, and its parent is the ViewPager2; the
        // cast throws if the page sits anywhere else.
        val pager = page.parent.parent as ViewPager2
        // Shift pages towards the current one so that the neighbours peek in at the edges
        val offset = position * -(2 * offsetPx + pageMarginPx)
        // With offsetPx 20 and pageMarginPx 10, a page at position 1 gets offset -50 and one at -1
        // gets +50; RTL flips the sign so the shift still points toward the current page.
        if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            if (ViewCompat.getLayoutDirection(pager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                page.translationX = -offset
            } else {
                page.translationX = offset
            }
        } else {
            page.translationY = offset
        }
    }
}
