/*
 * Gates SwipeRefreshLayout's touch interception with a lock. Callers arm the lock with a count of
 * down events, and onInterceptTouchEvent spends that count, refusing to intercept until it is used
 * up.
 */
package com.meltarix.portal.ui.maillist.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A pull-to-refresh layout whose pull can be locked while a list row is swiped sideways, so that
 * the swipe does not start a refresh as well.
 */
class MailSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    /** Touch events still to be passed to the children alone before the lock is released. */
    private var lockedTouchEvents = 0
    private var locked = false

    /**
     * Locks the pull; it is released by [releaseLock] or after [touchEvents] further touch
     * sequences have started.
     */
    fun lockSwipeToRefreshUntilNextTouchEvent(touchEvents: Int) {
        locked = true
        lockedTouchEvents = touchEvents
    }

    fun releaseLock() {
        locked = false
        lockedTouchEvents = 0
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (locked) {
            // Only ACTION_DOWN moves the counter. With touchEvents = 1, the next down leaves it at
            // 0 and the lock holds. The down after that takes it to -1, releases the lock, and is
            // passed to super.
            if (ev.actionMasked == MotionEvent.ACTION_DOWN && --lockedTouchEvents < 0) {
                releaseLock()
            } else {
                // Returning false leaves the event with the children, so no pull starts.
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
