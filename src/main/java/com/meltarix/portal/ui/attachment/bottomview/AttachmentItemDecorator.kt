/*
 * Colour and sizes are resolved from resources once, in the constructor. getItemOffsets reserves a
 * gap of the given height under every row except the last. onDraw paints a rectangle into that
 * same gap, starting at the child's bottom edge. Both methods use one rule, valid position and
 * position below count minus one, so the painted strip always matches the space that was reserved.
 */
package com.meltarix.portal.ui.attachment.bottomview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider of the given colour and height below each attachment row but the last,
 * indented from the left by the given padding.
 */
class AttachmentItemDecorator(
    context: Context,
    @ColorRes colorRes: Int,
    @DimenRes paddingLeftRes: Int,
    @DimenRes heightRes: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Resolved once per decorator, so a colour or dimension change needs a new decorator instance.
     */
    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }
    private val paddingLeft = context.resources.getDimensionPixelSize(paddingLeftRes)
    private val height = context.resources.getDimensionPixelSize(heightRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With three items, positions 0 and 1 get the gap and position 2 does not. A view with
        // NO_POSITION gets none. A missing adapter counts as 0 items, so no row gets a gap.
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position < count - 1) outRect.bottom = height
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // The same skip rule as in getItemOffsets, so no divider is drawn where no gap was
            // reserved.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue
            val top = child.bottom.toFloat()
            // The left edge is the list's own padding plus the indent and the right edge stops at
            // the list's right padding; the strip runs from the child's bottom down by the divider
            // height.
            canvas.drawRect((parent.paddingLeft + paddingLeft).toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
