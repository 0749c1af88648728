/*
 * Maps adapter positions to shareHash keys and back for the selection library, asking the adapter
 * on each call. SCOPE_MAPPED lets the library ask about any position, not only rows on screen.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external.selection

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalShareListItem
import com.meltarix.portal.android.onlinestorage.shares.list.external.adapter.ExternalShareListAdapter

/**
 * Selection keys of the external shares list: the shareHash of each resource row. Section rows have
 * no key and so cannot be selected.
 */
class ExternalShareListItemKeyProvider(
    private val adapter: ExternalShareListAdapter
) : ItemKeyProvider<String>(SCOPE_MAPPED) {

    override fun getKey(position: Int): String? {
        // Positions outside the adapter give null rather than reaching getItem; for example,
        // position 5 in a five-row list gives null.
        if (position < 0 || position >= adapter.itemCount) {
            return null
        }
        return (adapter.getItem(position) as? ExternalShareListItem.Resource)?.resource?.shareHash
    }

    override fun getPosition(key: String): Int {
        val position = adapter.getPosition(key)
        // The adapter's position is returned as it is; NO_POSITION means the key is not in the
        // list.
        return if (position == RecyclerView.NO_POSITION) RecyclerView.NO_POSITION else position
    }
}
