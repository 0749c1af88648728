/*
 * Fills one recycled row of the folder list from a MailListFolderItem, or shrinks the row to zero
 * size when the item is marked invisible. bind reads the item's sender lists to choose read or
 * unread styles, the preview text and the new-mail label. It then wires the row click to
 * mailListItemActions and finally sets padding and separator by position. That position check
 * relies on oneInboxFolderCount, which must be set before binding for the last folder to get its
 * separator.
 */
package com.meltarix.portal.ui.maillist.oneinbox

import android.view.View
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.meltarix.portal.mail.databinding.MailListOneInboxFolderItemBinding
import com.meltarix.portal.navigationDrawer.NavigationDrawerFolderTypeConverter
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterFolderUpdate
import com.meltarix.portal.ui.maillist.view.adapter.MailListViewHolder
import de.web.mobile.android.mail.R

class MailListOneInboxFolderViewHolder(
        val view: View,
        val mailListItemActions: MailListItemActions
) : MailListViewHolder(view) {
    private val binding = MailListOneInboxFolderItemBinding.bind(itemView)
    var oneInboxFolderCount = 0

    override fun bind(
            mail: MailListItem,
            folderUpdate: MailListAdapterFolderUpdate,
            animationDetails: ContactBadgeAnimationDetails?
    ) {
        // Any other MailListItem type makes this cast throw a ClassCastException.
        val item = mail as MailListFolderItem
        view.visibility = if (item.isVisible) View.VISIBLE else View.GONE
        if (item.isVisible) {
            // Rows are reused, so a row shrunk to 0x0 for a hidden item must get full-width,
            // wrap-height params back here.
            view.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            )
            binding.run {
                mailListFolderIcon.setImageResource(
                        NavigationDrawerFolderTypeConverter.getIconResForFolderType(item.folderType))
                view.setBackgroundColor(MaterialColors.getColor(
                        view, R.attr.colorAccentedBackground))
                mailListFolderName.text = item.folderName
                if (item.newMailsSenders.isNotEmpty()) {
                    TextViewCompat.setTextAppearance(mailListFolderName,
                            R.style.Theme_Android_Mail_Material_MailList_FromTextAppearance_Unread
                    )
                    // The preview lists senders separated by ", ". The label count is the list
                    // size, so a sender who appears twice is counted twice.
                    mailListFolderPreview.text = item.newMailsSenders.joinToString()
                    mailListFolderPreview.setTextAppearance(
                            R.style.Theme_Android_Mail_Material_MailList_SubjectTextAppearance_Unread)
                    mailListFolderNewLabel.text = view.context.getString(
                            R.string.one_inbox_new_label,
                            item.newMailsSenders.size.toNewMailsCountString()
                    )
                    mailListFolderNewLabel.visibility = View.VISIBLE
                } else {
                    TextViewCompat.setTextAppearance(mailListFolderName,
                            R.style.Theme_Android_Mail_Material_MailList_FromTextAppearance_Read
                    )
                    // With no new and no read senders, the preview shows the empty-folder string
                    // instead of a blank line.
                    mailListFolderPreview.text = if (item.readMailsSenders.isEmpty()) {
                        view.context.getString(R.string.one_categories_folder_empty_label)
                    } else {
                        item.readMailsSenders.joinToString()
                    }
                    mailListFolderPreview.setTextAppearance(
                            R.style.Theme_Android_Mail_Material_MailList_MessageTextAppearance_Read)
                    mailListFolderNewLabel.visibility = View.GONE
                }
                itemView.setOnClickListener {
                    // The position is read when the click happens, not when the row is bound.
                    mailListItemActions.itemClicked(mail, absoluteAdapterPosition)
                }
                setupFirstAndLastFolder(binding)
            }
        } else {
            view.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }

    private fun setupFirstAndLastFolder(binding: MailListOneInboxFolderItemBinding) {
        binding.run {
            // Separator and top padding are reset first because a recycled row may still carry the
            // first or last row's settings.
            separator.visibility = View.GONE
            contentFolderItem.updatePadding(top = getPx(0))
            // Because of the else-if, a lone folder (count 1) gets the top padding but no
            // separator. With a count of 5, only layoutPosition 4 gets the separator, and a count
            // of 0 never matches.
            if (layoutPosition == 0) {
                contentFolderItem.updatePadding(top = getPx(4))
            } else if (layoutPosition == oneInboxFolderCount - 1) {
                separator.visibility = View.VISIBLE
            }
        }
    }
}
