/*
 * Shows one external share resource as a RecyclerView row with its name, a folder or file icon,
 * expiration text, share status icon, and a faded look once the share has expired. Holders are
 * built through create, which inflates the row layout and calls the secondary constructor. That
 * constructor looks up the child views and builds one click listener shared by the row and the
 * icon. bind must run before any click or extractItemDetails call, because both read
 * externalShareListItem. The selected state drives the icon's selected flag, the overlay's
 * visibility and whether the row itself accepts clicks.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.android.onlinestorage.adapter.ShareStatusIcon
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalShareListItem
import com.meltarix.portal.android.onlinestorage.shares.list.external.selection.ExternalShareItemDetails
import com.meltarix.portal.android.onlinestorage.utils.ui.IconHelper

class ExternalShareListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), SelectionItemDetailsLookup.ItemDetailsExtractor {

    private lateinit var onItemClickedListener: View.OnClickListener
    private lateinit var shareStatusIcon: ShareStatusIcon
    /**
     * Not assigned anywhere in this class, yet the secondary constructor reads
     * shareExpirityDecider, so it must already be set when that constructor body runs.
     */
    lateinit var shareExpirityDecider: ShareExpirityDecider
    lateinit var shareLabelsProvider: ShareLabelsProvider
    private lateinit var contentContainer: ConstraintLayout
    private lateinit var icon: ImageView
    private lateinit var overlayIcon: ImageView
    private lateinit var name: TextView
    private lateinit var info: TextView
    private lateinit var shareStatus: ImageView
    /**
     * Set only in bind; a click or extractItemDetails call before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var externalShareListItem: ExternalShareListItem

    interface OnItemClickListener {
        fun onItemClicked(position: Int, resource: ExternalShareListItem.Resource, isSelectable: Boolean)
    }

    init {
        // Init blocks run as part of the primary constructor, so this inject call completes before
        // the secondary constructor body reads the lateinit fields.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    constructor(itemView: View, onItemClickListener: OnItemClickListener) : this(itemView) {
        bindView(itemView)
        shareStatusIcon = ShareStatusIcon(shareExpirityDecider, shareStatus)

        // The same listener is attached to the row and to the icon, and the third callback
        // argument is true only when the icon was the view tapped. Clicks on a holder with no
        // adapter position are dropped, and only Resource items are reported.
        onItemClickedListener = View.OnClickListener { view: View ->
            val position = adapterPosition
            val isClickOnIcon = view === icon
            if (position != RecyclerView.NO_POSITION) {
                if (externalShareListItem is ExternalShareListItem.Resource) {
                    onItemClickListener.onItemClicked(position, externalShareListItem as ExternalShareListItem.Resource, isClickOnIcon)
                }
            }
        }

        itemView.setOnClickListener(onItemClickedListener)
    }

    fun bind(listItem: ExternalShareListItem.Resource, isSelected: Boolean) {
        externalShareListItem = listItem
        name.text = listItem.resource.name
        shareStatusIcon.update(listItem.resource.shareExpirationMillis, listItem.resource.hasPin)

        // Holders are reused, so both branches set the background and the image. Resource 0 clears
        // a file background left over from an earlier bind.
        if (ResourceType.getEnum(listItem.resource.resourceType) === ResourceType.CONTAINER) {
            icon.setBackgroundResource(0)
            icon.setImageResource(IconHelper.getFolderIconRes(Contract.SystemFolder.ROOT))
        } else {
            icon.setBackgroundResource(R.drawable.cloud_shape_icon_background)
            icon.setImageResource(IconHelper.getFileIconRes(listItem.resource.name, null))
        }

        val expirationFullText = shareLabelsProvider
                .getShareExpirationFullText(listItem.resource.shareExpirationMillis)

        // Below API 24 the icon's selected flag is never set here, so it keeps its previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            icon.isSelected = isSelected
        }

        // An empty expiration text hides the info line instead of leaving a blank gap.
        info.visibility = if ("" == expirationFullText) View.GONE else View.VISIBLE
        info.text = expirationFullText

        icon.setOnClickListener(onItemClickedListener)
        overlayIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
        setAlphaForExpiredShares(listItem)
        // Runs last so that it can replace the row listener set in the constructor according to
        // the current selection.
        fixSelectionLibBugPassingThroughClicksInSelectionMode(isSelected)
    }

    /**
     * Works around the selection library passing item clicks through while in selection mode.
     */
    private fun fixSelectionLibBugPassingThroughClicksInSelectionMode(isSelected: Boolean) {
        // A selected row gets no click listener, so only the icon's listener reports clicks. An
        // unselected row gets the shared listener back.
        itemView.setOnClickListener(if (isSelected) null else onItemClickedListener)
    }

    private fun setAlphaForExpiredShares(listItem: ExternalShareListItem.Resource) {
        val isExpired = shareExpirityDecider.isExpired(listItem.resource.shareExpirationMillis)
        // For example, an expired share draws its whole content at 0.5 alpha, and any other share
        // draws at 1.0.
        contentContainer.alpha = if (isExpired) EXPIRED_FILE_ALPHA_VALUE else NON_EXPIRED_FILE_ALPHA_VALUE
    }

    private fun bindView(itemView: View) {
        contentContainer = itemView.findViewById(R.id.content_container)
        icon = itemView.findViewById(R.id.file_entry_icon)
        overlayIcon = itemView.findViewById(R.id.file_entry_icon_overlay)
        name = itemView.findViewById(R.id.file_entry_name)
        info = itemView.findViewById(R.id.file_entry_info)
        shareStatus = itemView.findViewById(R.id.file_share_status)
    }

    override fun extractItemDetails(): ItemDetailsLookup.ItemDetails<String> {
        // Reads adapterPosition at call time, which can be NO_POSITION if the item was removed.
        return ExternalShareItemDetails(adapterPosition, externalShareListItem)
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, onItemClickListener: OnItemClickListener): ExternalShareListViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cloud_row_base_file_list, parent, false)
            return ExternalShareListViewHolder(view, onItemClickListener)
        }

        private const val NON_EXPIRED_FILE_ALPHA_VALUE = 1.0f
        private const val EXPIRED_FILE_ALPHA_VALUE = 0.5f
    }
}
