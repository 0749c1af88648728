/*
 * Adapts a RecyclerView selection tracker, keyed by share hash strings, to the cloud selection
 * interface for external share items. The selected keys are held in the wrapped tracker, and this
 * class keeps no state of its own. Resources are recovered by matching the adapter's current
 * resource items against the selected keys. Results therefore reflect the adapter's list at the
 * moment of each call.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external.selection

import android.os.Bundle

import androidx.recyclerview.selection.SelectionTracker

import com.meltarix.portal.android.onlinestorage.adapter.selection.CloudSelectionTracker
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalShareListItem
import com.meltarix.portal.android.onlinestorage.shares.list.external.adapter.ExternalShareListAdapter

class ExternalShareListSelectionTracker(
    private val tracker: SelectionTracker<String>,
    private val adapter: ExternalShareListAdapter
) : CloudSelectionTracker<ExternalShareListItem.Resource> {

    /**
     * Copies the selection keys into a set once, then keeps the adapter's resource items whose
     * share hash is in that set; a selected key with no matching item yields nothing.
     */
    override fun getSelectedResources(): Set<ExternalShareListItem.Resource> =
        tracker.selection.toSet().let { selectedKeys ->
            adapter.getResourcesFromShareListItems()
                .filter { selectedKeys.contains(it.resource.shareHash) }
                .toSet()
        }

    /**
     * Counts the raw keys in the tracker rather than matched adapter items.
     */
    override fun getSelectedResourcesCount(): Int =
        tracker.selection.size()

    /**
     * Returns the first adapter item, in list order, whose share hash is selected, or null when
     * none match.
     */
    override fun getSelectedResource(): ExternalShareListItem.Resource? =
        tracker.selection.toSet().let { selectedKeys ->
            adapter.getResourcesFromShareListItems()
                .find { selectedKeys.contains(it.resource.shareHash) }
        }

    /**
     * A null resource passes a null key to the tracker.
     */
    override fun isSelected(resource: ExternalShareListItem.Resource?): Boolean =
        tracker.isSelected(resource?.resource?.shareHash)

    override fun hasSelection(): Boolean =
        tracker.hasSelection()

    /**
     * Compares counts only; for example, 3 selected keys against 3 selectable items gives true.
     */
    override fun areAllItemsSelected(): Boolean =
        adapter.getSelectableItemCount() == getSelectedResourcesCount()

    override fun select(resource: ExternalShareListItem.Resource): Boolean =
        tracker.select(resource.resource.shareHash)

    override fun selectAll() {
        // Makes one select call for the share hash of each resource item currently in the adapter.
        adapter.getResourcesFromShareListItems().forEach { resource ->
            tracker.select(resource.resource.shareHash)
        }
    }

    /**
     * Flips one item's state and returns whatever the tracker's deselect or select call returns.
     */
    override fun toggleSelection(resource: ExternalShareListItem.Resource): Boolean =
        resource.resource.shareHash.let { shareHash ->
            when {
                tracker.isSelected(shareHash) -> tracker.deselect(shareHash)
                else -> tracker.select(shareHash)
            }
        }

    override fun clearSelection(): Boolean =
        tracker.clearSelection()

    /**
     * Saving and restoring the selection is handled by the tracker.
     */
    override fun onSaveInstanceState(state: Bundle) =
        tracker.onSaveInstanceState(state)

    override fun onRestoreInstanceState(state: Bundle?) =
        tracker.onRestoreInstanceState(state)

    override fun addObserver(observer: SelectionTracker.SelectionObserver<*>) =
        tracker.addObserver(observer as SelectionTracker.SelectionObserver<String>)

}
