/*
 * Keeps a SwipeRefreshLayout's enabled state in step with two inputs: the owner's flag and whether
 * anything is selected. coordinate must be called once to register the observer and set the first
 * state. After that, both selection events and changes to the flag recompute the state at once.
 */
package com.meltarix.portal.android.onlinestorage.adapter.selection

import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull to refresh is off while items are selected (a drag would select instead) and while the
 * owner does not allow it ([canEnableSwipeToRefresh]).
 */
class SelectionSwipeRefreshCoordinator<T>(
    private val selectionTracker: CloudSelectionTracker<T>,
    private val recyclerView: RecyclerView,
    private val swipeRefreshLayout: SwipeRefreshLayout
) {

    var canEnableSwipeToRefresh: Boolean = true
        set(value) {
            // The field is stored before update reads it.
            field = value
            update()
        }

    fun coordinate() {
        selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<Any>() {
            override fun onSelectionChanged() {
                update()
            }

            override fun onSelectionRestored() {
                update()
            }
        })
        update()
    }

    private fun update() {
        val enable = canEnableSwipeToRefresh && !selectionTracker.hasSelection()
        // Writes only on a change, so repeated selection events leave the layout alone.
        if (swipeRefreshLayout.isEnabled != enable) {
            swipeRefreshLayout.isEnabled = enable
        }
    }
}
