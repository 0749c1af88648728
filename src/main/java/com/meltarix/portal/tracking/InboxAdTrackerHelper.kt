/*
 * Sends inbox-ad view, click and delete pixels for mail list items, and builds the campaign and
 * variant label used for upsell tracking. The public track overload takes an item, turns its mail
 * type into a pixel segment, formats an "event.maillist.inboxad" section and adds a fallback label
 * before calling the tracker. The second track overload sends a section the caller has already
 * built and can add a media code. The variant for upsell labels comes from the debug preferences
 * when they are enabled, otherwise from the config block.
 */
package com.meltarix.portal.tracking

import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.android.mail.tracking.TrackerType
import com.meltarix.portal.featuretoggle.Swipe2UpsellInterface
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.ui.maillist.data.MailListContentItem
import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class InboxAdTrackerHelper(
        private val swipe2UpsellConfigBlock: Swipe2UpsellConfigBlock,
        private val swipe2UpsellDebugPreferences: Swipe2UpsellDebugPreferences,
        private val tracker: Tracker
) {

    /**
     * The elvis operator binds only to the else branch, so when debug upsell is disabled the
     * getter falls through to the config block instead of yielding null.
     */
    private val swipe2UpsellInterface: Swipe2UpsellInterface?
        get() = if (swipe2UpsellDebugPreferences.isSwipe2UpsellEnabled) swipe2UpsellDebugPreferences else null ?:
            swipe2UpsellConfigBlock

    @JvmOverloads
    fun track(
            mailListItem: MailListItem,
            trackerType: TrackerType,
            campaign: String = ""
    ) {
        getTrackerForInboxAdItem(mailListItem, trackerType)?.let { trackerSection ->
            val accountId = (mailListItem as? MailListContentItem)?.accountId ?: -1L
            tracker.callTracker(
                    accountId,
                    trackerSection,
                    createLabelsForTracking(mailListItem)
            )
        }
    }

    /**
     * Returns "source=fallback" only for inbox ad items flagged as fallback, and null for
     * everything else, so the tracker gets no labels in that case.
     */
    private fun createLabelsForTracking(mailListItem: MailListItem): String? {
        var labels: String? = null
        if (mailListItem is MailListInboxAdItem) {
            labels = if (mailListItem.isFallback) {
                "source=fallback"
            } else {
                null
            }
        }

        return labels
    }

    /**
     * Example: campaign "spring" with variant "b" gives "campaign=spring&variant=b". An empty
     * variant gives just "campaign=spring".
     */
    fun getUpsellCampaignAndVariant(campaign: String): String {
        return "campaign=$campaign" +
                if (StringUtils.isEmpty(swipe2UpsellInterface!!.variant)) {
                    ""
                } else {
                    "&variant=" + swipe2UpsellInterface!!.variant
                }
    }

    /**
     * Example: mail type EMAIL_AD with CLICK gives section
     * "event.maillist.inboxad.adition_email.click". The when has no else, so adding a TrackerType
     * value stops compilation until a branch is added here.
     */
    private fun getTrackerForInboxAdItem(mailListItem: MailListItem, trackerType: TrackerType): TrackerSection? {
        // don't create tracker for empty entity
        if (mailListItem !is MailListContentItem) return null

        val trackingValueForType: String = getPixelSubstitutionStringForMailType(mailListItem.mailType) ?: return null
        val section = when(trackerType) {
            TrackerType.VIEW -> MailTrackerHelper.createTrackerSectionFromFormat(
                    "event.maillist.inboxad.%s.%s",
                    trackingValueForType,
                    "view"
            )
            TrackerType.CLICK -> MailTrackerHelper.createTrackerSectionFromFormat(
                    "event.maillist.inboxad.%s.%s",
                    trackingValueForType,
                    "click"
            )
            TrackerType.DELETE -> MailTrackerHelper.createTrackerSectionFromFormat(
                    "event.maillist.inboxad.%s.%s",
                    trackingValueForType,
                    "delete"
            )
        }

        return section
    }

    fun track(
            accountId: Long,
            trackerSection: TrackerSection,
            trackingLabels: String,
            mediaCode: String?
    ) {
        // Appends the media code as an extra pair only when it is non-null. Labels "a=1" with code
        // "X" become "a=1&mc=X".
        val labels = mediaCode?.let{ "$trackingLabels&mc=$mediaCode" } ?: trackingLabels

        tracker.callTracker(accountId, trackerSection, labels)
    }

    companion object {
        @JvmStatic
        fun getPixelSubstitutionStringForMailType(messageType: String?): String? {
            // A type string that MessageType.fromString cannot resolve yields null, and so does
            // any resolved type other than the four listed below. Callers take null to mean that
            // no inbox-ad pixel exists.
            val type = MessageType.fromString(messageType) ?: return null

            return when (type) {
                MessageType.GOOGLE -> "google"
                MessageType.EMAIL_AD -> "adition_email"
                MessageType.CHROMETAB -> "adition_external"
                MessageType.EMAIL_NEWS -> "news"
                else -> null
            }
        }
    }
}
