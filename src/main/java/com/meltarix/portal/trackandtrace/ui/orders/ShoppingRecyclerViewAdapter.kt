/*
 * Turns a paged list of shippables (orders and mails) into RecyclerView rows, with an optional PCL
 * message row at position 0 and an optional network-state row after the last paged item.
 * getItemViewType maps each adapter position to a view type, and onCreateViewHolder and
 * onBindViewHolder both dispatch on that type. getRealItemPosition removes the one-row shift the
 * PCL row causes before any paged item is read. setPclMessage, closePcl and setNetworkState change
 * the shared pclMessage and networkState fields, which also changes getItemCount. DIFF_CALLBACK
 * tells the paging adapter when items are the same and when they must be rebound.
 */
package com.meltarix.portal.trackandtrace.ui.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.ui.PCLActionDelegate
import com.meltarix.portal.android.mail.trackandtrace.EmptyOrder
import com.meltarix.portal.android.mail.trackandtrace.Mail
import com.meltarix.portal.android.mail.trackandtrace.Order
import com.meltarix.portal.android.mail.trackandtrace.Shippable
import com.meltarix.portal.android.mail.trackandtrace.paging.NetworkState
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.trackandtrace.OrderConverter
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView
import com.meltarix.portal.ui.maillist.view.adapter.MailPCLListItemViewHolder
import com.meltarix.portal.ui.utils.MailTimeFormatter

import de.web.mobile.android.mail.R

import timber.log.Timber

/**
 * getItemViewType returns these values and the when blocks in this adapter dispatch on them, so
 * each value must differ from the others.
 */
const val VIEW_TYPE_ORDER = 1
private const val VIEW_TYPE_PCL = 2
private const val VIEW_TYPE_NETWORK_STATE = 3
const val VIEW_TYPE_MAIL = 4
const val VIEW_TYPE_EMPTY = 5

/**
 * {@link RecyclerView.Adapter} that can adapt {@link Order}, {@link Mail} objects from a {@link PagedList} to a
 * {@link androidx.recyclerview.widget.RecyclerView}.
 */
