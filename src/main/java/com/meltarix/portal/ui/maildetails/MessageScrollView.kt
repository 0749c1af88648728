/*
 * Extends NestedScrollView so that it passes each new vertical scroll offset to registered
 * listeners and decides, touch by touch, whether it or a child gets the gesture. The inner
 * scrollable view and the header are set from outside and may be null; when one is null, its check
 * is skipped.
 */
package com.meltarix.portal.ui.maildetails

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Scrolls the mail view (header, body web view, attachments) as one. Touches that start on the
 * [nonInterceptableView] (the header with its selectable texts) or on a part of the inner
 * scrollable web view that can still scroll itself horizontally are left to those views, unless
 * [forceToHandleTouchEvent] asks this view to take them (a drag over the header).
 */
class MessageScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs), ScrollNotifier {

    /**
     * A set, so a listener added twice is still called only once per scroll.
     */
    private val listeners = mutableSetOf<ScrollNotifier.ScrollListener>()
    private var innerScrollableView: View? = null
    private var nonInterceptableView: View? = null
    /**
     * Reused for every hit test, so no Rect is allocated per touch event.
     */
    private val hitRect = Rect()

    var isForcedToHandleTouchEvent: Boolean = false
        private set

    fun forceToHandleTouchEvent(force: Boolean) {
        isForcedToHandleTouchEvent = force
    }

    fun setInnerScrollableView(view: View?) {
        innerScrollableView = view
    }

    fun setNonInterseptableView(view: View?) {
        nonInterceptableView = view
    }

    override fun addScrollListener(listener: ScrollNotifier.ScrollListener) {
        listeners.add(listener)
    }

    override fun removeScrollListener(listener: ScrollNotifier.ScrollListener) {
        listeners.remove(listener)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Iterates over a copy so that a listener can add or remove listeners while being
        // notified. Only the vertical offset t is passed on.
        listeners.toList().forEach { it.onNotifierScroll(t) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isForcedToHandleTouchEvent) return true
        val header = nonInterceptableView
        if (header != null && ev.actionMasked == MotionEvent.ACTION_DOWN && isTouchInside(header, ev)) {
            // the header's own listener decides whether a drag becomes a scroll
            return false
        }
        val inner = innerScrollableView
        if (inner != null && ev.actionMasked == MotionEvent.ACTION_DOWN && isTouchInside(inner, ev) &&
            (inner.canScrollHorizontally(1) || inner.canScrollHorizontally(-1))
        ) {
            // Lets NestedScrollView record this down event before the event is declined. A later
            // vertical move then reaches the super call at the end with a known start point and
            // can still be taken over.
            super.onInterceptTouchEvent(ev)
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun isTouchInside(view: View, ev: MotionEvent): Boolean {
        // getDrawingRect plus the offset give the child's bounds in this view's content
        // coordinates, and the touch point is shifted by the scroll offset into the same space.
        // Example: scrolled by 200, a touch at y 50 is tested as 250, which falls inside a header
        // spanning 0 to 300.
        view.getDrawingRect(hitRect)
        offsetDescendantRectToMyCoords(view, hitRect)
        return hitRect.contains(ev.x.toInt() + scrollX, ev.y.toInt() + scrollY)
    }
}
