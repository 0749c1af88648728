/*
 * Once scheduleTimer has run, a runnable on the main thread reposts itself every 500 ms until
 * cancelTimer, or detaching from the window, removes it.
 */
package com.meltarix.portal.ui.maildetails

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view of a mail body inside the [MessageScrollView]. Pages may change their height after
 * loading (images, fonts); while the mail is shown a timer re-measures the view now and then, so
 * that the surrounding scroll view always scrolls the whole body.
 */
class MessageWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var lastContentHeight = 0

    private val remeasure = object : Runnable {
        override fun run() {
            // Layout is requested only when the height has changed. Example: the height goes from
            // 0 to 1200 after images load; the next tick lays out once, and later ticks at 1200 do
            // nothing.
            if (contentHeight != lastContentHeight) {
                lastContentHeight = contentHeight
                requestLayout()
            }
            handler.postDelayed(this, REMEASURE_INTERVAL_MS)
        }
    }

    fun scheduleTimer() {
        // Removes any pending post first, so repeated calls keep a single loop instead of stacking
        // several.
        cancelTimer()
        handler.postDelayed(remeasure, REMEASURE_INTERVAL_MS)
    }

    fun cancelTimer() {
        handler.removeCallbacks(remeasure)
    }

    override fun onDetachedFromWindow() {
        cancelTimer()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val REMEASURE_INTERVAL_MS = 500L
    }
}