class ShoppingRecyclerViewAdapter(
    private val pclActionDelegate: PCLActionDelegate,
    private val contactBadgeHelper: ContactBadgeHelper,
    private val shipmentViewEventHandler: (String, String, String) -> Unit,
    private val orderConverter: OrderConverter,
    private val parcelTrackingActive: Boolean,
    private val showAttachmentInMailList: Boolean,
    private val attachmentClickListener: MailListAttachmentView.ClickListener,
    private val mailTimeFormatter: MailTimeFormatter,
    private val itemClickCallback: (ShoppingListItemClickType) -> Unit,
    private val retryCallback: () -> Unit
) : PagedListAdapter<Shippable, RecyclerView.ViewHolder>(DIFF_CALLBACK), ItemUuidCallback {
    /**
     * A null or LOADED state means there is no status row; any other state adds one row after the
     * last paged item.
     */
    private var networkState: NetworkState? = null
    /**
     * When this is non-null, the PCL row sits at position 0 and every paged item moves down by
     * one.
     */
    private var pclMessage: PCLMessage? = null

    /**
     * VIEW_TYPE_EMPTY gets a bare View with nothing to bind, and any view type outside the five
     * constants throws.
     */
    override fun onCreateViewHolder(root: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(root.context)
        return when (viewType) {
            VIEW_TYPE_ORDER -> ShoppingItemViewHolder(layoutInflater.inflate(R.layout.shopping_item, root, false),contactBadgeHelper,parcelTrackingActive,shipmentViewEventHandler,itemClickCallback)
            // The holder's close callback calls closePcl, which removes the PCL row and redraws
            // the whole list.
            VIEW_TYPE_PCL -> MailPCLListItemViewHolder(layoutInflater.inflate(R.layout.mail_pcl_list_item, root, false),pclActionDelegate){closePcl()}
            VIEW_TYPE_MAIL -> ShoppingListMailItemViewHolder(layoutInflater.inflate(R.layout.mail_list_item, root, false), contactBadgeHelper, showAttachmentInMailList, attachmentClickListener,itemClickCallback,mailTimeFormatter)
            VIEW_TYPE_NETWORK_STATE -> NetworkStateItemViewHolder.create(root,retryCallback)
            VIEW_TYPE_EMPTY->EmptyItemViewHolder(View(root.context))
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * Mail holders release their resources here before RecyclerView reuses them for another row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ShoppingListMailItemViewHolder) {
            holder.disposeResources()
        }
    }

    /**
     * The type checks on the item leave the holder unbound if the item at that position no longer
     * has the expected subtype.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_ORDER -> {
                val item = getItem(getRealItemPosition(position))
                if (item is Order) {
                    (viewHolder as ShoppingItemViewHolder).bind(orderConverter.convertOrderToRepresentation(item))
                }
            }
            VIEW_TYPE_PCL -> {
                val pclMessage: PCLMessage? = this.pclMessage
                // If the message was cleared after the row was laid out, the PCL holder hides
                // itself instead of binding.
                pclMessage?.let {
                    (viewHolder as MailPCLListItemViewHolder).bindPclMessage(
                        it
                    )
                }?: (viewHolder as MailPCLListItemViewHolder).hideView()
            }
            VIEW_TYPE_MAIL -> {
                val item = getItem(getRealItemPosition(position))
                if (item is Mail) {
                    (viewHolder as ShoppingListMailItemViewHolder).bind(
                        orderConverter.convertMailToRepresentation(
                            item,
                            contactBadgeHelper
                        )
                    )
                }
            }
            VIEW_TYPE_NETWORK_STATE -> (viewHolder as NetworkStateItemViewHolder).bindTo(networkState)
        }
    }

    /**
     * The order of checks matters. For example, with a PCL message, three paged items and a
     * LOADING state, itemCount is 5: position 0 is the PCL row, positions 1 to 3 are items 0 to 2,
     * and position 4 is the status row. A null placeholder or an EmptyOrder falls through to
     * VIEW_TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isPositionOutsideList(position) -> VIEW_TYPE_EMPTY
            isPclItemAtPosition(position) -> VIEW_TYPE_PCL
            isNetworkStateItemAtPosition(position) -> VIEW_TYPE_NETWORK_STATE
            getItem(getRealItemPosition(position)) is Mail -> VIEW_TYPE_MAIL
            getItem(getRealItemPosition(position)) is Order -> VIEW_TYPE_ORDER
            else -> VIEW_TYPE_EMPTY
        }
    }

    private fun isPositionOutsideList(position: Int): Boolean {
        return (position < 0 || position >= itemCount)
    }

    private fun isPclItemAtPosition(position: Int): Boolean {
        return (position == 0 && hasPclRow())
    }

    private fun isNetworkStateItemAtPosition(position: Int): Boolean {
        // The status row is always the last position: the paged count, plus one when the PCL row
        // is present.
        return (position == (if (hasPclRow()) super.getItemCount() + 1 else super.getItemCount()) && hasNetworkStateRow())
    }

    override fun getItemCount(): Int {
        // The total is the paged item count plus at most two extra rows, one for PCL and one for
        // network state.
        return super.getItemCount() + (if (hasPclRow()) 1 else 0) + (if (hasNetworkStateRow()) 1 else 0)
    }

    /**
     * This converts an adapter position to a paged-list index. With the PCL row present, position
     * 3 becomes index 2; without it, the position is unchanged.
     */
    private fun getRealItemPosition(pos: Int): Int {
        return pos - if (hasPclRow()) 1 else 0
    }

    /**
     * Returns the mail uid or order id for content rows and an empty string for all other rows.
     */
    override fun getItemUuid(position: Int): String {
        Timber.v("getItemUuid %s", position)
        when (getItemViewType(position)) {
            VIEW_TYPE_PCL, VIEW_TYPE_NETWORK_STATE, VIEW_TYPE_EMPTY -> return ""
            VIEW_TYPE_MAIL -> {
                val item: Shippable? = getItem(getRealItemPosition(position))
                // The safe cast and the Elvis return handle a null or mismatched item, which gives
                // an empty string.
                return (item as? Mail)?.mailUid ?: return ""
            }
            VIEW_TYPE_ORDER -> {
                val item: Shippable? = getItem(getRealItemPosition(position))
                return (item as? Order)?.orderId ?: return ""
            }
            else -> return ""
        }
    }

    /**
     * Returns null for the PCL, status and empty rows, so callers only get real paged items.
     */
    fun getShippableAtPosition(position: Int): Shippable? = when(getItemViewType(position)){
        VIEW_TYPE_ORDER-> getItem(getRealItemPosition(position))
        VIEW_TYPE_MAIL-> getItem(getRealItemPosition(position))
        else-> null
    }

    private fun hasNetworkStateRow(): Boolean = networkState != null && networkState != NetworkState.LOADED

    private fun hasPclRow(): Boolean = pclMessage != null

    /**
     * Stores the message and reports it to the delegate as shown. The extra row appears in
     * getItemCount from this point on.
     */
    fun setPclMessage(pclMessage: PCLMessage) {
        this.pclMessage = pclMessage
        pclActionDelegate.setShown(pclMessage)
    }

    fun closePcl() {
        this.pclMessage = null
        notifyDataSetChanged()
    }

    /**
     * Row presence is compared before and after the update. For example, with ten items and no PCL
     * row, null to LOADING inserts at 10, LOADING to LOADED removes at 10, and LOADING to another
     * non-LOADED state rebinds the last row.
     */
    fun setNetworkState(newNetworkState: NetworkState?) {
        val previousState = this.networkState
        val hadExtraRow = hasNetworkStateRow()
        this.networkState = newNetworkState
        val hasExtraRow = hasNetworkStateRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // The index is the paged item count, shifted by one when the PCL row occupies
                // position 0.
                notifyItemRemoved(super.getItemCount() + (if (hasPclRow()) 1 else 0))
            } else {
                notifyItemInserted(super.getItemCount() + (if (hasPclRow()) 1 else 0))
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            // The status row is always the last position, so this rebinds only that row.
            notifyItemChanged(itemCount - 1)
        }
    }

}

