/*
 * Holds the account and provider class for the energy header, decides whether the header shows a
 * link, and builds the tracking calls for impressions, category clicks and link clicks. Every
 * tracking string begins with "smartcategory=energy", and an energy type parameter is appended
 * only for a known provider class.
 */
package com.meltarix.portal.smartinbox.energy

import android.view.View

import androidx.lifecycle.ViewModel

import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.smartinbox.SmartInboxViewCounter
import com.meltarix.portal.smartinbox.ui.HeaderState
import com.meltarix.portal.tracking.MailTrackerSections

import de.web.mobile.android.mail.R

import java.util.Locale

class EnergySmartViewFragmentViewModel(private val tracker: Tracker,
                                       private val smartInboxViewCounter: SmartInboxViewCounter,
                                       private val featureManager: FeatureManager) : ViewModel() {
    var energyProviderClass: String? = null
    var accountId: Long = 0L

    /**
     * Lowercases with the root locale, so "GV" yields "base" and "NonGV" yields "non_base";
     * anything else, null included, gives null.
     */
    private fun getSmartEnergyType(): String? {
        val energyProviderClass = energyProviderClass?.toLowerCase(Locale.ROOT)
        return when (energyProviderClass) {
            "gv" -> "base"
            "nongv" -> "non_base"
            else -> null
        }
    }

    fun sendTrackingForSmartCategoryClick() {
        tracker.callTracker(accountId, MailTrackerSections.SMART_SERVICE_CATEGORY_CLICK, "smartcategory=energy")
    }

    fun sendTrackingForLinkClick() {
        val secondaryParams = "smartcategory=energy" +
                generateEnergyType()

        tracker.callTracker(accountId, MailTrackerSections.SMART_SERVICE_LINK_CLICK, secondaryParams)
    }

    fun sendTrackingForShowingSmartHeader(isDisplayingLink: Boolean) {
        val smartDisplayType = if(isDisplayingLink) "category_link" else "category"
        // For a link header and class "gv" this builds
        // "smartcategory=energy&smartdisplaytype=category_link&smartlogo=0&smartenergytype=base";
        // the energy shown counter is incremented afterwards.
        var secondaryParams = "smartcategory=energy" +
                "&smartdisplaytype=" + smartDisplayType +
                "&smartlogo=0" +
                generateEnergyType()

        tracker.callTracker(accountId, MailTrackerSections.SMART_SERVICE_SHOWN, secondaryParams)
        smartInboxViewCounter.incrementEnergyHeaderShown()
    }

    private fun generateEnergyType(): String {
        // Falls back to the empty string when no energy type applies, so nothing is appended.
        return getSmartEnergyType()?.run{
            "&smartenergytype=${getSmartEnergyType()}"
        } ?: ""
    }

    fun getHeaderState(onClickListener: View.OnClickListener): HeaderState {
        return when {
            // A link is offered only for a real account id with ENERGY_SMART_VIEW_LINK active;
            // otherwise the header is empty.
            accountId != EnergySmartViewFragment.INVALID_ACCOUNT_ID && featureManager.isFeatureActivatedForAccount(accountId, FeatureEnum.ENERGY_SMART_VIEW_LINK) ->
                HeaderState.Link(onClickListener, R.string.smartview_energy_link_text)
            else -> HeaderState.Empty
        }
    }
}
