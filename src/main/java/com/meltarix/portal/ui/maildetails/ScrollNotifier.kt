/*
 * Lets listeners subscribe to and unsubscribe from a view's scrolling, each receiving the new
 * vertical position y.
 */
package com.meltarix.portal.ui.maildetails

/**
 * A scrolling view that tells its listeners the new scroll position.
 */
interface ScrollNotifier {
    fun addScrollListener(listener: ScrollListener)

    fun removeScrollListener(listener: ScrollListener)

    interface ScrollListener {
        fun onNotifierScroll(y: Int)
    }
}
