/*
 * Binds the rows meant for native ads, built around a NativeAdView. Whatever the item, each bind
 * hides the root view and removes any click listener, so the row shows nothing and reacts to no
 * taps.
 */
package com.meltarix.portal.ui.maillist.view.ads

import android.view.View
import com.google.android.gms.ads.nativead.NativeAdView
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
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

    /**
     * Only this inner view is hidden, not the NativeAdView itself.
     */
    private val rootView: View = nativeAdView.findViewById(R.id.root_view)

    override fun bind(mail: MailListItem, folderUpdate: MailListAdapterFolderUpdate?, animationDetails: ContactBadgeAnimationDetails?) {
        // The row shows a loaded native ad only. The ad SDK here (a stand-in) loads none: its placeholders give way to
        // their fallback ads (GoogleInboxAdLoader), so the row stays hidden.
        rootView.visibility = View.GONE
        // Clearing the listener on each bind keeps a recycled row from acting on a tap.
        nativeAdView.setOnClickListener(null)
    }
}
