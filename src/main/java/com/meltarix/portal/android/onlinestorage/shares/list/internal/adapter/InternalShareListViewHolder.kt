/*
 * Renders one row of the internal share list: after the base ResourceViewHolder binding, it dims
 * rows whose share has expired and fills the info field with the share's expiration text. The
 * label provider is injected from the application component during construction, so it is ready
 * before the first bind call. The companion create inflates the file-list row layout and wraps it
 * in this holder.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.meltarix.portal.android.onlinestorage.adapter.AbstractResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider

class InternalShareListViewHolder(
    itemView: View?,
    glideRequestBuilderProvider: ListGlideRequestBuilderProvider?,
    onItemClickListener: AbstractResourceViewHolder.OnItemClickListener?
) : ResourceViewHolder(itemView, glideRequestBuilderProvider, onItemClickListener) {

    init {
        // Runs at construction so shareLabelsProvider is assigned before bind reads it; a bind
        // before injection would throw UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    lateinit var shareLabelsProvider: ShareLabelsProvider

    override fun bind(resource: Resource, isSelected: Boolean, isInSelectionMode: Boolean) {
        super.bind(resource, isSelected, isInSelectionMode)

        setAlphaForExpiredShares(resource)

        // The icon's selected state is only set on API 24 (N) and above; older versions keep
        // whatever state the base bind left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            icon.isSelected = isSelected
        }

        // Made visible on every bind because every share row shows an expiration text, and a
        // recycled view may have had it hidden.
        info.visibility = View.VISIBLE

        info.text = shareLabelsProvider.getShareExpirationFullText(resource.shareExpirationDateMillis)
    }

    private fun setAlphaForExpiredShares(resource: Resource) {

        // Alpha is set in both branches on each bind because holders are recycled; an expired
        // share gets 0.5 (half transparent) and any other gets 1.0, so a row dimmed earlier does
        // not stay dimmed.
        contentContainer.alpha = if (shareExpirityDecider.isExpired(resource.shareExpirationDateMillis)) {
            0.5f
        } else {
            1.0f
        }
    }

    companion object {

        @JvmStatic
        fun create(
            parent: ViewGroup,
            glideRequestBuilderProvider: ListGlideRequestBuilderProvider?,
            onItemClickListener: AbstractResourceViewHolder.OnItemClickListener?
        ): InternalShareListViewHolder {

            // Passing parent with attachToRoot false gives the view correct layout params while
            // leaving attachment to the RecyclerView.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cloud_row_base_file_list, parent, false)

            return InternalShareListViewHolder(view, glideRequestBuilderProvider, onItemClickListener)
        }
    }
}
