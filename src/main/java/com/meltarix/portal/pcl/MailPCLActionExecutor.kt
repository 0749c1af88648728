/*
 * Interprets action URIs tapped inside a PCL message and records tracking events when a message is
 * shown, closed or has its action clicked. executeAction sends HTTPS links to the callback's
 * custom tabs. It routes the three intent schemes to the PCLActions entry keyed by the upper-cased
 * host. Both branches need a callback registered through setPCLActionExecutorCallback first, and
 * actions receive whatever id setAssociatedPclId stored last. The three tracking hooks pick a
 * fixed section by message type or build one from the message's prefix, then attach campaign,
 * variant and media code as a query-style label.
 */
package com.meltarix.portal.pcl

import android.content.Intent
import android.net.Uri

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.ui.PCLActionDelegate
import com.meltarix.android.pcl.ui.PCLActionExecutor
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.pcl.actions.IapLandingPagePclAction
import com.meltarix.portal.pcl.actions.PCLActions
import com.meltarix.portal.tracking.MailTrackerSections

import dagger.Reusable

import de.web.mobile.android.mail.R

import java.util.Locale

@Reusable
class MailPCLActionExecutor(
    private val pclActions: PCLActions,
    private val tracker: Tracker,
    private val preferences: Preferences
) : PCLActionExecutor {

    /**
     * Passed to every executed action; it stays null until setAssociatedPclId is called, and
     * actions then receive null.
     */
    private var pclId: String? = null
    /**
     * Receives the UI work that actions trigger; while it is null, executeAction handles nothing
     * and returns false.
     */
    private var pclActionExecutorCallback: PCLActionExecutorCallback? = null

    override fun executeAction(actionUri: Uri): Boolean {
        val scheme = actionUri.scheme
        // Upper-casing with Locale.US keeps the map key independent of the device locale, so "iap"
        // always becomes "IAP".
        val host = actionUri.host?.uppercase(Locale.US) ?: return false
        var actionExecuted = false
        val action = pclActions.actionsMap[host]
        // The field is read once so the null check and the startCustomTabs call use the same
        // reference.
        val callback = pclActionExecutorCallback
        if (scheme != null && PCLActionDelegate.PATTERN_SCHEME_INTERNET_INTENT_HTTPS.matcher(scheme).matches() && callback != null) {
            callback.startCustomTabs(actionUri)
            actionExecuted = true
        } else if (isValidIntentScheme(scheme) && isActionAllowed(host) && action != null && pclActionExecutorCallback != null) {
            // The not-null assertion holds because the condition just checked the field; pclId
            // itself may still be null here.
            action.execute(
                actionUri,
                pclId,
                actionRequiresPclId(host),
                (pclActionExecutorCallback)!!
            )
            actionExecuted = true
        }
        return actionExecuted
    }

    private fun isValidIntentScheme(scheme: String?): Boolean {
        return scheme == SCHEME_PCL_ACTION_INTENT || scheme == SCHEME_MODULE_INTENT || scheme == SCHEME_ANDROID_INTENT
    }

    /**
     * Only the AUTO_UPLOAD_PREFERENCE host is told it requires the pcl id; every other host gets
     * false.
     */
    private fun actionRequiresPclId(action: String): Boolean {
        return action == "AUTO_UPLOAD_PREFERENCE"
    }

    /**
     * An empty host is rejected; otherwise a host is allowed exactly when actionsMap has a key for
     * it.
     */
    private fun isActionAllowed(action: String): Boolean {
        if (action.length <= 0) {
            return false
        }
        return pclActions.actionsMap.containsKey(action)
    }

    /**
     * Without a prefix, message types other than 1 and 3 produce no tracking call. With prefix
     * "summer" the section becomes "summer.dismiss".
     */
    override fun pclClosed(pclMessage: PCLMessage) {
        if (pclMessage.trackerSectionPrefix.isNullOrEmpty()) {
            if (pclMessage.type == 1) {
                callTrackerWithLabel(pclMessage, MailTrackerSections.PCL_BIG_CLOSE)
            } else if (pclMessage.type == 3) {
                callTrackerWithLabel(pclMessage, MailTrackerSections.PCL_LISTITEM_CLOSE)
            }
        } else {
            callTrackerWithLabel(pclMessage, createTrackerSection(pclMessage, TRACKER_SECTION_POSTFIX_CLOSE))
        }
    }

    /**
     * Same selection as pclClosed; prefix "summer" yields the section "summer.start".
     */
    override fun actionClicked(pclMessage: PCLMessage) {
        if (pclMessage.trackerSectionPrefix.isNullOrEmpty()) {
            if (pclMessage.type == 1) {
                callTrackerWithLabel(pclMessage, MailTrackerSections.PCL_BIG_CONFIG_CLICK)
            } else if (pclMessage.type == 3) {
                callTrackerWithLabel(pclMessage, MailTrackerSections.PCL_LISTITEM_ACTION_CLICK)
            }
        } else {
            callTrackerWithLabel(
                pclMessage,
                createTrackerSection(pclMessage, TRACKER_SECTION_POSTFIX_ACTION_CLICK)
            )
        }
    }

    /**
     * Same selection as pclClosed; prefix "summer" yields the section "summer.view".
     */
    override fun pclShown(pclMessage: PCLMessage) {
        if (pclMessage.trackerSectionPrefix.isNullOrEmpty()) {
            if (pclMessage.type == 1) {
                callTrackerWithLabel(pclMessage, MailTrackerSections.PCL_BIG_DISPLAYED)
            } else if (pclMessage.type == 3) {
                callTrackerWithLabel(pclMessage, MailTrackerSections.PCL_LISTITEM_DISPLAYED)
            }
        } else {
            callTrackerWithLabel(pclMessage, createTrackerSection(pclMessage, TRACKER_SECTION_POSTFIX_DISPLAYED))
        }
    }

    /**
     * Callers reach this only when the prefix is non-empty, so toString never turns a null prefix
     * into text here.
     */
    private fun createTrackerSection(pclMessage: PCLMessage, sectionPostFix: String): TrackerSection {
        return TrackerSection(pclMessage.trackerSectionPrefix.toString() + sectionPostFix)
    }

    /**
     * Builds the label from the parts present, joined by "&". Example: campaign "c1", empty
     * variant and an in-app-purchase action give "campaign=c1&mc=" followed by the iap_media_code
     * string. With no parts the label is an empty string.
     */
    private fun callTrackerWithLabel(productCommunicationMessage: PCLMessage, section: TrackerSection) {
        val accountId = preferences.lastEnteredAccountId
        val list: MutableList<String> = ArrayList()
        if (!productCommunicationMessage.campaign.isNullOrEmpty()) {
            list.add(INTENT_CAMPAIGN_KEY + "=" + productCommunicationMessage.campaign)
        }
        if (!productCommunicationMessage.variant.isNullOrEmpty()) {
            list.add("variant=" + productCommunicationMessage.variant)
        }
        if (shouldAddMCCode(productCommunicationMessage)) {
            list.add("mc=" + pclActions.context.getString(R.string.iap_media_code))
        }
        tracker.callTracker(accountId, section, list.joinToString(separator = "&"))
    }

    /**
     * Checks the first action, then the second; either one mapping to an IapLandingPagePclAction
     * is enough, and null actions are skipped.
     */
    private fun shouldAddMCCode(pclMessage: PCLMessage): Boolean {
        val action1 = pclMessage.firstAction
        val action2 = pclMessage.secondAction
        if (action1 != null) {
            val action1Uri = Uri.parse(action1)
            if (isInAppPurchaseAction(action1Uri)) {
                return true
            }
        }
        if (action2 != null) {
            val action2Uri = Uri.parse(action2)
            if (isInAppPurchaseAction(action2Uri)) {
                return true
            }
        }
        return false
    }

    /**
     * A URI without a host is looked up as "", so it returns false unless that key exists in
     * actionsMap.
     */
    private fun isInAppPurchaseAction(uri: Uri): Boolean {
        val action = uri.host?.uppercase(Locale.US) ?: ""
        return if (pclActions.actionsMap.containsKey(action)) {
            pclActions.actionsMap[action] is IapLandingPagePclAction
        } else false
    }

    fun setAssociatedPclId(pclId: String) {
        this.pclId = pclId
    }

    fun setPCLActionExecutorCallback(pclActionExecutorCallback: PCLActionExecutorCallback?) {
        this.pclActionExecutorCallback = pclActionExecutorCallback
    }

    /**
     * executeAction calls startCustomTabs directly; the whole callback is handed to action.execute
     * for the other methods.
     */
    interface PCLActionExecutorCallback {
        fun startCustomTabs(uri: Uri)
        fun doOttJumpForPCLMailUpselling(jumpUrl: String, campaign: String, variant: String)
        fun startPostAviseActivity(campaign: String)
        fun startInAppPurchaseActivity(
            entrypoint: String,
            campaign: String,
            variant: String
        )

        fun startActivityIntent(intent: Intent)
    }

    companion object {
        const val QUERY_PARAM_UUID = "uuid"
        const val QUERY_PARAM_CHANNEL_ID = "notification_channel_id"
        const val SCHEME_PCL_ACTION_INTENT = "action"
        private const val SCHEME_MODULE_INTENT = "module-intent"
        const val SCHEME_ANDROID_INTENT = "android-intent"
        const val INTENT_INFO_LAYER_PCL_ID = "info.layer.pcl.id"
        const val INTENT_INFO_LAYER_PCL_CAMPAIGN = "info.layer.pcl.campaign"
        const val INTENT_DO_NOT_OPEN_TAB = "do.not.open.tab"
        const val INTENT_CAMPAIGN_KEY = "campaign"
        /**
         * Appended to the message's tracker section prefix to form the section name.
         */
        private const val TRACKER_SECTION_POSTFIX_CLOSE = ".dismiss"
        private const val TRACKER_SECTION_POSTFIX_DISPLAYED = ".view"
        private const val TRACKER_SECTION_POSTFIX_ACTION_CLICK = ".start"
    }
}
