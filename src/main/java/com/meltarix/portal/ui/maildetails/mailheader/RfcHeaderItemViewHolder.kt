/*
 * Holds the key and value text views of one header row and fills them from an RfcHeader.
 */
package com.meltarix.portal.ui.maildetails.mailheader

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.web.mobile.android.mail.R

class RfcHeaderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headerKey: TextView = itemView.findViewById(R.id.mail_textView_header_item_key)
    private val headerValue: TextView = itemView.findViewById(R.id.mail_textView_header_item_value)

    fun bind(header: RfcHeader) {
        // An empty key, as in the dialog's error row, hides the key view entirely.
        headerKey.visibility = if (header.key.isEmpty()) View.GONE else View.VISIBLE
        headerKey.text = header.key
        headerValue.text = header.value
    }
}
