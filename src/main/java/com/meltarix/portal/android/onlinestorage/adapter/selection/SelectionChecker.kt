/*
 * ResourceAdapter calls both methods at each bind and passes the answers to the holder's bind.
 */
package com.meltarix.portal.android.onlinestorage.adapter.selection

/**
 * Answers an adapter's question how to draw an item: whether it is selected, and whether the list
 * is in selection mode at all.
 */
interface SelectionChecker<T> {

    fun isSelected(item: T): Boolean

    fun isInSelectionMode(): Boolean
}
