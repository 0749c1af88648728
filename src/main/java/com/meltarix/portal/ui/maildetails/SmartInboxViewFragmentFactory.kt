package com.meltarix.portal.ui.maildetails

import androidx.fragment.app.Fragment
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.smartinbox.SmartHeaderType
import com.meltarix.portal.smartinbox.energy.EnergySmartViewFragment
import com.meltarix.portal.smartinbox.newsletter.NewsletterSmartViewFragment
import com.meltarix.portal.smartinbox.newsletter.teaser.NewsletterTeaserSmartViewFragment
import com.meltarix.portal.smartinbox.socialmedia.SocialMediaSmartInboxHeaderFragment
import com.meltarix.portal.trackandtrace.ui.TnTSmartViewFragment

/**
 * Creates the correct [Fragment] for different types in Smart-Inbox
 * This includes Teaser-Component (to add a [ SmartHeader] to a [MailViewItem]) and
 * Mail-List-View-Components as smart-views
 */
class SmartInboxViewFragmentFactory(private val featureManager: FeatureManager) {

    /**
     * Returns null when the header type has no view or its feature toggle is off for the mail's
     * account.
     */
    fun createFragment(smartHeaderFragmentData: SmartHeaderFragmentData): Fragment? {

        // Exhaustive over SmartHeaderType, so adding a new type fails to compile until it is
        // mapped here.
        return when (smartHeaderFragmentData.mailViewItem.smartHeaderType) {

            SmartHeaderType.NONE -> null
            SmartHeaderType.IMPORTANT -> null
            SmartHeaderType.TNT -> tnTSmartViewFragment(smartHeaderFragmentData)
            SmartHeaderType.SOCIAL_MEDIA -> socialMediaSmartInboxHeaderFragment(smartHeaderFragmentData)
            // Both newsletter views share this header type; the full smart view takes precedence
            // over the teaser.
            SmartHeaderType.NEWSLETTER -> {
                //smart-view and teaser fragments are handled via same smart-header-type
                //first show the newsletter view (newsletter-smart-view)
                newsletterSmartViewFragment(smartHeaderFragmentData)
                    //or then the teaser-View, if on-boarding is required
                    ?: if (smartHeaderFragmentData.isOnBoardingRequired) {
                        // The teaser is only a fallback when the smart view is toggled off and
                        // on-boarding is required, and its own toggle can still yield null.
                        newsletterTeaserSmartViewFragment(smartHeaderFragmentData)
                    } else {
                        null
                    }
            }
            SmartHeaderType.ENERGY -> energySmartViewFragment(smartHeaderFragmentData)
        }
    }

    /**
     * Null unless ENERGY_SMART_VIEW is active for the mail's account.
     */
    private fun energySmartViewFragment(smartHeaderFragmentData: SmartHeaderFragmentData): Fragment? {
        return if (!featureManager.isFeatureActivatedForAccount(
                smartHeaderFragmentData.mailViewItem.accountId,
                FeatureEnum.ENERGY_SMART_VIEW
            )
        ) {
            // when this feature is missing, there is no Fragment for energy-smartViews
            null
        } else {
            EnergySmartViewFragment.newInstance(
                smartHeaderFragmentData.mailViewItem.accountId,
                smartHeaderFragmentData.mailViewItem.energyProviderClass
            )
        }
    }

    /**
     * Null unless NEWSLETTER_SMART_VIEW_TEASER is active for the mail's account.
     */
    private fun newsletterTeaserSmartViewFragment(
        smartHeaderFragmentData: SmartHeaderFragmentData
    ): Fragment? {

        return if (!featureManager.isFeatureActivatedForAccount(
                smartHeaderFragmentData.mailViewItem.accountId,
                FeatureEnum.NEWSLETTER_SMART_VIEW_TEASER
            )
        ) {
            // when this feature is missing, there is no Fragment for the newsletter teaser
            null
        } else {
            // Passes 10 as the first argument, the same value the newsletter smart view receives.
            NewsletterTeaserSmartViewFragment.newInstance(
                10,
                smartHeaderFragmentData.mailViewItem.mailId,
                smartHeaderFragmentData.mailViewItem.accountId
            )
        }
    }

    /**
     * Null unless NEWSLETTER_SMART_VIEW is active; the unsubscribe uri is passed through
     * unchanged.
     */
    private fun newsletterSmartViewFragment(smartHeaderFragmentData: SmartHeaderFragmentData): Fragment? {
        return if (!featureManager.isFeatureActivatedForAccount(
                smartHeaderFragmentData.mailViewItem.accountId,
                FeatureEnum.NEWSLETTER_SMART_VIEW
            )
        ) {
            // when this feature is missing, there is no Fragment for newsletterSmartViews
            null

        } else {
            NewsletterSmartViewFragment.newInstance(
                10,
                smartHeaderFragmentData.mailViewItem.mailId,
                smartHeaderFragmentData.mailViewItem.accountId,
                smartHeaderFragmentData.mailViewItem.newsletterUnsubscribeUri
            )
        }
    }

    private fun socialMediaSmartInboxHeaderFragment(smartHeaderFragmentData: SmartHeaderFragmentData): Fragment? {

        return if (!featureManager.isFeatureActivatedForAccount(
                smartHeaderFragmentData.mailViewItem.accountId,
                FeatureEnum.SOCIAL_MEDIA_CATEGORY
            )
        ) {
            // when this feature is missing, there is no Fragment for social-media-smartViews
            null
        } else {
            // Passes 14 here where the newsletter fragments pass 10, so the value is not shared
            // across header types.
            SocialMediaSmartInboxHeaderFragment.newInstance(
                14,
                smartHeaderFragmentData.mailViewItem.mailId,
                smartHeaderFragmentData.mailViewItem.accountId
            )
        }
    }

    /**
     * TNT_SMART_VIEW gates the whole view; TNT_PARCEL_TRACKING only decides whether actions are
     * shown.
     */
    private fun tnTSmartViewFragment(smartHeaderFragmentData: SmartHeaderFragmentData): Fragment? {
        return if (!featureManager.isFeatureActivatedForAccount(
                smartHeaderFragmentData.mailViewItem.accountId,
                FeatureEnum.TNT_SMART_VIEW
            )
        ) {
            // when this feature is missing, there is no Fragment for tnt at all
            null
        } else {
            // Checked only after the view toggle passed, so parcel tracking alone never produces a
            // fragment.
            val withAction = featureManager.isFeatureActivatedForAccount(
                smartHeaderFragmentData.mailViewItem.accountId,
                FeatureEnum.TNT_PARCEL_TRACKING
            )
            TnTSmartViewFragment.newInstance(
                smartHeaderFragmentData.mailViewItem.accountId,
                smartHeaderFragmentData.mailViewItem.mailId,
                smartHeaderFragmentData.mailViewItem.mailUid,
                smartHeaderFragmentData.isMailFragmentVisible,
                withAction
            )
        }
    }
}
