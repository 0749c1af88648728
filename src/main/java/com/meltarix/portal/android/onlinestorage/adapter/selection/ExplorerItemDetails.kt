/*
 * Gives the RecyclerView selection library a row's position and its Resource's resourceId, so that
 * rows are selected by id rather than by position.
 */
package com.meltarix.portal.android.onlinestorage.adapter.selection

import androidx.recyclerview.selection.ItemDetailsLookup

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

internal class ExplorerItemDetails internal constructor(
    private val itemPosition: Int,
    private val explorerItem: Resource?
) : ItemDetailsLookup.ItemDetails<String>() {

    override fun getPosition() = itemPosition

    /**
     * A null Resource yields a null key.
     */
    override fun getSelectionKey() = explorerItem?.resourceId
}
