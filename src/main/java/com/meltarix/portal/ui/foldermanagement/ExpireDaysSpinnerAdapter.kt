/*
 * Supplies ExpireTimeObject rows to a spinner. Both the closed view and the dropdown rows bind the
 * same text through ExpireDaysItemViewHolder, and only dropdown rows hide the icon. A holder is
 * reused only when convertView carries one as its tag; otherwise a new row is inflated.
 */
package com.meltarix.portal.ui.foldermanagement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import de.web.mobile.android.mail.R

class ExpireDaysSpinnerAdapter(
    context: Context,
    private val expireDaysList: List<ExpireTimeObject>
) : BaseAdapter() {

    /**
     * Inflater taken from the given context, so rows use that context's theme and resources.
     */
    private val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = getExpireDaysItemViewHolder(convertView, parent)

        holder.bind(expireDaysList[position])

        return holder.rootView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder = getExpireDaysItemViewHolder(convertView, parent)

        holder.bind(expireDaysList[position])
        holder.hideIcon()

        return holder.rootView
    }

    private fun getExpireDaysItemViewHolder(convertView: View?, parent: ViewGroup?): ExpireDaysItemViewHolder {
        return if (convertView?.tag is ExpireDaysItemViewHolder) {
            convertView.tag as ExpireDaysItemViewHolder
        } else {
            val newRootView = layoutInflater.inflate(
                R.layout.folder_management_expire_days_spinner_item,
                parent,
                false
            )
            ExpireDaysItemViewHolder(newRootView)
        }
    }

    override fun getItem(position: Int): ExpireTimeObject {
        return expireDaysList[position]
    }

    /**
     * The id is the day count itself, e.g. position 7 gives 92, so ids stay distinct only while
     * the list holds no duplicate day counts.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).days.toLong()
    }

    override fun getCount(): Int {
        return expireDaysList.size
    }
}
