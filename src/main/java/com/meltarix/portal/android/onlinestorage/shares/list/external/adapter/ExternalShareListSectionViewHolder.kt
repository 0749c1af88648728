/*
 * Header row for the share list that labels a group as active or expired. create inflates the
 * section layout for the adapter. bind sets the label and dims every section whose type isn't
 * ACTIVE.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.shares.list.SharesType
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalShareListItem
import com.meltarix.portal.android.onlinestorage.shares.picker.lazyUnsynchronized

open class ExternalShareListSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up on first use, then kept, so findViewById runs once per holder and not on every
     * bind.
     */
    private val sectionTitle by lazyUnsynchronized { itemView.findViewById<View>(R.id.title) as TextView }

    open fun bind(section: ExternalShareListItem.Section) {

        // Only ACTIVE gets full opacity and the active label. Every other SharesType value is
        // shown as expired at 50% alpha.
        if (section.type == SharesType.ACTIVE) {
            sectionTitle.alpha = 1f
            sectionTitle.setText(R.string.cloud_shares_active)
        } else {
            sectionTitle.alpha = .5f
            sectionTitle.setText(R.string.cloud_shares_expired)
        }
    }

    companion object {
        /**
         * Inflated with attachToRoot false, so RecyclerView adds the view to the parent itself.
         */
        fun create(parent: ViewGroup): ExternalShareListSectionViewHolder {
            return ExternalShareListSectionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.cloud_item_share_list_section,
                    parent,
                    false
                )
            )
        }
    }
}
