/*
 * Reads ResourceAdapter.items on every call, so keys follow the latest setList; a lookup by key is
 * a linear search.
 */
package com.meltarix.portal.android.onlinestorage.adapter.selection

import androidx.recyclerview.selection.ItemKeyProvider
import com.meltarix.portal.android.onlinestorage.adapter.ResourceAdapter

/**
 * Selection keys of the explorer lists: the resource ids of the adapter's items.
 */
class ExplorerItemKeyProvider(private val adapter: ResourceAdapter) : ItemKeyProvider<String>(SCOPE_MAPPED) {

    /**
     * An out-of-range position gives a null key.
     */
    override fun getKey(position: Int): String? = adapter.items.getOrNull(position)?.resourceId

    /**
     * A key no longer in the list gives -1.
     */
    override fun getPosition(key: String): Int = adapter.items.indexOfFirst { it.resourceId == key }
}
