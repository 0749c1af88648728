/*
 * Builds a plain-text diagnostics report, meant as the body of a feedback message, from app,
 * device, account and settings sources that are injected or read from the Context. getFeedbackText
 * is the entry point: it reads one flag from a private preferences file and then joins the section
 * builders, leaving out the account and app-settings sections when the flag is off. Each section
 * helper formats its lines on its own, and boolToString turns flags into localized enabled or
 * disabled labels. Nothing is cached: every call reads the current values again.
 */
package com.meltarix.portal.ui.compose

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import com.google.android.gms.common.GoogleApiAvailability
import com.meltarix.portal.MailApplication
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences
import com.meltarix.portal.billing.BillingProduct
import com.meltarix.portal.billing.BillingUserInventory
import com.meltarix.portal.cocosconfig.CocosBucketProvider
import com.meltarix.portal.core.restmail.RESTPushRegistrar
import com.meltarix.portal.helper.VersionCodeProvider
import com.meltarix.portal.helper.versionhistory.AppVersionHistory
import com.meltarix.portal.helper.versionhistory.PrefsAppVersionHistoryFactory
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences

import de.web.mobile.android.mail.R

import timber.log.Timber

class FeedbackBuilder(
    private val context: Context,
    private val crashManager: CrashManager,
    private val versionCodeProvider: VersionCodeProvider,
    private val preferences: Preferences,
    private val cocosBucketProvider: CocosBucketProvider,
    private val deleteDraftDialogPreferences: DeleteDraftDialogPreferences,
    private val confirmDeletePreferences: ConfirmDeletePreferences,
    private val billingUserInventory: BillingUserInventory,
    private val payMailManager: PayMailManager
) {

    fun getFeedbackText(): String {
        // A missing key counts as true, so the account and app-settings sections are included
        // until the user turns the option off.
        val translationSharedPreferences: SharedPreferences =
            context.getSharedPreferences("GeneralPreferencePreferences", Context.MODE_PRIVATE)
        val includePersonalDetails: Boolean = translationSharedPreferences.getBoolean(
            "feedback_settings",
            true
        )

        // trimIndent runs on the string after interpolation, so the sections' own lines help
        // decide how much indent is stripped. An excluded section leaves an empty line behind, not
        // nothing.
        return """

        ${getAppInfo()}
        ${getDeviceInfo()}
        ${if (includePersonalDetails) getAccountSpecificInformation() else ""}
        ${if (includePersonalDetails) getAppSetting() else ""}
            """.trimIndent()
    }

    private fun getAppInfo(): String {
        // isGooglePlayServicesAvailable returns a status code, and getErrorString turns it into
        // readable text, so a healthy device still shows a status line.
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val versionAppInfo: AppVersionHistory =
            PrefsAppVersionHistoryFactory().appVersionHistoryInfo(context)
        // Each helper starts its text with an empty line, so sections stay apart once
        // getFeedbackText joins them.
        return """

            ----
            ${context.getString(R.string.feedback_version)}: 7.4.5 (${versionCodeProvider.provideVersionCode()}) ${context.getString(
                R.string.feedback_version_extra
            )}

            -- Play Services --
            PS Status: ${googleApiAvailability.getErrorString(googleApiAvailability.isGooglePlayServicesAvailable(context))}
            FCM: ${RESTPushRegistrar().firebaseMessagingURN}

            -- Subscription --
            IAP: ${billingUserInventory.hasProduct(BillingProduct.ADFREE)}
            SKU: ${billingUserInventory.purchasedSku}
            Paymail: ${payMailManager.isPayMailCustomer}

            -- Various --
            Version History: ${versionAppInfo.versionHistory()}
            Cocos Bucket: ${cocosBucketProvider.getBucket()}
            """.trimIndent()
    }

    private fun getDeviceInfo(): String {
        // Build.DEVICE and Build.MODEL are joined with no separator, and the product name follows
        // in parentheses.
        return """

            -- Device --
            ${context.getString(R.string.feedback_api)}: ${Build.VERSION.SDK_INT}
            ${context.getString(R.string.feedback_device)}: ${Build.DEVICE}${Build.MODEL} (${Build.PRODUCT})
            ${context.getString(R.string.feedback_system)}: ${System.getProperty("os.version")}(${Build.VERSION.INCREMENTAL})
            ${context.getString(R.string.feedback_locale)}: ${context.resources.configuration.locale}
            Webview: ${getWebViewVersion()}
            PowerSaveMode: ${getPowerSaveModeStatus()}
            AFA: ${getAlwaysFinishActivitiesSetting(context)}
            Device identifier: ${crashManager.getDeviceIdentifier()}
            """.trimIndent()
    }

    /**
     * A missing package makes getPackageInfo throw, and the generic catch handles that, so any
     * failure logs and gives an empty string.
     */
    private fun getWebViewVersion(): String {
        try {
            val info: PackageInfo? = context.packageManager.getPackageInfo("com.google.android.webview", 0)
            if (info != null) {
                return info.versionName
            }
        } catch (e: Exception) {
            Timber.e(e, "Cannot get version of Android System WebView")
        }
        return ""
    }

    /**
     * If the service lookup or the cast fails, the report shows "unknown" and does not throw.
     */
    private fun getPowerSaveModeStatus(): String {
        return try {
            val pm = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
            return if (pm.isPowerSaveMode) "on" else "off"
        } catch (e: Exception) {
            Timber.e(e, "Cannot get if power save mode is turned on")
            "unknown"
        }
    }

    /**
     * -1 is the default that getInt returns when the global setting has no value.
     */
    private fun getAlwaysFinishActivitiesSetting(context: Context): Int {
        return Settings.Global.getInt(context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, -1)
    }

    /**
     * Accounts appear in the order the preferences return them. With no accounts, only the header
     * line is written.
     */
    private fun getAccountSpecificInformation(): String {
        val accounts = preferences.availableAccounts
        val text = StringBuilder()
        text.append("\n")
        text.append("-- Accounts --")
        text.append("\n")

        accounts.forEach {
            writeSettingsForAccount(text, it)
        }
        return text.toString()
    }

    /**
     * Each account is written as a brace-delimited block headed by its email. The shared builder
     * is appended to in place, so blocks follow each other.
     */
    private fun writeSettingsForAccount(text: StringBuilder, currentAccount: Account) {
        text.append(currentAccount.email)
        text.append(" {\n")

        text.append("Brand: ")
        text.append(currentAccount.euebrand)
        text.append("\n")

        text.append(context.getString(R.string.account_settings_switch_external_media_title))
        text.append(": ")
        text.append(boolToString(currentAccount.isLoadExternalImagesEnabled))
        text.append("\n")

        text.append(context.getString(R.string.account_settings_automatic_sync_label))
        text.append(": ")
        text.append(boolToString(currentAccount.isUsingPush()))
        text.append("\n")

        // The feature lines appear only when the feature is active, so when present they always
        // carry the enabled label.
        if (currentAccount.isSmartInboxEnergyActive()) {
            text.append("Smart Inbox: ")
            text.append(boolToString(currentAccount.isSmartInboxEnergyActive()))
            text.append("\n")
        }

        if (currentAccount.isTrackAndTraceActive()) {
            text.append("Track and Trace: ")
            text.append(boolToString(currentAccount.isTrackAndTraceActive()))
            text.append("\n")
        }

        if (currentAccount.isSmartInboxNewsletterActive()) {
            text.append("Newsletter: ")
            text.append(boolToString(currentAccount.isSmartInboxNewsletterActive()))
            text.append("\n")
        }

        // The IAP line is left out when the value is null or empty.
        if (currentAccount.obfuscatedUserIdForIAP.isNullOrEmpty().not()) {
            text.append("IAP Id: ")
            text.append(currentAccount.obfuscatedUserIdForIAP)
            text.append("\n")
        }

        // An empty result from getTestGroup means the account has no displayable test group, so no
        // line is added.
        val testGroupString = getTestGroup(currentAccount)
        if (testGroupString.isNotEmpty()) {
            text.append(testGroupString)
            text.append("\n")
        }
        text.append("}\n")
    }

    /**
     * Holds app-wide toggles rather than per-account ones, and appears only when personal details
     * are included.
     */
    private fun getAppSetting(): String {
        return """

            -- App Settings --
            ${context.getString(R.string.setting_screenshot_title)}: ${boolToString(MailApplication.isScreenshotsEnabled())}
            ${context.getString(R.string.settings_mail_delete_confirmation_title)}: ${boolToString(confirmDeletePreferences.showDeleteConfirmation)}
            ${context.getString(R.string.settings_draft_delete_confirmation_title)}: ${boolToString(deleteDraftDialogPreferences.showDeleteDraftDialog)}
            """.trimIndent()
    }

    /**
     * Uses localized labels, so the report text follows the device language.
     */
    private fun boolToString(bool: Boolean): String {
        return if (bool) {
            context.getString(R.string.enabled)
        } else {
            context.getString(R.string.disabled)
        }
    }

    /**
     * getTestGroup lives in the companion object, so it can be called without building a
     * FeedbackBuilder.
     */
    companion object {
        private const val TEST_GROUP_DELIMITER = '_'
        private const val TEST_GROUP_ONEINBOX = "oneinbox"

        /**
         * Create test group display string.
         *
         * @param userAccount User Account Info
         * @return extracted testgroup.
         */
        fun getTestGroup(userAccount: Account): String {
            // Traced cases: null gives "". "beta" has no delimiter and gives "". "oneinbox_2"
            // gives "ext1ib:2". "other_x" has a prefix that does not match, falls through and
            // gives "".
            val testgroupString = userAccount.testgroupString
            var testGroup = ""
            testgroupString?.let {
                // For oneInbox test group, transform expected input from "oneinbox_external_oneinbox_1" to
                // "ext1ib:externaloneinbox1".
                if (it.contains(TEST_GROUP_DELIMITER)) {
                    // limit = 2 splits only at the first delimiter, so later underscores stay in
                    // endString until the replace below removes them.
                    val split = it.split(TEST_GROUP_DELIMITER, limit = 2)
                    val startString = split[0]
                    val endString = split[1]
                    if (startString == TEST_GROUP_ONEINBOX) {
                        val testGroupNumber = endString.replace("_", "")
                        return "ext1ib:$testGroupNumber"
                    }
                } else {
                    return testGroup
                }
            }
            return testGroup
        }
    }
}
