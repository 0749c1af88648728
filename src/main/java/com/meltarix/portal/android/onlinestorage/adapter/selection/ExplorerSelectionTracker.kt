/*
 * Adapts a String-keyed RecyclerView SelectionTracker to CloudSelectionTracker of Resource by
 * mapping each resource to its resourceId, and mapping ids back through the adapter's current
 * items. On construction it hooks two sources of events. Any adapter list update ends a drag
 * selection in progress, and removals also deselect the removed ids. Tracker changes trigger a
 * full adapter rebind, but only when selection mode switches on or off. The cached mode flag is
 * saved and restored together with the tracker's own state.
 */
package com.meltarix.portal.android.onlinestorage.adapter.selection

import android.os.Bundle

import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.android.onlinestorage.adapter.ResourceAdapter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.utils.TouchEventDispatcher

internal class ExplorerSelectionTracker(
    private val tracker: SelectionTracker<String>,
    private val adapter: ResourceAdapter,
    private val recyclerView: RecyclerView
) :
    CloudSelectionTracker<Resource> {

    /**
     * Last known selection mode. It is compared with the tracker so that selecting the first item
     * or deselecting the last rebinds the adapter, while toggling further items does not.
     */
    private var hasSelection: Boolean = false

    init {
        // Every list update calls stopDragSelection, which goes through
        // TouchEventDispatcher.actionUp on the RecyclerView, because positions under a drag may
        // have shifted.
        adapter.setListUpdateCallback(object : ListUpdateCallback {
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                stopDragSelection()
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                stopDragSelection()
            }

            override fun onInserted(position: Int, count: Int) {
                stopDragSelection()
            }

            override fun onRemoved(startPosition: Int, count: Int) {
                stopDragSelection()
                // The end is exclusive, so removing 2 items at position 5 deselects positions 5
                // and 6.
                val endPosition = startPosition + count

                for (position in startPosition until endPosition) {
                    tracker.deselect(adapter.getItem(position).resourceId)
                }
            }
        })
        tracker.addObserver(object : SelectionTracker.SelectionObserver<String>() {
            override fun onSelectionChanged() {
                updateSelectionModeIfNeeded()
            }

            override fun onSelectionRestored() {
                updateSelectionModeIfNeeded()
            }

            private fun updateSelectionModeIfNeeded() {
                // Reads hasSelection on the tracker, not the cached field, so the rebind happens
                // only on a real change of mode.
                if (tracker.hasSelection() != hasSelection) {
                    hasSelection = tracker.hasSelection()
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun stopDragSelection() {
        TouchEventDispatcher.actionUp(recyclerView)
    }

    /**
     * Tracker ids with no matching adapter item are dropped, so this set can be smaller than
     * getSelectedResourcesCount.
     */
    override fun getSelectedResources(): Set<Resource> {
        val selection = tracker.selection
        val selectionIds = selection.toSet()
        return adapter.items.filter { resource ->
            selectionIds.contains(resource.resourceId)
        }.toSet()
    }

    override fun getSelectedResourcesCount(): Int {
        return tracker.selection.size()
    }

    /**
     * Returns the first selected resource in adapter order, or null when no adapter item matches.
     */
    override fun getSelectedResource(): Resource? {
        val selection = tracker.selection
        val selectionIds = selection.toSet()
        return adapter.items.firstOrNull { resource ->
            selectionIds.contains(resource.resourceId)
        }
    }

    override fun isSelected(resource: Resource?): Boolean {
        return tracker.isSelected(resource?.resourceId)
    }

    override fun hasSelection(): Boolean {
        return tracker.hasSelection()
    }

    /**
     * Decided by count alone: 3 adapter items and 3 selected ids return true.
     */
    override fun areAllItemsSelected(): Boolean {
        return adapter.itemCount == tracker.selection.size()
    }

    override fun select(resource: Resource): Boolean {
        return tracker.select(resource.resourceId)
    }

    override fun selectAll() {
        adapter.items.forEach { resource ->
            tracker.select(resource.resourceId)
        }
    }

    /**
     * Returns whatever the tracker's select or deselect call reports.
     */
    override fun toggleSelection(resource: Resource): Boolean {
        return if (tracker.isSelected(resource.resourceId)) {
            tracker.deselect(resource.resourceId)
        } else {
            tracker.select(resource.resourceId)
        }
    }

    override fun clearSelection(): Boolean {
        return tracker.clearSelection()
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putBoolean(KEY.HAS_SELECTION, hasSelection)
        tracker.onSaveInstanceState(state)
    }

    /**
     * A null state, or a state without the key, restores selection mode as off before the tracker
     * restores its ids.
     */
    override fun onRestoreInstanceState(state: Bundle?) {
        hasSelection = state?.getBoolean(KEY.HAS_SELECTION, false) ?: false
        tracker.onRestoreInstanceState(state)
    }

    /**
     * The unchecked cast assumes the observer handles String keys, matching this tracker's key
     * type.
     */
    override fun addObserver(observer: SelectionTracker.SelectionObserver<*>) {
        @Suppress("UNCHECKED_CAST")
        tracker.addObserver(observer as SelectionTracker.SelectionObserver<String>)
    }

    internal object KEY {
        const val HAS_SELECTION = "HAS_SELECTION_KEY"
    }
}
