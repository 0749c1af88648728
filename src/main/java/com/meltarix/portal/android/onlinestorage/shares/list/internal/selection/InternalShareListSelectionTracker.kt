/*
 * Adapts a RecyclerView SelectionTracker keyed by resourceId strings to the CloudSelectionTracker
 * interface for Resources. Calls that take or return resources convert through the resourceId, and
 * results are mapped back by looking up the adapter's current resources. A selected key with no
 * matching resource in the adapter is counted by getSelectedResourcesCount but left out of
 * getSelectedResources. Selection state survives configuration changes only if onSaveInstanceState
 * and onRestoreInstanceState are forwarded here.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal.selection

import android.os.Bundle

import androidx.recyclerview.selection.SelectionTracker

import com.meltarix.portal.android.onlinestorage.adapter.selection.CloudSelectionTracker
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter.InternalShareListAdapter

class InternalShareListSelectionTracker(
    private val tracker: SelectionTracker<String>,
    private val adapter: InternalShareListAdapter
) : CloudSelectionTracker<Resource> {

    /**
     * The selected keys are copied into a Set, then the adapter's resources are kept in adapter
     * order when their resourceId is in that set.
     */
    override fun getSelectedResources(): Set<Resource> =
        tracker.selection
            .toSet()
            .let { strings ->
                adapter.getResourcesFromShareListItems()
                    .filter { strings.contains(it.resourceId)}
                    .toSet()
            }

    override fun getSelectedResourcesCount(): Int =
        tracker.selection.size()

    /**
     * Returns the first match in adapter order, not in the order of selection; null if nothing is
     * selected or no key matches.
     */
    override fun getSelectedResource(): Resource? =
        tracker.selection.toSet().let { strings ->
            adapter.getResourcesFromShareListItems().firstOrNull { strings.contains(it.resourceId) }
        }

    override fun isSelected(resource: Resource?): Boolean {
        return tracker.isSelected(resource?.resourceId)
    }

    override fun hasSelection(): Boolean {
        return tracker.hasSelection()
    }

    override fun areAllItemsSelected(): Boolean {
        // Compares counts only: with 3 selectable items and 3 selected keys this is true, so it
        // relies on the selection holding only selectable keys.
        return adapter.getSelectableItemCount() == getSelectedResourcesCount()
    }

    override fun select(resource: Resource): Boolean {
        return tracker.select(resource.resourceId)
    }

    override fun selectAll() {
        // Selects resources one at a time, so observers may be notified once per newly selected
        // item.
        adapter.getResourcesFromShareListItems().forEach {
            tracker.select(it.resourceId)
        }
    }

    override fun toggleSelection(resource: Resource): Boolean {
        // Returns the tracker's result for deselect or select, which reports whether the selection
        // changed.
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
        tracker.onSaveInstanceState(state)
    }

    override fun onRestoreInstanceState(state: Bundle?) {
        tracker.onRestoreInstanceState(state)
    }

    override fun addObserver(observer: SelectionTracker.SelectionObserver<*>) {
        @Suppress("UNCHECKED_CAST")
        tracker.addObserver(observer as SelectionTracker.SelectionObserver<String>)
    }
}
