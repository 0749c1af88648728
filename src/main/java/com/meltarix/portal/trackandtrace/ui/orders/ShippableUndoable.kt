package com.meltarix.portal.trackandtrace.ui.orders

/**
 * A swiped-away order or single mail that the undo bar can bring back: its order id, the uids of
 * its mails and whether the (single) mail was starred, so the star is set again.
 */
data class ShippableUndoable(
    val genericOrderId: String,
    val mailIds: List<String>,
    val isStarred: Boolean
)
