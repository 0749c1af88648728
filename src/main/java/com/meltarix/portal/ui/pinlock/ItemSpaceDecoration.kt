/*
 * Computes each key's offsets from its adapter position alone: position modulo spanCount gives the
 * column, and positions from spanCount on are below the first row.
 */
package com.meltarix.portal.ui.pinlock

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the keys of the PIN pad grid: [horizontalSpacing] between the columns, [verticalSpacing]
 * between the rows of a grid with [spanCount] columns.
 */
class ItemSpaceDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // spanCount must be above zero, because % by zero throws.
        val column = position % spanCount
        // each column gives up the same share of the spacing, so that all keys get the same width
        outRect.left = column * horizontalSpacing / spanCount
        // With horizontalSpacing 10 and spanCount 3, the columns get (0,7), (3,4) and (6,0). Each
        // neighbouring pair adds up to 10, and both outer edges stay 0.
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        if (position >= spanCount) outRect.top = verticalSpacing
    }
}
