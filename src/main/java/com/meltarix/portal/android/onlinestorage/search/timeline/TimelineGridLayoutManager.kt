/*
 * Subclasses GridLayoutManager to change two behaviours: an IndexOutOfBoundsException during
 * layout is logged as a Timber warning, and predictive item animations are turned off.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * Grid of the timeline. The timeline's list is replaced while pages load; a layout pass that finds
 * the adapter changed under it is skipped instead of crashing, the next pass lays out the new list.
 */
class TimelineGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.w(e, "Timeline changed during layout")
        }
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass for predictive animations, so
     * changed items use simple animations.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
