/*
 * Binds the last list row, whose button asks MailListItemActions to load more mails. Its loading
 * state is not set by bind but by updateLoadingProgress, which a caller must invoke whenever
 * loading starts or stops.
 */
package com.meltarix.portal.ui.maillist.view.adapter

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
import com.meltarix.portal.ui.maillist.data.MailListItem
import de.web.mobile.android.mail.R

/**
 * The last row of the list: the "load more" button, replaced by a progress while mails load.
 */
class MailListFooterViewHolder(
    itemView: View,
    mailListItemActions: MailListItemActions
) : MailListViewHolder(itemView) {

    private val progress: ProgressBar = itemView.findViewById(R.id.mail_list_footer_progress)
    private val loadMoreButton: Button = itemView.findViewById(R.id.mail_list_footer_load_more)

    init {
        loadMoreButton.setOnClickListener { mailListItemActions.loadMoreClicked() }
    }

    fun updateLoadingProgress(isLoading: Boolean) {
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the row's height
        // does not jump while the progress shows.
        loadMoreButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
    }

    override fun bind(mail: MailListItem, folderUpdate: MailListAdapterFolderUpdate?, animationDetails: ContactBadgeAnimationDetails?) {
        // the footer shows no item; updateLoadingProgress sets its state
    }
}
