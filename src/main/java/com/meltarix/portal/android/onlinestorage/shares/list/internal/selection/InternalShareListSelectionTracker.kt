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
     * Selection keys are resource ids; only resources still present in the adapter are returned,
     * so ids of removed items are dropped.
     */
    override val selectedResources: Set<Resource>
        get() = tracker.selection
            .toSet()
            .let { strings ->
                adapter.resourcesFromShareListItems
                    .filter { strings.contains(it.resourceId)}
                    .toSet()
            }

    /**
     * This counts raw keys, so it can exceed the size of selectedResources if a selected id is no
     * longer in the adapter.
     */
    override val selectedResourcesCount: Int
        get() = tracker.selection.size()

    /**
     * Returns the first selected resource in adapter order, or null when nothing selected is in
     * the list.
     */
    override val selectedResource: Resource?
        get() = tracker.selection.toSet().let { strings ->
            adapter.resourcesFromShareListItems.firstOrNull { strings.contains(it.resourceId) }
        }

    override fun isSelected(resource: Resource?): Boolean {
        return tracker.isSelected(resource?.resourceId)
    }

    override fun hasSelection(): Boolean {
        return tracker.hasSelection()
    }

    override fun areAllItemsSelected(): Boolean {
        // Compares against the raw key count, so a stale selected id can make this true or false
        // wrongly.
        return adapter.selectableItemCount == selectedResourcesCount
    }

    override fun select(resource: Resource): Boolean {
        return tracker.select(resource.resourceId)
    }

    override fun selectAll() {
        adapter.resourcesFromShareListItems.forEach {
            tracker.select(it.resourceId)
        }
    }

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
        tracker.onSaveInstanceState(state)
    }

    override fun onRestoreInstanceState(state: Bundle?) {
        tracker.onRestoreInstanceState(state)
    }

    /**
     * The tracker is keyed by String, so the observer must observe String keys for this cast to
     * hold at runtime.
     */
    override fun addObserver(observer: SelectionTracker.SelectionObserver<*>) {
        @Suppress("UNCHECKED_CAST")
        tracker.addObserver(observer as SelectionTracker.SelectionObserver<String>)
    }
}
