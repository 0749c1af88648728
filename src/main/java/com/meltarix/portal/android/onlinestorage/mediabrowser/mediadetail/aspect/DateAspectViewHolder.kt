/*
 * Shows when a photo was taken in a detail row. A millisecond timestamp becomes a localized date
 * with its year as the title, and the weekday with the time as the subtitle; without a usable time
 * the row shows a fixed unknown-date text.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * When the photo was taken: the date as title, the weekday and time as subtitle.
 */
class DateAspectViewHolder(inflater: LayoutInflater, container: ViewGroup) :
    AspectViewHolder(inflater, container, R.drawable.ic_tnt_tracking_history_date) {

    fun update(createdTimeMillis: Long?) {
        // Zero and negative times count as missing. A file stamped 0 shows the unknown text with
        // no subtitle, not the first day of 1970.
        if (createdTimeMillis == null || createdTimeMillis <= 0L) {
            setTexts(context.getString(R.string.cloud_media_detail_date_unknown), null)
            return
        }
        val date = DateUtils.formatDateTime(
            context, createdTimeMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        )
        val time = DateUtils.formatDateTime(
            context, createdTimeMillis,
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_TIME
        )
        setTexts(date, time)
    }
}
