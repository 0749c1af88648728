/*
 * Puts the three entry points through which BottomSheetBehavior receives touch input behind one
 * flag. When the flag is false, each override returns false before the superclass sees the event.
 * Switching the flag mid-gesture cuts the superclass off from the rest of that gesture.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Bottom sheet behavior whose dragging can be switched off; while off, the sheet stays where it is
 * and touches go to its content.
 */
class LockableBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    /**
     * Starts true, so the sheet behaves as a normal bottom sheet until setSwipeEnabled(false) is
     * called.
     */
    private var swipeEnabled = true

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    /**
     * Short-circuits: with swipe off, super is never called, so the behavior neither intercepts
     * nor starts tracking a drag.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        swipeEnabled && super.onInterceptTouchEvent(parent, child, event)

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        swipeEnabled && super.onTouchEvent(parent, child, event)

    /**
     * Refusing nested scrolling means scrolling content inside the sheet scrolls by itself instead
     * of dragging the sheet along.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = swipeEnabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
}
