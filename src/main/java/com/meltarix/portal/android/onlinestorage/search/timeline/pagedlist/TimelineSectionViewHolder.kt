/*
 * Shows a timeline section header. The section's timestamp is formatted by a SectionDatePrinter,
 * using the default-locale date format from DateFormat.getDateInstance(), and the text goes into
 * the title view. create inflates the section layout without attaching it, since RecyclerView
 * attaches item views itself.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.shares.picker.lazyUnsynchronized
import java.text.DateFormat

open class TimelineSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val sectionTitle by lazyUnsynchronized { itemView.findViewById<View>(R.id.title) as TextView }

    /**
     * Built once per holder and reused on every bind, because a recycled holder is rebound to
     * other sections.
     */
    private val sectionDatePrinter = SectionDatePrinter(
        itemView.context,
        DateFormat.getDateInstance()
    )

    open fun bind(section: TimelineItem.Section) {
        val title = sectionDatePrinter.print(section.timestamp)

        sectionTitle.text = title
    }

    companion object {

        fun create(parent: ViewGroup): TimelineSectionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val sectionView = inflater.inflate(R.layout.cloud_item_timeline_section, parent, false)
            return TimelineSectionViewHolder(sectionView)
        }
    }
}
