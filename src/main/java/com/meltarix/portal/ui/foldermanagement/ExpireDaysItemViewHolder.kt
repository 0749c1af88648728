/*
 * Holds the text and icon views of one expire-days spinner row and turns a day count into
 * localized text.
 */
package com.meltarix.portal.ui.foldermanagement

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.web.mobile.android.mail.R

class ExpireDaysItemViewHolder(val rootView: View) {

    private val textView: TextView = rootView.findViewById(R.id.expire_days_spinner_text)
    private val icon: ImageView = rootView.findViewById(R.id.expire_days_spinner_icon)

    fun bind(expireDaysSpinnerItem: ExpireTimeObject) {
        textView.text = prettyPrintDays(expireDaysSpinnerItem.days)
    }

    /**
     * Only the adapter's dropdown rows call this; the closed spinner keeps its icon.
     */
    fun hideIcon() {
        icon.visibility = View.GONE
    }

    /**
     * Picks a string by day count: 0 gives never, 1 the singular day, 92 the month string with
     * "3", and 184 the month string with "6"; any count not listed, such as 10, falls back to the
     * days string with "10".
     */
    private fun prettyPrintDays(days: Int): String = with(rootView.context) {
        when (days) {
            0 -> getString(R.string.folder_management_expires_days_item_never)
            1 -> getString(R.string.folder_management_expires_days_item_day)
            3, 7, 14, 21, 30 -> getString(R.string.folder_management_expires_days_item_days, days.toString())
            92 -> getString(R.string.folder_management_expires_days_item_month, "3")
            184 -> getString(R.string.folder_management_expires_days_item_month, "6")
            365 -> getString(R.string.folder_management_expires_days_item_month, "12")
            else -> getString(R.string.folder_management_expires_days_item_days, days.toString())
        }
    }
}
