/*
 * Decides which smart inbox entries the navigation drawer shows by combining feature toggles from
 * FeatureManager with per-account flags read from the optional Account. getVisibility reads all
 * inputs once and then takes one of two paths. If the wizard drawer entry is active and permitted,
 * an account without an active newsletter category gets only the teaser. Otherwise each category
 * is resolved from its feature-and-account pair. The General entry has no account flag and depends
 * on the other three, so it is resolved last.
 */
package com.meltarix.portal.manager

import com.meltarix.portal.account.Account
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureEnum.SMART_INBOX_WIZARD_DRAWER_ENTRY
import com.meltarix.portal.featuretoggle.FeatureEnum.TNT_MY_ORDERS
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.manager.SmartInboxNavDrawerEntryState.GONE
import com.meltarix.portal.manager.SmartInboxNavDrawerEntryState.VISIBLE

class SmartInboxNavDrawerVisibilityHelper(
    private val featureManager: FeatureManager,
    private val account: Account?,
    private val isWizardAllowedByPermissionState: Boolean
) {

    fun getVisibility(): SmartInboxNavDrawerEntriesVisibility {
        // True only when both the account-scoped wizard toggle and the constructor permission flag
        // hold; if either is false, the second branch runs.
        val shouldShowBadge = featureManager.isFeatureActivatedForAccount(
            account,
            SMART_INBOX_WIZARD_DRAWER_ENTRY
        ) && isWizardAllowedByPermissionState

        // Category toggles are checked globally, without the account, unlike the wizard toggle
        // above.
        val isOrdersCategoryFeatureEnabled = featureManager.isFeatureEnabled(TNT_MY_ORDERS)
        val isNewsletterCategoryFeatureEnabled =
            featureManager.isFeatureEnabled(FeatureEnum.NEWSLETTER_CATEGORY)
        val isGeneralCategoryFeatureEnabled =
            featureManager.isFeatureEnabled(FeatureEnum.GENERAL_CATEGORY)
        val isSocialMediaCategoryFeatureEnabled =
            featureManager.isFeatureEnabled(FeatureEnum.SOCIAL_MEDIA_CATEGORY)
        // A null account turns every account flag false, so every category resolves GONE and
        // collapsed is false; with the wizard active, that same null account yields the teaser.
        val isOrdersCategoryActive = account?.isOrdersCategoryActive ?: false
        val isNewsletterCategoryActive = account?.isSmartInboxNewsletterActive ?: false
        val isSocialMediaCategoryActive = account?.isSocialMediaCategoryActive ?: false
        val isCollapsed = account?.isSmartInboxFoldersCollapsed ?: false

        return if (shouldShowBadge) {
            // Example: wizard active and newsletter inactive gives teaserVisible true with all
            // four states GONE, so isSmartInboxSectionVisible is false; collapsed is still passed
            // through.
            if (!isNewsletterCategoryActive) {
                SmartInboxNavDrawerEntriesVisibility(
                    teaserVisible = true,
                    ordersCategoryState = GONE,
                    newsletterCategoryState = GONE,
                    generalCategoryState = GONE,
                    socialMediaCategoryState = GONE,
                    collapsed = isCollapsed
                )
            } else {
                val ordersCategoryState = isCategoryShown(
                    categoryFeatureEnabled = isOrdersCategoryFeatureEnabled,
                    accountHasCategoryEnabled = isOrdersCategoryActive
                )

                val newsletterCategoryState = isCategoryShown(
                    categoryFeatureEnabled = isNewsletterCategoryFeatureEnabled,
                    accountHasCategoryEnabled = isNewsletterCategoryActive
                )

                val socialMediaCategoryState = isCategoryShown(
                    categoryFeatureEnabled = isSocialMediaCategoryFeatureEnabled,
                    accountHasCategoryEnabled = isSocialMediaCategoryActive
                )

                // General needs its own toggle and at least one other visible entry; for example,
                // if orders is VISIBLE, newsletter and social media are GONE, and the General
                // toggle is on, General is VISIBLE.
                val shouldShowGeneralCategory = isGeneralCategoryFeatureEnabled &&
                    isVisibleAnyOf(
                        ordersCategoryState,
                        newsletterCategoryState,
                        socialMediaCategoryState
                    )

                val generalCategoryState = if (shouldShowGeneralCategory) {
                    VISIBLE
                } else {
                    GONE
                }
                // The teaser is hidden here even though the wizard entry is active, because the
                // newsletter category is already on.
                SmartInboxNavDrawerEntriesVisibility(
                    teaserVisible = false,
                    ordersCategoryState = ordersCategoryState,
                    newsletterCategoryState = newsletterCategoryState,
                    generalCategoryState = generalCategoryState,
                    socialMediaCategoryState = socialMediaCategoryState,
                    collapsed = isCollapsed
                )
            }
        } else {
            // Same category rules as the newsletter-active path above; a change to how any
            // category is resolved has to be made in both paths to keep them consistent.
            val ordersCategoryState = isCategoryShown(
                categoryFeatureEnabled = isOrdersCategoryFeatureEnabled,
                accountHasCategoryEnabled = isOrdersCategoryActive
            )

            val newsletterCategoryState = isCategoryShown(
                categoryFeatureEnabled = isNewsletterCategoryFeatureEnabled,
                accountHasCategoryEnabled = isNewsletterCategoryActive
            )

            val socialMediaCategoryState = isCategoryShown(
                categoryFeatureEnabled = isSocialMediaCategoryFeatureEnabled,
                accountHasCategoryEnabled = isSocialMediaCategoryActive
            )

            val shouldShowGeneralCategory = isGeneralCategoryFeatureEnabled &&
                isVisibleAnyOf(
                    ordersCategoryState,
                    newsletterCategoryState,
                    socialMediaCategoryState
                )

            val generalCategoryState = if (shouldShowGeneralCategory) {
                VISIBLE
            } else {
                GONE
            }
            SmartInboxNavDrawerEntriesVisibility(
                teaserVisible = false,
                ordersCategoryState = ordersCategoryState,
                newsletterCategoryState = newsletterCategoryState,
                generalCategoryState = generalCategoryState,
                socialMediaCategoryState = socialMediaCategoryState,
                collapsed = isCollapsed
            )
        }
    }

    /**
     * Returns a state rather than a Boolean, and VISIBLE only when both the feature toggle and the
     * account flag are true.
     */
    private fun isCategoryShown(
        categoryFeatureEnabled: Boolean,
        accountHasCategoryEnabled: Boolean
    ): SmartInboxNavDrawerEntryState {
        return if (categoryFeatureEnabled && accountHasCategoryEnabled) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Stops at the first VISIBLE state; with no arguments, or only GONE states, it returns false.
     */
    private fun isVisibleAnyOf(
        vararg smartInboxNavDrawerEntryStates: SmartInboxNavDrawerEntryState
    ): Boolean {
        smartInboxNavDrawerEntryStates.forEach {
            if (it == VISIBLE) {
                return true
            }
        }
        return false
    }
}
