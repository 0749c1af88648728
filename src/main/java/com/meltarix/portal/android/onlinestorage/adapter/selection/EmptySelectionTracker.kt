/*
 * Implements CloudSelectionTracker for a list that never holds a selection. Every query answers
 * empty, zero, null or false, every change is ignored and reports false, and nothing is saved,
 * restored or observed.
 */
package com.meltarix.portal.android.onlinestorage.adapter.selection

import android.os.Bundle
import androidx.recyclerview.selection.SelectionTracker

/**
 * Tracker of a list in which nothing can be selected.
 */
class EmptySelectionTracker<T> : CloudSelectionTracker<T> {

    override fun getSelectedResources(): Set<T> = emptySet()

    override fun getSelectedResourcesCount(): Int = 0

    override fun getSelectedResource(): T? = null

    override fun isSelected(resource: T?): Boolean = false

    override fun hasSelection(): Boolean = false

    /**
     * False even for an empty list, where all zero items could count as selected.
     */
    override fun areAllItemsSelected(): Boolean = false

    override fun select(resource: T): Boolean = false

    override fun selectAll() {
    }

    override fun toggleSelection(resource: T): Boolean = false

    override fun clearSelection(): Boolean = false

    override fun onSaveInstanceState(state: Bundle) {
    }

    override fun onRestoreInstanceState(state: Bundle?) {
    }

    override fun addObserver(observer: SelectionTracker.SelectionObserver<*>) {
    }
}
