/*
 * Feeds a RecyclerView with one flat list that mixes section headers and share resources. setList
 * diffs the old and new lists and dispatches the changes. Binding reads selection state from the
 * injected checker each time a row binds. Share rows use holders from the injected creator
 * together with the list Glide request builder provider, which is handed to holders again when
 * they are recycled. Section rows use InternalShareListSectionViewHolder.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.android.onlinestorage.adapter.AbstractResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.OnRecycleListener
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalShareListItem

class InternalShareListAdapter(
    private val listGlideRequestBuilderProvider: ListGlideRequestBuilderProvider,
    private val shareListViewHolderCreator: ViewHolderCreator<AbstractResourceViewHolder>,
    private val shareListSelectionChecker: SelectionChecker<InternalShareListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole in setList, never changed in place.
     */
    private var shares: List<InternalShareListItem> = ArrayList()

    override fun getItemCount(): Int =
        shares.size

    fun getItem(position: Int): InternalShareListItem =
        shares[position]

    fun getItems(): List<InternalShareListItem> =
        shares

    /**
     * Counts only resource rows, so section headers are left out; 2 sections plus 5 shares gives
     * 5.
     */
    fun getSelectableItemCount(): Int =
        shares.filterIsInstance<InternalShareListItem.Resource>().size

    fun setList(newShares: List<InternalShareListItem>) {
        // The diff is computed against the old list before shares is reassigned and dispatched
        // after it. The notifications then match the data the adapter reports.
        val diffResult = DiffUtil.calculateDiff(InternalShareListItemDiff(shares, newShares))
        shares = newShares
        diffResult.dispatchUpdatesTo(this)
    }

    fun isEmpty(): Boolean {
        return shares.isEmpty()
    }

    fun getResourcesFromShareListItems(): List<Resource> {
        return shares.filterIsInstance<InternalShareListItem.Resource>().map { it.resource }
    }

    /**
     * Scans the resource rows in order by resource id and returns the index of the first match, or
     * -1 when nothing matches, including on an empty list.
     */
    fun getPosition(resourceId: String): Int {
        shares.forEachIndexed { index, listItem ->
            if (listItem is InternalShareListItem.Resource && resourceId == listItem.resource.resourceId) {
                return index
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SHARE ->
                shareListViewHolderCreator.create(parent, listGlideRequestBuilderProvider)
            VIEW_TYPE_SECTION ->
                InternalShareListSectionViewHolder.create(parent)
            else ->
                throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every item that is not a section is treated as a share row.
        return when (getItem(position)) {
            is InternalShareListItem.Section ->
                VIEW_TYPE_SECTION
            else ->
                VIEW_TYPE_SHARE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The creator's holder is cast to InternalShareListViewHolder, so the creator must
            // produce that type for share rows.
            VIEW_TYPE_SHARE -> {
                (holder as InternalShareListViewHolder).bind(
                    (getItem(position) as InternalShareListItem.Resource).resource,
                    shareListSelectionChecker.isSelected(getItem(position)),
                    shareListSelectionChecker.isInSelectionMode()
                )
            }
            VIEW_TYPE_SECTION -> {
                (holder as InternalShareListSectionViewHolder).bind(
                    getItem(position) as InternalShareListItem.Section
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so a partial update rebinds the whole row.
        onBindViewHolder(holder, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Holders implementing OnRecycleListener receive the provider before the default recycling
        // runs.
        if (holder is OnRecycleListener) {
            holder.onRecycle(listGlideRequestBuilderProvider)
        }
        super.onViewRecycled(holder)
    }

    override fun getItemId(position: Int): Long {
        // Resource rows use the hash of their resource id; section rows use the integer value of
        // their type.
        return when (val item = getItem(position)) {
            is InternalShareListItem.Resource -> item.resource.resourceId.hashCode().toLong()
            is InternalShareListItem.Section -> item.type.intValue.toLong()
            else -> RecyclerView.NO_ID
        }
    }

    companion object {
        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val VIEW_TYPE_SHARE = 0
        private const val VIEW_TYPE_SECTION = 1
    }
}
