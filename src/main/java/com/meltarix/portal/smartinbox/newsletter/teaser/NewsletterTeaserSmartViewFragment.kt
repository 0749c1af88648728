/*
 * Header fragment for the newsletter teaser, which keeps the base class's defaults, so its action
 * link is always visible and clickable, using the teaser action text on the newsletter layout.
 * onCreate injects preferences from the application component, and a click goes to
 * smartInboxHeaderCallback with the tracking category name.
 */
package com.meltarix.portal.smartinbox.newsletter.teaser

import android.os.Bundle

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.smartinbox.ui.ActionableSmartInboxHeaderFragment

import de.web.mobile.android.mail.R

class NewsletterTeaserSmartViewFragment : ActionableSmartInboxHeaderFragment(
    "newsletter_teaser",
    R.layout.newsletter_smart_view_fragment,
    R.string.smartview_newsletter_teaser_action_text
) {

    /**
     * Set by applicationComponent.inject in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val applicationComponent = ComponentProvider.getApplicationComponent()
        applicationComponent.inject(this)
    }

    override fun onActionLinkClicked() {
        smartInboxHeaderCallback.onNewsletterTeaserClicked(pixelSmartCategoryName)
    }

    companion object {
        /**
         * Stores folder type, mail id and account id in the arguments; unlike the newsletter
         * fragment it takes no unsubscribe address.
         */
        fun newInstance(
            folderType: Int,
            mailId: Long,
            accountId: Long
        ): NewsletterTeaserSmartViewFragment {
            val args = Bundle()

            args.putInt("folderType", folderType)
            args.putLong("mailId", mailId)
            args.putLong("accountId", accountId)

            val fragment = NewsletterTeaserSmartViewFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
