package com.meltarix.portal.ui.maildetails

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.TextView

import com.meltarix.portal.android.lib.util.DeviceUtils

import kotlin.math.sqrt

/**
 * Keeps text selection on the message view while preserving the scroll view's ability to scroll.
 *
 * Once the finger has moved more than 24dp from the initial touch point, the scroll view is
 * forced to handle the touch events. On release, an active text selection is cleared; otherwise
 * the touched view gets a click.
 */
class MailDetailsOnTouchListener(
    context: Context,
    private val scrollView: MessageScrollView
) : OnTouchListener {
    /**
     * Threshold in pixels, converted from 24dp so the drag distance is the same on every screen
     * density.
     */
    private val allowedMovePixels: Int = DeviceUtils.dpToPx(context, 24f)
    private var initialPoint = PointF()
    /**
     * Returning true from DOWN is what makes the later MOVE and UP events reach this listener.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when {
            (event?.action == MotionEvent.ACTION_UP) -> {
                when {
                    // After a drag handed to the scroll view, release only gives control back,
                    // with no click and no selection clearing.
                    scrollView.isForcedToHandleTouchEvent -> scrollView.forceToHandleTouchEvent(false)
                    else -> {
                        val selectedView = if (view != null) {
                            firstTextViewWithTextSelection(view)
                        } else {
                            null
                        }

                        when {
                            selectedView != null -> clearTextSelection(selectedView)
                            else -> view?.performClick()
                        }
                    }
                }

                // Returns false so the view still sees the release, for instance to finish a
                // selection.
                return false
            }

            event?.action == MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture must also release the scroll view, or it would stay forced
                // after an interrupted drag.
                scrollView.forceToHandleTouchEvent(false)
                return false
            }

            event?.action == MotionEvent.ACTION_MOVE -> {
                // Once the move exceeds the threshold, the scroll view takes over the touch handling.
                return if (distance(initialPoint, event.x, event.y) > allowedMovePixels) {
                    scrollView.forceToHandleTouchEvent(true)
                    true
                } else {
                    false
                }
            }

            event?.action == MotionEvent.ACTION_DOWN -> {
                // Stores the touch-down point as the origin for the distance checks.
                initialPoint[event.x] = event.y
                return true
            }

            else -> return false
        }
    }

    /**
     * Depth-first search that returns the first TextView with an active selection, or null when
     * none has one.
     */
    private fun firstTextViewWithTextSelection(view: View?): TextView? {
        if (view is TextView) {
            return if (!view.hasSelection()) null else view
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val textView = firstTextViewWithTextSelection(child)
                if (textView != null) {
                    return textView
                }
            }
        }
        return null
    }

    private fun distance(point: PointF, x: Float, y: Float): Float {
        val dX = x - point.x
        val dY = y - point.y
        return sqrt(dX * dX + dY * dY)
    }

    private fun clearTextSelection(view: TextView) {
        // Clearing focus removes the selection.
        view.clearFocus()
    }
}
