/*
 * Adapts a String-keyed RecyclerView SelectionTracker to CloudSelectionTracker over ResourceLight
 * items, identifying each item by its resourceId. Lookups that return resources filter the
 * adapter's loadedResources by the selected ids, so they can only return items that are currently
 * loaded. An observer registered in init caches whether anything is selected. It rebinds the whole
 * adapter only when that state turns on or off. The cached flag is saved and restored alongside
 * the tracker's own state.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.selection

import android.os.Bundle
import androidx.recyclerview.selection.SelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.CloudSelectionTracker
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.ResourceLight
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelinePagedAdapter

class TimelineSelectionTracker(
        private val tracker: SelectionTracker<String>,
        private val adapter: TimelinePagedAdapter
) : CloudSelectionTracker<ResourceLight> {

    object KEY {
        const val HAS_SELECTION = "HAS_SELECTION_KEY"
    }

    /**
     * Last known selection state, compared against the tracker to detect entering or leaving
     * selection mode.
     */
    private var hasSelection: Boolean = false

    init {
        tracker.addObserver(object : SelectionTracker.SelectionObserver<String>() {
            override fun onSelectionChanged() {
                updateSelectionModeIfNeeded()
            }

            override fun onSelectionRestored() {
                updateSelectionModeIfNeeded()
            }

            private fun updateSelectionModeIfNeeded() {
                // Only an empty/non-empty transition triggers a full rebind; adding to an existing
                // selection does not.
                if (tracker.hasSelection() != hasSelection) {
                    hasSelection = tracker.hasSelection()
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun getSelectedResources(): Set<ResourceLight> {
        // Copied into a set so checking each loaded resource's id is a hash lookup.
        val selectedResourceIds = tracker.selection.toSet()
        val selectedResources = adapter.loadedResources.filter { selectedResourceIds.contains(it.resourceId) }
        return selectedResources.toSet()
    }

    override fun getSelectedResourcesCount(): Int = tracker.selection.size()

    override fun getSelectedResource(): ResourceLight? {
        val selectedResourceIds = tracker.selection.toSet()
        // Returns the first match in adapter order, or null when no loaded resource is selected.
        return adapter.loadedResources.firstOrNull { selectedResourceIds.contains(it.resourceId) }
    }

    override fun isSelected(resource: ResourceLight?) = tracker.isSelected(resource?.resourceId)

    override fun hasSelection() = tracker.hasSelection()

    override fun areAllItemsSelected() = adapter.itemCount == tracker.selection.size()

    override fun select(resource: ResourceLight): Boolean = tracker.select(resource.resourceId)

    override fun selectAll() {
        // Selects only resources currently loaded in the adapter.
        adapter.loadedResources.forEach { tracker.select(it!!.resourceId) }
    }

    /**
     * Returns the tracker's Boolean result from whichever of deselect or select runs.
     */
    override fun toggleSelection(resource: ResourceLight) =
            if (tracker.isSelected(resource.resourceId)) {
                tracker.deselect(resource.resourceId)
            } else {
                tracker.select(resource.resourceId)
            }

    override fun clearSelection(): Boolean = tracker.clearSelection()

    override fun onSaveInstanceState(state: Bundle) {
        state.putBoolean(KEY.HAS_SELECTION, hasSelection)
        tracker.onSaveInstanceState(state)
    }

    override fun onRestoreInstanceState(state: Bundle?) {
        // A null bundle yields false. The flag is set before the tracker restores, so
        // onSelectionRestored compares against the restored value and skips the rebind if it
        // matches.
        hasSelection = state?.getBoolean(KEY.HAS_SELECTION, false) ?: false
        tracker.onRestoreInstanceState(state)
    }

    /**
     * The observer is cast to a String-keyed one to match the wrapped tracker.
     */
    override fun addObserver(observer: SelectionTracker.SelectionObserver<*>) = tracker.addObserver(observer as SelectionTracker.SelectionObserver<String>)
}
