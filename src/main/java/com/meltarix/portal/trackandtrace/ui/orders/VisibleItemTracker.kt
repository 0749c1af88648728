/*
 * Reports each list item once as it comes fully into view. On every scroll, the tracker asks the
 * LinearLayoutManager for the completely visible range and asks the adapter for each position's
 * id. It passes ids not seen before to the callback. The set of seen ids lives as long as the
 * tracker.
 */
package com.meltarix.portal.trackandtrace.ui.orders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Implemented by a list adapter: the id (order id or mail uid) of the item at an adapter position,
 * empty for rows without one.
 */
interface ItemUuidCallback {
    fun getItemUuid(position: Int): String
}

/**
 * Told once per item id when the item has been scrolled into view.
 */
interface VisibleItemCallback {
    fun trackItem(uuid: String)
}

/**
 * Reports every item that becomes visible in the list once (per tracker, which the fragment keeps
 * across view recreation). Works with a LinearLayoutManager and an adapter implementing
 * ItemUuidCallback.
 */
class VisibleItemTracker(private val callback: VisibleItemCallback) : RecyclerView.OnScrollListener() {

    private val trackedUuids = HashSet<String>()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val uuidCallback = recyclerView.adapter as? ItemUuidCallback ?: return
        // Only rows shown whole count, so a row peeking in at the edge is reported later, once it
        // is fully visible.
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return
        }
        for (position in first..last) {
            val uuid = uuidCallback.getItemUuid(position)
            // Empty ids are skipped, and HashSet.add returns false for a repeat, so scrolling back
            // to an id already seen sends nothing.
            if (uuid.isNotEmpty() && trackedUuids.add(uuid)) {
                callback.trackItem(uuid)
            }
        }
    }
}
