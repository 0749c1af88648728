/*
 * Shows the compose screen's attachment list under a header with the attachment count, and hides
 * the whole view when the list is empty. setUp must run before submitList receives a non-empty
 * list, because it installs the adapter that submitList casts to. setUp also attaches the
 * swipe-to-delete handler and adds the divider decoration to the same RecyclerView.
 */
package com.meltarix.portal.android.mail.compose.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.mail.mailutils.lazyResolveColorAttribute

internal class ComposeAttachmentsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val attachmentsRecyclerView by lazyBindView<RecyclerView>(R.id.attachmentsRecyclerView)
    private val attachmentsHeaderTextView by lazyBindView<TextView>(R.id.attachmentsHeaderTextView)

    private val backgroundColor by context.lazyResolveColorAttribute(R.attr.composeAttachmentItemBackground)

    init {
        LayoutInflater.from(context).inflate(R.layout.compose_attachments_view, this)
        background = ColorDrawable(backgroundColor)
    }

    fun setUp() {
        attachmentsRecyclerView.adapter = AttachmentRecyclerViewAdapter()
        val attachmentsSwipeHandler = AttachmentsSwipeHandler(attachmentsRecyclerView.context)
        ItemTouchHelper(attachmentsSwipeHandler).attachToRecyclerView(attachmentsRecyclerView)

        val divider = DividerItemDecoration(attachmentsRecyclerView.context, DividerItemDecoration.VERTICAL)
        // The !! makes setup throw if the divider drawable cannot be loaded.
        divider.setDrawable(ContextCompat.getDrawable(attachmentsRecyclerView.context, R.drawable.compose_attachment_divider)!!)
        attachmentsRecyclerView.addItemDecoration(divider)
    }

    fun submitList(attachmentList: List<ComposeAttachmentRepresentation>) {
        // An empty list only hides the view; the header text and the adapter's items keep their
        // previous values.
        isVisible = if (attachmentList.isEmpty()) {
            false
        } else {
            // getString formats the resource with the list size as its argument, so the header
            // tracks the current count.
            val attachmentTitleFormatString = context.getString(R.string.compose_bottom_sheet_attachment_title, attachmentList.size)
            attachmentsHeaderTextView.text = attachmentTitleFormatString

            // Throws if setUp has not installed the adapter, since the cast is to a non-null type.
            val adapter = (attachmentsRecyclerView.adapter as AttachmentRecyclerViewAdapter)
            // toList hands the adapter a separate list, so later changes to the caller's list do
            // not alter the submitted items.
            adapter.submitList(attachmentList.toList())
            true
        }

        // be sure to update the layout since I'm manually changing the height attribute of the view
        attachmentsRecyclerView.requestLayout()
    }
}
