/*
 * Binds a section header row in the internal share list. ACTIVE shows the active label at full
 * opacity, and every other type shows the expired label at half opacity. The title view is looked
 * up on first use and then reused.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.shares.list.SharesType
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalShareListItem
import com.meltarix.portal.android.onlinestorage.shares.picker.lazyUnsynchronized

open class InternalShareListSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val sectionTitle: TextView by lazyUnsynchronized { itemView.findViewById(R.id.title) as TextView }

    open fun bind(section: InternalShareListItem.Section) {
        if (section.type == SharesType.ACTIVE) {
            sectionTitle.alpha = 1f
            sectionTitle.setText(R.string.cloud_shares_active)
        } else {
            // Alpha is set in both branches, so a recycled holder never keeps the previous row's
            // opacity.
            sectionTitle.alpha = 0.5f
            sectionTitle.setText(R.string.cloud_shares_expired)
        }
    }

    companion object {
        /**
         * Inflates the section layout without attaching it to the parent, because RecyclerView
         * attaches rows itself.
         */
        fun create(parent: ViewGroup): InternalShareListSectionViewHolder {
            return InternalShareListSectionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.cloud_item_share_list_section,
                    parent,
                    false
                )
            )
        }
    }
}
