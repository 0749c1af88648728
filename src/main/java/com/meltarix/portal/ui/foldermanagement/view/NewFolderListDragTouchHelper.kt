/*
 * The list's ItemTouchHelper callback: it allows only vertical dragging of folder rows and
 * forwards each step to the adapter. It reports one finished move to ItemMoveCallback.
 */
package com.meltarix.portal.ui.foldermanagement.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the user reorder the folder rows by dragging their handle; the header row stays in place.
 * [ItemMoveCallback.moveDone] is called once the row is dropped.
 */
class NewFolderListDragTouchHelper(
    private val adapter: FolderManagementListAdapter,
    private val itemMoveCallback: ItemMoveCallback
) : ItemTouchHelper.Callback() {

    /**
     * Set by onMove and cleared in clearView, so a drag that never changed position reports
     * nothing.
     */
    private var moved = false

    /**
     * Long press does not start a drag; drags must be started explicitly through the
     * ItemTouchHelper.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * Only folder rows may move, and only up or down; the header and any other view holder get no
     * movement at all.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is FolderManagementListItemViewHolder) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else {
            0
        }

    /**
     * Refusing the header as a target keeps folder rows from being dropped over it.
     */
    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        target is FolderManagementListItemViewHolder

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Called for every position crossed; a drag from 3 to 5 calls onItemMove(3, 4) and then
        // (4, 5).
        adapter.onItemMove(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
        moved = true
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // rows cannot be swiped
    }

    /**
     * clearView runs when the gesture ends. The flag is reset before moveDone, so a drag that
     * moved a row through several positions ends in exactly one moveDone call.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (moved) {
            moved = false
            itemMoveCallback.moveDone()
        }
    }
}
