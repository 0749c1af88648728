/*
 * Binds an inbox ad item to its row and reports each bind to MailListItemActions.inboxAdDisplayed.
 * The click listeners are set once in init and read the item field that bind sets. A tap before
 * any bind, or after disposeResources clears that field, does nothing. Subclasses can reach the
 * date view to show something else there.
 */
package com.meltarix.portal.ui.maillist.view.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadge
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListItem
import de.web.mobile.android.mail.R

/**
 * The row of an inbox ad: sender, subject and preview of the ad, marked as an ad where the date
 * of a mail would be. Tapping it opens the ad, tapping the badge opens the trusted brand.
 */
open class MailListInboxAdViewHolder(
    itemView: View,
    private val mailListItemActions: MailListItemActions,
    private val contactBadgeHelper: ContactBadgeHelper
) : MailListViewHolder(itemView) {

    private val contactBadge: ContactBadge = itemView.findViewById(R.id.inbox_ad_contact_badge)
    private val txtFrom: TextView = itemView.findViewById(R.id.inbox_ad_from)
    private val txtSubject: TextView = itemView.findViewById(R.id.inbox_ad_subject)
    private val txtPreview: TextView = itemView.findViewById(R.id.inbox_ad_preview)

    @JvmField
    protected val txtDate: TextView = itemView.findViewById(R.id.inbox_ad_date)

    private var item: MailListInboxAdItem? = null

    init {
        itemView.setOnClickListener {
            // absoluteAdapterPosition is read at tap time, so it gives the row's current place
            // even after items have moved.
            item?.let { mailListItemActions.itemClicked(it, absoluteAdapterPosition) }
        }
        contactBadge.setOnClickListener {
            item?.let { mailListItemActions.inboxAdTrustedBrandClicked(it) }
        }
    }

    override fun bind(mail: MailListItem, folderUpdate: MailListAdapterFolderUpdate?, animationDetails: ContactBadgeAnimationDetails?) {
        // Any other item type leaves the row as it was; nothing is cleared.
        val adItem = mail as? MailListInboxAdItem ?: return
        item = adItem
        txtFrom.text = adItem.sender
        txtSubject.text = adItem.subject
        // An empty preview falls back to the promo text, e.g. preview "" and promoText "Save 20%"
        // shows "Save 20%".
        txtPreview.text = adItem.preview.ifEmpty { adItem.promoText }
        txtDate.setText(R.string.advertisement_label)
        val style = if (adItem.isRead) Typeface.NORMAL else Typeface.BOLD
        txtFrom.setTypeface(null, style)
        txtSubject.setTypeface(null, style)
        contactBadge.setFrontImageDrawable(
            contactBadgeHelper.generateCharacterDrawable(adItem.sender, contactBadgeHelper.generateContactColor(adItem.sender), Color.WHITE)
        )
        // Passes false for all three flip arguments, the values a mail row passes when it is
        // neither selected nor animating.
        contactBadge.decideFlip(false, false, false)
        // Called on every bind, so a row that is rebound after scrolling reports the same ad
        // again.
        mailListItemActions.inboxAdDisplayed(adItem)
    }

    override fun disposeResources() {
        item = null
    }
}
