/*
 * Describes one row of the external shares list to the selection library. Keys are Strings, so a
 * row can be keyed by its shareHash.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external.selection

import androidx.recyclerview.selection.ItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalShareListItem

/**
 * Position and key of one row for the selection library; section rows yield a null key, which makes
 * them unselectable.
 */
class ExternalShareItemDetails(
    private val itemPosition: Int,
    private val item: ExternalShareListItem?
) : ItemDetailsLookup.ItemDetails<String>() {

    override fun getPosition(): Int = itemPosition

    /**
     * A null item, or any row that is not a Resource, gives null.
     */
    override fun getSelectionKey(): String? = (item as? ExternalShareListItem.Resource)?.resource?.shareHash
}
