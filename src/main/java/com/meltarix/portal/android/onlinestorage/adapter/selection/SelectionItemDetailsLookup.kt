/*
 * A touch between rows, or on a holder that does not implement ItemDetailsExtractor, gives null,
 * which the selection library treats as no item.
 */
package com.meltarix.portal.android.onlinestorage.adapter.selection

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the item under a touch: the view holder there tells its own details.
 */
class SelectionItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {

    override fun getItemDetails(e: MotionEvent): ItemDetails<String>? {
        val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
        val holder = recyclerView.getChildViewHolder(view)
        return (holder as? ItemDetailsExtractor)?.extractItemDetails()
    }

    /**
     * A view holder whose item can be selected.
     */
    interface ItemDetailsExtractor {
        /**
         * Returning null here keeps that row out of selection by touch.
         */
        fun extractItemDetails(): ItemDetails<String>?
    }
}
