/*
 * Header fragment for newsletter mails that shows an unsubscribe link only when the account id is
 * valid, an unsubscribe address is present and NEWSLETTER_SMART_VIEW is on. onCreate must inject
 * featureManager, find the parent callback and read the address before the base class's
 * onViewCreated asks isActionLinkVisible. A click is handed to the parent fragment to ask the user
 * for consent.
 */
package com.meltarix.portal.smartinbox.newsletter

import android.os.Bundle

import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.smartinbox.ui.ActionableSmartInboxHeaderFragment

import de.web.mobile.android.mail.R

class NewsletterSmartViewFragment : ActionableSmartInboxHeaderFragment(
    "newsletter",
    R.layout.newsletter_smart_view_fragment,
    R.string.mail_view_unsubscribe_dialog_title
) {

    internal lateinit var featureManager: FeatureManager

    private var unsubscribeUrl: String? = ""
    private lateinit var newsletterSmartViewCallback: NewsletterSmartViewCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val applicationComponent = ComponentProvider.getApplicationComponent()
        applicationComponent.inject(this)
        // Throws if there is no parent fragment or it does not implement
        // NewsletterSmartViewCallback.
        newsletterSmartViewCallback = parentFragment as NewsletterSmartViewCallback
        arguments?.also {
            unsubscribeUrl = it.getString(UNSUBSCRIBE_URI_KEY)
        }

        // Without a link, tracking reports the display type as "category" instead of the base
        // "category_link".
        if (!isActionLinkVisible()) {
            pixelSmartDisplayTypeName = "category"
        }
    }

    /**
     * A null or blank address such as "  " hides the link even when the feature is on.
     */
    override fun isActionLinkVisible() =
        accountId != INVALID_ACCOUNT_ID &&
            !unsubscribeUrl.isNullOrBlank() &&
            featureManager.isFeatureActivatedForAccount(accountId, FeatureEnum.NEWSLETTER_SMART_VIEW)

    override fun onActionLinkClicked() {
        newsletterSmartViewCallback.askForUnsubscribeConsent()
    }

    /**
     * Clicks act only when NEWSLETTER_CATEGORY is on, a separate flag from the one that controls
     * visibility.
     */
    override fun isActionLinkClickable() =
        featureManager.isFeatureActivatedForAccount(accountId, FeatureEnum.NEWSLETTER_CATEGORY)

    interface NewsletterSmartViewCallback {
        fun askForUnsubscribeConsent()
    }

    companion object {
        /**
         * newInstance writes and onCreate reads the address under this key, so both must use the
         * same constant.
         */
        private const val UNSUBSCRIBE_URI_KEY = "unsubsribe_uri"
        const val INVALID_ACCOUNT_ID = -42L

        fun newInstance(
            folderType: Int,
            mailId: Long,
            accountId: Long,
            newsletterUnsubscribeUri: String?
        ): NewsletterSmartViewFragment {
            val args = Bundle()

            args.putInt("folderType", folderType)
            args.putLong("mailId", mailId)
            args.putLong("accountId", accountId)
            args.putString(UNSUBSCRIBE_URI_KEY, newsletterUnsubscribeUri)

            val fragment = NewsletterSmartViewFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
