/*
 * Implements swipe-to-delete for the compose attachment list: only leftward swipes on real
 * attachment rows are allowed, and while a row slides a colored background and a delete icon are
 * painted into the gap it leaves. After a completed swipe the row's layout height is animated to
 * zero, and only then is its uuid reported. The Context supplies colors, drawables and dimensions,
 * and is also the deletion listener when it implements OnAttachmentDeleted.
 */
package com.meltarix.portal.android.mail.compose.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.mailutils.lazyResolveColorAttribute
import com.meltarix.portal.android.mail.mailutils.lazyUnsync
import kotlin.math.max

internal class AttachmentsSwipeHandler(context: Context) : SimpleCallback(0, ItemTouchHelper.START) {

    private val normalBackgroundColor by context.lazyResolveColorAttribute(R.attr.composeAttachmentBackground)
    private val actionBackgroundColor by context.lazyResolveColorAttribute(R.attr.composeAttachmentItemSwipeBackgroundAction)

    /**
     * One drawable reused for every row and frame; onChildDraw resets its bounds and color before
     * each draw.
     */
    private val backgroundDrawable: ColorDrawable by lazyUnsync {
        ColorDrawable()
    }
    private val deleteIcon: VectorDrawableCompat by lazyUnsync {
        VectorDrawableCompat.create(context.resources, R.drawable.ic_delete_24px, null)!!
    }
    /**
     * The intrinsic width is used for both width and height, so the icon is always laid out as a
     * square.
     */
    private val swipeIconSize: Int by lazyUnsync {
        deleteIcon.intrinsicWidth
    }
    private val swipeIconMargin: Int by lazyUnsync {
        context.resources.getDimension(R.dimen.compose_attachment_swipe_item_icon_margin).toInt()
    }
    /**
     * Null when the Context does not implement OnAttachmentDeleted; swipes then still collapse the
     * row but report nothing.
     */
    private val listener: OnAttachmentDeleted? = context as? OnAttachmentDeleted

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val uuid = (viewHolder as? ComposeAttachmentViewHolder)?.associatedTemporaryUuid
        // Non-attachment holders, rows without a uuid and the placeholder row get 0, which
        // ItemTouchHelper treats as not swipeable.
        return if (uuid != null && uuid != "placeholder_attachment") {
            ItemTouchHelper.LEFT
        } else {
            0
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val itemView = viewHolder.itemView
        // The uuid is read inside the callback, after the collapse reaches zero height, so the
        // listener hears of the deletion once the row is visually gone.
        itemView.startDecreasingHeightOf {
            val uuid = (viewHolder as ComposeAttachmentViewHolder).associatedTemporaryUuid!!
            listener?.onAttachmentDeleted(uuid)
        }
    }

    private fun View.startDecreasingHeightOf(onFinished: () -> Unit) {
        val view = this
        // keep the original height in the tag
        view.tag = view.measuredHeight
        // Each frame writes the new height into layoutParams and reassigns them so the view is
        // laid out again at that height.
        ValueAnimator.ofInt(view.measuredHeight, 0).apply {
            duration = view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener {
                val newHeight = it.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = newHeight
                view.layoutParams = layoutParams
                if (newHeight == 0) {
                    onFinished()
                }
            }
            start()
        }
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
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        // Same 30 percent ratio as getSwipeThreshold: on a 1000 px row the action color appears
        // once dX drops below -300, marking the point where releasing deletes.
        val isOverThreshold = dX < -viewHolder.itemView.width * 0.3F
        prepareBackgroundDrawable(viewHolder.itemView, dX, isOverThreshold)
        backgroundDrawable.draw(canvas)

        prepareDeleteIcon(viewHolder.itemView, dX.toInt())
        deleteIcon.draw(canvas)
    }

    private fun prepareBackgroundDrawable(itemView: View, dX: Float, isOverThreshold: Boolean) {
        backgroundDrawable.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        backgroundDrawable.color = if (isOverThreshold) actionBackgroundColor else normalBackgroundColor
    }

    private fun prepareDeleteIcon(itemView: View, scrolledDistance: Int) {
        // The icon's left edge trails the swipe edge, then stays pinned. With width 1000, margin
        // 16 and size 24: at dX -20 the max picks 996, just inside the gap; at dX -200 it picks
        // 960, the resting spot.
        val iconPositionRight = max(
            itemView.width - swipeIconMargin - swipeIconSize,
            itemView.width + swipeIconMargin + scrolledDistance
        )
        val iconPositionLeft = iconPositionRight + swipeIconSize

        val iconTop = itemView.top + (itemView.height - swipeIconSize) / 2
        val iconBottom = iconTop + swipeIconSize

        deleteIcon.setBounds(
            iconPositionRight,
            iconTop,
            iconPositionLeft,
            iconBottom
        )
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.3F

    /**
     * Returning false refuses every move; the drag directions given to SimpleCallback are 0
     * anyway.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false
}
