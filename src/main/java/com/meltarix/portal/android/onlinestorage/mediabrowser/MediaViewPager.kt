/*
 * A ViewPager whose paging can be switched off. While swipeEnabled is false, both touch callbacks
 * return false at once, so touches reach the page and the pager never moves. Otherwise the
 * ViewPager handling runs, with an IllegalArgumentException from it turned into false.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The media browser's pager; swiping to the next photo can be switched off while a photo is zoomed
 * in, so that panning the photo does not turn the page.
 */
class MediaViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * Starts true, so paging works until a page calls setSwipeEnabled(false).
     */
    private var swipeEnabled = true

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        swipeEnabled && safely { super.onInterceptTouchEvent(event) }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        swipeEnabled && safely { super.onTouchEvent(event) }

    /**
     * Multi-touch zoom gestures can make ViewPager throw on a pointer it did not see go down.
     */
    private inline fun safely(block: () -> Boolean): Boolean = try {
        block()
    } catch (e: IllegalArgumentException) {
        // The event is dropped instead of letting the exception escape the touch dispatch.
        false
    }
}