/**
 * Checks items sameness based on the order id, the mail uid, or both items being an {@link EmptyOrder}.
 */

internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Shippable>() {
    // Orders match on orderId and mails on mailUid, and any two EmptyOrder instances count as the
    // same. Mixed types never match.
    override fun areItemsTheSame(oldItem: Shippable, newItem: Shippable): Boolean =

                    (oldItem is Order && newItem is Order && oldItem.orderId == newItem.orderId)
                    || (oldItem is Mail && newItem is Mail && oldItem.mailUid == newItem.mailUid)
                    || (oldItem is EmptyOrder && newItem is EmptyOrder)


    // Only the listed fields are compared, so a change in any other field of an Order or Mail does
    // not trigger a rebind.
    override fun areContentsTheSame(oldItem: Shippable, newItem: Shippable): Boolean =
            (oldItem is Order && newItem is Order && oldItem.orderId == newItem.orderId && oldItem.orderDescription == newItem.orderDescription && oldItem.unreadMailCount == newItem.unreadMailCount && oldItem.shopName == newItem.shopName && oldItem.shipments == newItem.shipments)
        || (oldItem is Mail && newItem is Mail && oldItem.mailUid == newItem.mailUid && oldItem.isUnread == newItem.isUnread && oldItem.isStarred == newItem.isStarred && oldItem.previewDownloaded == newItem.previewDownloaded)
            || (oldItem is EmptyOrder && newItem is EmptyOrder)
}
