package com.meltarix.portal.android.onlinestorage.adapter.selection

import android.os.Bundle
import androidx.recyclerview.selection.SelectionTracker

/**
 * Selection of the items of one list, by item rather than by selection key.
 */
interface CloudSelectionTracker<T> {

    fun getSelectedResources(): Set<T>

    fun getSelectedResourcesCount(): Int

    fun getSelectedResource(): T?

    fun isSelected(resource: T?): Boolean

    fun hasSelection(): Boolean

    fun areAllItemsSelected(): Boolean

    fun select(resource: T): Boolean

    fun selectAll()

    fun toggleSelection(resource: T): Boolean

    fun clearSelection(): Boolean

    fun onSaveInstanceState(state: Bundle)

    fun onRestoreInstanceState(state: Bundle?)

    fun addObserver(observer: SelectionTracker.SelectionObserver<*>)
}
