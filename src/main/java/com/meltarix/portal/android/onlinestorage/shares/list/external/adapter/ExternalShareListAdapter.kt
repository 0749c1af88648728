/*
 * Shows a mixed list of share rows and section headers in a RecyclerView. Each row's type comes
 * from the item's class: Section items use the section holder, and every other item uses the
 * injected holder creator. setList swaps in a new list and uses DiffUtil so that only changed rows
 * are redrawn. Selection state comes from the SelectionChecker at bind time, and the adapter does
 * not store it. Helper methods give callers positions, counts and the Resource items, with headers
 * left out.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalShareListItem

class ExternalShareListAdapter(
    private val externalShareListViewHolderCreator: ViewHolderCreator<ExternalShareListViewHolder>,
    private val selectionChecker: SelectionChecker<ExternalShareListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole in setList and never changed in place. A list passed in should not be
     * changed by the caller afterwards.
     */
    private var shares: List<ExternalShareListItem> = ArrayList()

    /**
     * Payloads are ignored, so a partial update still rebinds the whole row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_SHARE -> (holder as ExternalShareListViewHolder).bind(
                getItem(position) as ExternalShareListItem.Resource,
                selectionChecker.isSelected(getItem(position))
            )

            VIEW_TYPE_SECTION -> (holder as ExternalShareListSectionViewHolder).bind(
                getItem(position) as ExternalShareListItem.Section
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SHARE -> externalShareListViewHolderCreator.create(parent)
            VIEW_TYPE_SECTION -> ExternalShareListSectionViewHolder.create(parent)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * Any item that is not a Section counts as a share row. onBindViewHolder then casts it to
     * Resource.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ExternalShareListItem.Section) VIEW_TYPE_SECTION else VIEW_TYPE_SHARE

    /**
     * Gives a Resource the hash of its shareHash and a Section its type's intValue. Two different
     * share hashes with the same hashCode, or one that equals a section's intValue, get the same
     * id.
     */
    override fun getItemId(position: Int): Long {
        return when (val item = getItem(position)) {
            is ExternalShareListItem.Resource -> item.resource.shareHash.hashCode().toLong()
            is ExternalShareListItem.Section -> item.type.intValue.toLong()
            else -> -1L
        }
    }

    override fun getItemCount() = shares.size

    fun getItem(position: Int) = shares[position]

    /**
     * Linear search that skips headers. It returns NO_POSITION (-1) when the hash is not in the
     * list.
     */
    fun getPosition(shareHash: String): Int {
        for ((index, item) in shares.withIndex()) {
            if (item is ExternalShareListItem.Resource && shareHash == item.resource.shareHash) {
                return index
            }
        }

        return RecyclerView.NO_POSITION
    }

    /**
     * The diff is worked out against the old list before the field is replaced. The field must
     * hold the new list before dispatch, because the notify calls it makes can bind rows by
     * reading getItem.
     */
    fun setList(newShares: List<ExternalShareListItem>) {
        val diff = DiffUtil.calculateDiff(ExternalShareListItemDiff(shares, newShares))
        shares = newShares
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Counts only Resource rows, so a list of 2 headers and 5 shares gives 5.
     */
    fun getSelectableItemCount(): Int =
        shares.filter { it is ExternalShareListItem.Resource }.size

    fun getResourcesFromShareListItems(): List<ExternalShareListItem.Resource> =
        shares.filterIsInstance<ExternalShareListItem.Resource>()

    /**
     * Headers count here, so a list with only section rows is not empty.
     */
    fun isEmpty(): Boolean =
        shares.isEmpty()

    companion object {
        private const val VIEW_TYPE_SHARE = 0
        private const val VIEW_TYPE_SECTION = 1
    }
}
