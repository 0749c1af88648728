/*
 * Binds the header row shown in trash or spam. The constructor wires the row's button straight to
 * MailListItemActions.emptyFolderItemClicked, and bind only swaps the image and text by folder
 * type. The row holds no item, so a rebind changes nothing but those two resources.
 */
package com.meltarix.portal.ui.maillist.view.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
import com.meltarix.portal.ui.maillist.data.MailListItem
import de.web.mobile.android.mail.R

/**
 * The header row of the trash and spam folders: tells that the folder can be emptied, and empties
 * it on the button.
 */
class MailListEmptyFolderViewHolder(
    itemView: View,
    mailListItemActions: MailListItemActions
) : MailListViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.empty_folder_image)
    private val text: TextView = itemView.findViewById(R.id.empty_folder_text)

    init {
        // The listener is set once here, not in bind, so a recycled row keeps a single handler.
        itemView.findViewById<Button>(R.id.empty_folder_button).setOnClickListener {
            mailListItemActions.emptyFolderItemClicked()
        }
    }

    override fun bind(mail: MailListItem, folderUpdate: MailListAdapterFolderUpdate?, animationDetails: ContactBadgeAnimationDetails?) {
        // A null folder update counts as not spam, so the row falls back to the trash image and
        // text.
        val isSpam = folderUpdate?.folderType == FOLDER_TYPE_SPAM
        image.setImageResource(if (isSpam) R.drawable.ic_empty_spam else R.drawable.ic_empty_folder)
        text.setText(if (isSpam) R.string.empty_list_spam_text else R.string.empty_list_trash_text)
    }

    companion object {
        private const val FOLDER_TYPE_SPAM = 5
    }
}
