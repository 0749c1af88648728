/*
 * Wraps the deleted order's id, mail uids and star flag in a ShippableUndoable and hands it to the
 * view model's swipe undo handler.
 */
package com.meltarix.portal.trackandtrace.ui.orders.viewmodel

import com.meltarix.portal.trackandtrace.ui.orders.ShippableUndoable

/**
 * After an order or mail has been marked deleted, offers it for undo: it joins the batch of the
 * undo bar (or starts a new one when no bar is shown).
 */
internal fun deleteShippableFollowUp(
    viewModel: ShoppingListViewModel,
    genericOrderId: String,
    mailUids: List<String>,
    isStarred: Boolean
) {
    viewModel.swipeUndoHandler.addUndoable(ShippableUndoable(genericOrderId, mailUids, isStarred))
}
