/*
 * RecyclerView adapter that inflates one rfc_header_item row per header and binds the header at
 * that position into it.
 */
package com.meltarix.portal.ui.maildetails.mailheader

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.web.mobile.android.mail.R

/**
 * The header lines of a mail in the RFC header dialog.
 */
class RfcHeaderFragmentListAdapter : RecyclerView.Adapter<RfcHeaderItemViewHolder>() {

    private var headers: List<RfcHeader> = emptyList()

    /**
     * Swaps in the new list and redraws every row, because no diff is computed. An empty list
     * shows no rows.
     */
    fun setData(headers: List<RfcHeader>) {
        this.headers = headers
        notifyDataSetChanged()
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RfcHeaderItemViewHolder =
        RfcHeaderItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rfc_header_item, parent, false))

    override fun onBindViewHolder(holder: RfcHeaderItemViewHolder, position: Int) = holder.bind(headers[position])

    override fun getItemCount(): Int = headers.size
}
