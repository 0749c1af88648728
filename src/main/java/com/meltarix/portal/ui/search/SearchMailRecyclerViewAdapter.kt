/*
 * Shows mail search results in a RecyclerView, diffing each submitted list with DIFF_CALLBACK and
 * handing every row to MailListMailViewHolder. Each bind refreshes the row's selection from the
 * selector, applies the current attachment flag and passes a one-shot contact badge animation.
 * animateContactBadge records a pending animation per adapter position, and the next bind of that
 * position consumes it. submitList drops all pending entries, because positions from the old list
 * need not match the new one.
 */
package com.meltarix.portal.ui.search

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
import com.meltarix.portal.ui.maillist.MailListActionProvider
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView
import com.meltarix.portal.ui.maillist.view.MailSelectorInterface
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterFolderUpdate
import com.meltarix.portal.ui.maillist.view.adapter.MailListMailViewHolder
import com.meltarix.portal.ui.utils.MailTimeFormatter

import de.web.mobile.android.mail.R

import timber.log.Timber

class SearchMailRecyclerViewAdapter(
    val mailListItemActions: MailListItemActions,
    private val mailSelectorInterface: MailSelectorInterface,
    private val contactBadgeHelper: ContactBadgeHelper,
    private val mailListActionProvider: MailListActionProvider,
    private var showAttachmentsInMailList: Boolean,
    private val mailTimeFormatter: MailTimeFormatter,
    private var attachmentItemClickListener: MailListAttachmentView.ClickListener
) : ListAdapter<MailListItem, MailListMailViewHolder>(DIFF_CALLBACK) {

    /**
     * One instance is created here and passed to every bind; this class never replaces it.
     */
    private val currentFolderMetaInfo: MailListAdapterFolderUpdate = MailListAdapterFolderUpdate()
    /**
     * Maps an adapter position to the inverse of the selection state given to animateContactBadge;
     * a key that is present means an animation is still owed to that row.
     */
    private val pendingContactBadgeAnimations = SparseBooleanArray()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MailListMailViewHolder {
        // There is a single view type, so every row is inflated from mail_list_item and gets the
        // same shared formatter, action handlers, attachment click listener and badge helper.
        return MailListMailViewHolder.Builder()
            .itemView(LayoutInflater.from(viewGroup.context).inflate(R.layout.mail_list_item, viewGroup, false))
            .mailTimeFormatter(mailTimeFormatter)
            .mailListActionProvider(mailListActionProvider)
            .mailListItemActions(mailListItemActions)
            .setAttachmentItemClickListener(attachmentItemClickListener)
            .contactBadgeHelper(contactBadgeHelper)
            .build()
    }

    /**
     * Binds given [MailListMailItem] to its corresponding visual representation.
     *
     * It happens in few steps:
     *  - resolve which [MailListMailItem] are we to bind
     *  - apply given animations to mail list visual items
     *  - delegates binding work to [MailListMailViewHolder]
     */
    override fun onBindViewHolder(mailListRecyclerViewHolder: MailListMailViewHolder, position: Int) {
        val item = getItem(position)

        // Items of any other MailListItem kind are not bound here.
        if (item is MailListMailItem) {
            // Selection is written into the item on every bind, so the selector, not the submitted
            // list, decides how the row looks.
            item.isSelected = mailSelectorInterface.isSelected(item.id)
            // The flag is read at bind time rather than at creation, which lets
            // updateShowAttachmentsInMailList reach holders that already exist.
            mailListRecyclerViewHolder.setShowAttachmentsInMailList(showAttachmentsInMailList)
            mailListRecyclerViewHolder.bind(item, currentFolderMetaInfo, createAnimationDetailsForPosition(position))
            Timber.d("Folder for mail %d: %s", item.id, item.mailFolderName)
        }
    }

    fun isEmpty(): Boolean {
        return itemCount == 0
    }

    /**
     * Lets the holder release what it acquired while bound, before it is reused for another item.
     */
    override fun onViewRecycled(holder: MailListMailViewHolder) {
        holder.disposeResources()
    }

    fun getItemAt(itemPosition: Int): MailListItem {
        return getItem(itemPosition) as MailListItem
    }

    /**
     * Copies the items currently shown into a new list sized to itemCount; an empty adapter gives
     * an empty list.
     */
    fun extractList(): List<MailListItem> {
        val list = ArrayList<MailListItem>(this.itemCount)
        for (i in 0 until this.itemCount) {
            list.add(getItem(i))
        }
        return list
    }

    fun clearList() {
        // Goes through the overridden submitList, so pending badge animations are cleared together
        // with the items.
        submitList(null)
    }

    override fun submitList(list: List<MailListItem>?) {
        // Pending animations are keyed by position, which the new list may give to other mails, so
        // they are dropped before diffing.
        pendingContactBadgeAnimations.clear()
        super.submitList(list)
    }

    fun animateContactBadge(adapterPosition: Int, selected: Boolean) {
        // Only records the request and notifies nothing, so the animation shows when that position
        // is next bound; for example animateContactBadge(4, true) stores 4 -> false.
        pendingContactBadgeAnimations.put(adapterPosition, !selected)
    }

    /**
     * Best thing here is to consume the information only once, ensuring that animation
     * will happen only once.
     *
     * Holder position is given as a parameter and must be used to check if there is a not-yet-consumed
     * pending animation.
     */
    private fun createAnimationDetailsForPosition(position: Int): ContactBadgeAnimationDetails {
        // Continuing the example, binding position 4 finds the key, reads false, deletes the entry
        // and returns (true, false); a later bind of 4 returns (false, false).
        val doAnimateContactBadge = pendingContactBadgeAnimations.indexOfKey(position) >= 0

        val isNotSelected: Boolean =
            if (doAnimateContactBadge) {
                pendingContactBadgeAnimations.get(position)
            } else {
                false
            }

        if (doAnimateContactBadge) {
            pendingContactBadgeAnimations.delete(position)
        }
        return ContactBadgeAnimationDetails(doAnimateContactBadge, isNotSelected)
    }

    fun updateShowAttachmentsInMailList(showAttachmentsInMailList: Boolean) {
        // An unchanged value returns early, which avoids rebinding every row for nothing.
        if (this.showAttachmentsInMailList == showAttachmentsInMailList) {
            return
        }
        this.showAttachmentsInMailList = showAttachmentsInMailList
        // Rebinds all rows so each holder picks up the new flag in onBindViewHolder.
        notifyDataSetChanged()
    }
}
