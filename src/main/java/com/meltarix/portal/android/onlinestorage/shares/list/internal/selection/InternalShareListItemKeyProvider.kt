/*
 * Maps rows of the internal shares list to selection keys and back for the RecyclerView selection
 * library, reading the adapter's current items on each call. SCOPE_MAPPED promises a key for any
 * position, not only for the visible ones.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal.selection

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalShareListItem
import com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter.InternalShareListAdapter

/**
 * Selection keys of the internal shares list: the resource id of each resource row. Section rows
 * have no key and so cannot be selected.
 */
class InternalShareListItemKeyProvider(
    private val adapter: InternalShareListAdapter
) : ItemKeyProvider<String>(SCOPE_MAPPED) {

    override fun getKey(position: Int): String? {
        // Out-of-range positions, for example stale ones after the list shrank, give no key
        // instead of failing.
        if (position < 0 || position >= adapter.itemCount) {
            return null
        }
        return (adapter.getItem(position) as? InternalShareListItem.Resource)?.resource?.resourceId
    }

    override fun getPosition(key: String): Int {
        val position = adapter.getPosition(key)
        return if (position < 0) RecyclerView.NO_POSITION else position
    }
}
