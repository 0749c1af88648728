/*
 * Handles left swipes on mail list rows through ItemTouchHelper. getSwipeDirs allows a swipe only
 * for listed view types while isEnabled is true. onSwiped reports the row to the callback and
 * counts swipes to decide when to offer the upsell bottom sheet. onChildDraw paints a coloured
 * strip and a delete icon into the gap the moving row leaves, and the strip changes colour once
 * the row passes 30% of its width. The resources load lazily, and one drawable of each kind is
 * shared by all rows, so every draw sets its bounds again.
 */
package com.meltarix.portal.ui.maillist.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.meltarix.portal.android.mail.mailutils.lazyUnsync
import de.web.mobile.android.mail.R
import kotlin.math.max

class SwipeHandler(
    context: Context,
    private val parentView: ViewGroup,
    private val callback: MailSwipeHandlerCallback
) : ItemTouchHelper.SimpleCallback(0, 0) {

    private val normalBackgroundColor: Int by lazyUnsync {
        ContextCompat.getColor(context, R.color.swipeToDeleteNormalBackground)
    }

    private val actionBackgroundColor: Int by lazyUnsync {
        ContextCompat.getColor(context, R.color.swipeToDeleteActionBackground)
    }

    private val backgroundDrawable: ColorDrawable by lazyUnsync {
        ColorDrawable(actionBackgroundColor)
    }

    private val swipeIconSize: Int by lazyUnsync {
        context.resources.getDimension(R.dimen.mail_list_swipe_icon_size).toInt()
    }

    private val swipeIconMargin: Int by lazyUnsync {
        context.resources.getDimension(R.dimen.mail_list_swipe_icon_margin).toInt()
    }

    private val deleteIcon: VectorDrawableCompat by lazyUnsync {
        VectorDrawableCompat.create(context.resources, R.drawable.ic_delete_white, context.theme)!!
    }

    var isSwipeToUpsellEntryPointValid: Boolean = false

    /** Swipes of upsell rows since the upsell was last offered. */
    private var upsellSwipes = 0

    /**
     * Allows to block swipe-interaction temporarily.
     */
    var isEnabled: Boolean = true

    /**
     * The returned fraction, 0.30, is the same ratio onChildDraw uses to switch colour, so the
     * colour change and the swipe threshold happen together.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        callback.onSwipeAbortedOrFinished()
        return 0.30f
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        callback.onSwipeStarted()
        // A result of 0 disables swiping for this row.
        return if (swipeableTypes.contains(viewHolder.itemViewType) && isEnabled) ItemTouchHelper.LEFT else 0
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        callback.onSwiped(viewHolder)
        val upsellConfig = callback.getUpsellConfig(viewHolder.itemViewType)
        // Thanks to short-circuiting, the counter only rises while the entry point is valid and
        // upsell is enabled. With numberOfSwipes = 3, the third counted swipe shows the sheet and
        // resets the count to 0.
        if (isSwipeToUpsellEntryPointValid && upsellConfig.isUpsellEnabled && ++upsellSwipes >= upsellConfig.numberOfSwipes) {
            upsellSwipes = 0
            callback.showSwipeToUpsellBottomSheet()
        }
    }

    /**
     * Dragging to reorder is never accepted.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        // dX is negative on a left swipe. With width 1000, dX = -350 passes -300, so the action
        // colour is used.
        val crossedSwipeThreshold = dX < -(viewHolder.itemView.width * 0.3f)

        val itemView = viewHolder.itemView

        prepareBackgroundDrawable(itemView, dX, crossedSwipeThreshold)
        backgroundDrawable.draw(canvas)

        prepareDeleteIcon(itemView, dX.toInt())
        deleteIcon.draw(canvas)
    }

    @Suppress("MagicNumber")
    private fun prepareBackgroundDrawable(itemView: View, dX: Float, crossedSwipeThreshold: Boolean) {
        // The bounds span from the row's right edge leftwards by |dX|, covering exactly the
        // revealed area.
        backgroundDrawable.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        backgroundDrawable.color = if (crossedSwipeThreshold) {
            actionBackgroundColor
        } else {
            normalBackgroundColor
        }
    }

    @Suppress("MagicNumber")
    private fun prepareDeleteIcon(itemView: View, scrolledDistance: Int) {
        deleteIcon.apply {
            // The minimum and maximum is the point where the view is either off-screen to the right or centered -with margin-
            // on the right side of the item (which is basically all the way to the left)
            val left = max(
                itemView.width - swipeIconMargin - swipeIconSize,
                itemView.width + swipeIconMargin + scrolledDistance)

            // Centres the icon vertically within the row.
            val top = itemView.top + (itemView.height - swipeIconSize) / 2
            setBounds(left, top, left + swipeIconSize, top + swipeIconSize)
        }
    }

    fun isViewTypeUpsellCapable(itemViewType: Int): Boolean = upsellBackgroundTypes.contains(itemViewType)
}
