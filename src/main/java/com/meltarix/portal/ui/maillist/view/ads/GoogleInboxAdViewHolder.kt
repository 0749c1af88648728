package com.meltarix.portal.ui.maillist.view.ads

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadge
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
import com.meltarix.portal.ui.maillist.data.MailListGoogleInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterFolderUpdate
import com.meltarix.portal.ui.maillist.view.adapter.MailListViewHolder
import de.web.mobile.android.mail.R

/**
 * The row of a Google native inbox ad, and of its placeholder until the ad is loaded: the row is
 * hidden while it has no loaded ad.
 */
class GoogleInboxAdViewHolder(
    private val nativeAdView: NativeAdView,
    private val contactBadgeHelper: ContactBadgeHelper,
    private val mailListItemActions: MailListItemActions
) : MailListViewHolder(nativeAdView) {

    private val rootView: View = nativeAdView.findViewById(R.id.root_view)
    private val contactBadge: ContactBadge = nativeAdView.findViewById(R.id.contact_badge)
    private val txtFrom: TextView = nativeAdView.findViewById(R.id.txt_ad_from)
    private val txtSubject: TextView = nativeAdView.findViewById(R.id.txt_ad_subject)
    private val txtBody: TextView = nativeAdView.findViewById(R.id.txt_ad_body)

    override fun bind(mail: MailListItem, folderUpdate: MailListAdapterFolderUpdate?, animationDetails: ContactBadgeAnimationDetails?) {
        if (mail !is MailListGoogleInboxAdItem) {
            // a placeholder: nothing to show yet
            rootView.visibility = View.GONE
            return
        }
        rootView.visibility = View.VISIBLE
        txtFrom.text = mail.adUnitId
        txtSubject.text = ""
        txtBody.text = ""
        contactBadge.setFrontImageDrawable(
            contactBadgeHelper.generateCharacterDrawable(mail.adUnitId, contactBadgeHelper.generateContactColor(mail.adUnitId), Color.WHITE)
        )
        nativeAdView.setOnClickListener { mailListItemActions.itemClicked(mail, absoluteAdapterPosition) }
        mailListItemActions.inboxAdDisplayed(mail)
    }
}
