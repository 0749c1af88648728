/*
 * Swipe-to-delete for list rows, built on ItemTouchHelper. A row can be swiped left or right only
 * while the handler is enabled and only if its view type is in swipeableTypes; dragging rows to
 * move them is never accepted. The handler tells SwipeHandlerCallback when a swipe starts, when
 * the touch interaction ends and when a row was swiped past the threshold. While a swipe is
 * running it paints a colored background in the strip the row has moved away from.
 */
package com.meltarix.portal.trackandtrace.ui.orders

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import de.web.mobile.android.mail.R

/**
 * Fraction of the row width a swipe must cover to count as completed; 0.3 on a 1000 px row means
 * 300 px.
 */
private const val SWIPE_THRESHOLD = 0.3F

private val swipeableTypes = listOf(1, 4)

/**
 * What the orders list is told about a swipe: the start (to lock pull-to-refresh), the end and a
 * completed swipe of an order or a single mail, which deletes it.
 */
interface SwipeHandlerCallback {
    fun onSwiped(viewHolder: RecyclerView.ViewHolder)

    fun onSwipeStarted()

    fun onSwipeAbortedOrFinished()
}

/**
 * Swipe to delete for the rows of the orders list; only orders and single mails can be swiped, in
 * either direction, and only while enabled.
 */
class SwipeHandler(
    context: Context,
    private val callback: SwipeHandlerCallback
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    /**
     * One drawable is reused for every frame, and only its bounds change.
     */
    private val backgroundDrawable = ColorDrawable(
        ContextCompat.getColor(context, R.color.swipeToDeleteActionBackground)
    )

    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Returning 0 blocks swiping for this row; otherwise the left and right directions from the
     * constructor apply.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (enabled && viewHolder.itemViewType in swipeableTypes) {
            super.getSwipeDirs(recyclerView, viewHolder)
        } else {
            0
        }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = SWIPE_THRESHOLD

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    /**
     * The direction is ignored: both directions are reported the same way.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        callback.onSwiped(viewHolder)
    }

    /**
     * ItemTouchHelper reports ACTION_STATE_SWIPE when a row starts moving sideways, which lets the
     * listener lock pull-to-refresh early.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            callback.onSwipeStarted()
        }
    }

    /**
     * Runs when the interaction on a row ends, whether or not the swipe completed, so the lock
     * taken in onSwipeStarted is released in both cases.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        callback.onSwipeAbortedOrFinished()
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView = viewHolder.itemView
            // A positive dX is a swipe to the right, so the strip starts at the left edge. For
            // example, left 0 and dX 250 gives bounds 0 to 250. For a left swipe with dX -300 on a
            // row ending at 1000, the bounds are 700 to 1000.
            if (dX > 0) {
                backgroundDrawable.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
            } else {
                backgroundDrawable.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            }
            backgroundDrawable.draw(canvas)
        }
        // The background is drawn first, then the default handling moves the row by dX.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
