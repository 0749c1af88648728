/*
 * Turns in-app purchase events into tracker calls. The listener maps each TrackAction to a tracker
 * section and builds an ampersand-joined label from the media code and the optional fields of the
 * tracking info. It sends the label for the last used account, or account-independently when no
 * account id can be resolved. A successful purchase also sets the pay mail status of that account.
 * Actions without a mapping are only logged.
 */
package com.meltarix.portal.tracking

import android.content.Context

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.inapppurchase.tracking.ExtendedTrackingInfo
import com.meltarix.portal.android.inapppurchase.tracking.TrackAction
import com.meltarix.portal.android.inapppurchase.tracking.TrackIapActionListener
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.manager.PayMailManager

import de.web.mobile.android.mail.R

import timber.log.Timber

internal class InAppPurchaseTrackingHelper(
    private val context: Context,
    private val tracker: Tracker,
    private val preferences: Preferences,
    private val payMailManager: PayMailManager
) {
    companion object {
        private const val UI_VARIANT_FREEMAIL = "FreeMail"
    }

    /**
     * Each call returns a new listener, which uses this helper's tracker, preferences and manager.
     */
    fun getInAppPurchaseTrackerListener(): TrackIapActionListener {
        return object : TrackIapActionListener {
            override fun trackAction(action: TrackAction, trackingInfo: ExtendedTrackingInfo) {
                val label = buildLabel(trackingInfo)
                when (action) {
                    TrackAction.VIEW_LANDING_PAGE -> track(MailTrackerSections.IAP_LANDINGPAGE_VIEW, label)
                    TrackAction.ACTION_EXIT -> track(MailTrackerSections.IAP_LANDINGPAGE_BACK, label)
                    TrackAction.ACTION_PURCHASE -> track(MailTrackerSections.IAP_API_PURCHASE, label)
                    TrackAction.EVENT_PURCHASE_SUCCESS -> {
                        track(MailTrackerSections.IAP_API_SUCCESS, label)
                        // Uses the same account resolution as tracking, passing -1 when no account
                        // id is found.
                        payMailManager.setPayMailStatus(
                            1,
                            preferences.getAccount(getLastUsedAccountId() ?: -1L)
                        )
                    }
                    TrackAction.EVENT_PURCHASE_CANCELED_BY_USER -> track(
                        MailTrackerSections.IAP_USER_CANCELLED,
                        label
                    )
                    TrackAction.EVENT_PURCHASE_FAILED -> track(MailTrackerSections.IAP_API_ERROR, label)
                    else -> {
                        // Unmapped actions are logged as errors and not tracked at all.
                        Timber.e("Missing IAP Tracking section handling: %s", action)
                    }
                }
            }
        }
    }

    private fun track(section: TrackerSection, label: String) {
        val lastUsedAccountId = getLastUsedAccountId()
        // Falls back to the account-independent tracker when neither a last entered account nor a
        // default account exists.
        if (lastUsedAccountId == null) {
            tracker.callAccountIndependentTracker(section, label)
        } else {
            tracker.callTracker(lastUsedAccountId, section, label)
        }
    }

    private fun getLastUsedAccountId(): Long? {
        // -1 means no account was last entered. In that case the default account's id is used, and
        // a missing default account makes the whole method return null.
        val lastEnteredAccountId = when (preferences.lastEnteredAccountId) {
            -1L -> preferences.defaultAccount?.id ?: return null
            else -> preferences.lastEnteredAccountId
        }

        return lastEnteredAccountId
    }

    private fun buildLabel(trackingInfo: ExtendedTrackingInfo): String {
        // Null entries are dropped before joining. Example: campaign "spring", no variant,
        // selectedPage 2 and totalPages 3, an empty sku and no error give
        // "mc=<code>&campaign=spring&count=2|3&uivariant=FreeMail".
        return listOf(
            getMediaCode(),
            trackingInfo.campaign?.let { campaign -> "campaign=$campaign" },
            trackingInfo.variant?.let { variant -> "variant=$variant" },
            trackingInfo.totalPages?.let { totalPages ->
                trackingInfo.selectedPage?.let { selectedPage ->
                    "count=${selectedPage.toInt()}|${totalPages.toInt()}"
                }
            },
            trackingInfo.sku?.let { sku -> "uivariant=${when(sku.isEmpty()){ true -> UI_VARIANT_FREEMAIL else -> sku }}" },
            trackingInfo.errorType?.let { errorType -> "errtype=$errorType" }
        )
                .filterNotNull()
                .joinToString("&")
    }

    private fun getMediaCode(): String {
        // Always the first entry of every label, read from string resources.
        return "mc=${context.getString(R.string.iap_media_code)}"
    }
}
