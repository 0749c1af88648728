/*
 * Shows the attachment count in the list's header row. The adapter passes the count already
 * converted to text.
 */
package com.meltarix.portal.ui.attachment.bottomview

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.web.mobile.android.mail.R

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val numberOfAttachmentsView: TextView = view.findViewById(R.id.numberOfAttachmentsTextView)

    fun bind(numberOfAttachments: String) {
        numberOfAttachmentsView.text = numberOfAttachments
    }
}
