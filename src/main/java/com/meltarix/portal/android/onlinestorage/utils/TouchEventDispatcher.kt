/*
 * Injects a synthetic touch-up event into a view's normal touch dispatch.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

class TouchEventDispatcher {

    companion object {
        // dispatches a synthetic ACTION_UP event to the given view
        @JvmStatic
        fun actionUp(view: View) {
            // The down time is now and the event time is 10 ms later, at coordinates (0, 0) with
            // no meta state.
            val activeMotionEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 10,
                MotionEvent.ACTION_UP,
                0f,
                0f,
                0,
            )
            view.dispatchTouchEvent(activeMotionEvent)
        }
    }
}
