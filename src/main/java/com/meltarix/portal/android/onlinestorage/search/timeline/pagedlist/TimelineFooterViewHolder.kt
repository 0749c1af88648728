/*
 * Inflates and binds the timeline's footer row: create() builds the holder and bind() fills it
 * with a formatted item count.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R

class TimelineFooterViewHolder private constructor(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Assumes the layout's root view is a TextView; the cast fails otherwise.
     */
    fun bind(footer: TimelineItem.Footer) {
        (view as TextView).text = view.resources.getString(R.string.cloud_timeline_footer, footer.itemsCount)
    }

    companion object {

        fun create(parent: ViewGroup): TimelineFooterViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself.
            return TimelineFooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cloud_item_timeline_footer, parent, false))
        }
    }
}
