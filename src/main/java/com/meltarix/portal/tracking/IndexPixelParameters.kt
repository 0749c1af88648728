/*
 * Builds the label string for the index pixel: a "key=value" list joined by "&", covering account,
 * device, crash opt-out, Smart Inbox permission, quota, UI variant, paid-mail and in-app purchase
 * state. Account count, account map and screen metrics are only filled when TGP tracking is
 * allowed; otherwise their keys are present with empty values. Quota and unread count are added
 * only under TGP and only when a quota is found. Permission reads and UI variant checks run as
 * concurrent coroutines on the IO dispatcher inside runBlocking, so the caller's thread is blocked
 * until every label is collected.
 */
package com.meltarix.portal.tracking

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo
import com.meltarix.portal.android.mail.tracking.data.TrackingDeviceInfo
import com.meltarix.portal.billing.BillingUserInventory
import com.meltarix.portal.core.restmail.MailAccountQuota
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetDatabase
import com.meltarix.portal.ui.smartinbox.PermissionData
import com.meltarix.portal.ui.smartinbox.PermissionStatus
import com.meltarix.portal.ui.smartinbox.PermissionType
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore
import com.meltarix.portal.ui.utils.DayAndNightModeHelper
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

import kotlin.math.roundToLong

private const val LABEL_MAIL_STORE_QUOTA = "mailstorequota"
private const val LABEL_ACCOUNT_MAP = "accountmap"
private const val LABEL_ACCOUNT_COUNT = "accountcount"
private const val LABEL_UNREAD_TOTAL_COUNT = "unreadtotalcount"
private const val LABEL_ONEINBOX_ENABLED = "uivariant"
private const val LABEL_DAY_UI_VARIANT = LABEL_ONEINBOX_ENABLED
private const val LABEL_PAYMAIL = "premium"
private const val LABEL_INAPP_PRODUCTS = "iapproducts"
private const val LABEL_CRASH_OPT_OUT = "crashoptout"
private const val LABEL_DEVICE_PPI = "ppi"
private const val LABEL_SMARTINBOX_OPTIN = "smartinboxoptin"
private const val LABEL_SMARTAD_OPTIN = "smartadoptin"
private const val LABEL_MANUAL_OPTIN = "manualoptin"
private const val LABEL_SHOPPING_OPTIN = "shoppingoptin"
private const val LABEL_SHOW_ADVERTISING = "showadvertising"
private const val LABEL_DEVICE_RESOLUTION_W = "resolutionw"
private const val LABEL_DEVICE_RESOLUTION_H = "resolutionh"

/**
 * Divides by 1024 twice in Float and rounds to the nearest whole number. For example, 1,572,864
 * bytes is 1.5, which rounds to 2.
 */
fun Long.bytesToMegabytes(): Long {
    return (this / 1024f / 1024f).roundToLong()
}

class IndexPixelParameters(
    private val crashTrackingOptOutPreferences: CrashTrackingOptOutPreferences,
    private val smartInboxPermissionStore: Lazy<SmartInboxPermissionStore>,
    private val payMailManager: PayMailManager,
    private val billingUserInventory: BillingUserInventory,
    private val dayAndNightModeHelper: DayAndNightModeHelper,
    private val folderDao: Lazy<FolderDao>,
    private val appWidgetDatabase: AppWidgetDatabase,
    private val featureManager: FeatureManager,
    private val preferences: Preferences
) {

    fun getIndexPixelParameters(
        accounts: Array<Account>,
        accountInfo: TrackingAccountInfo,
        deviceInfo: TrackingDeviceInfo
    ): String {
        // mutableMapOf keeps insertion order, so the pairs in the output appear in the order they
        // are written below.
        val parameters: MutableMap<String, String> = mutableMapOf()

        val uuid = accountInfo.uuid
        val isTgp = accountInfo.trackingPermissions.isTGPTrackingAllowed

        parameters["accountcount"] = if (isTgp) accounts.size.toString() else ""
        parameters["crashoptout"] = getCrashOptOutValue()
        // Each account adds its one-character brand code followed by "r", with no separator. For
        // example, a webde account and a gmxcom account give "1r4r".
        parameters["accountmap"] = if (isTgp) {
            accounts.joinToString(separator = "") {
                getAccountMapEntry(it)
            }
        } else {
            ""
        }
        parameters["resolutionw"] = if (isTgp) deviceInfo.resolutionw.toString() else ""
        parameters["resolutionh"] = if (isTgp) deviceInfo.resolutionh.toString() else ""
        parameters["ppi"] = if (isTgp) deviceInfo.ppi.toString() else ""

        try {
            // Every async child is started before the first await, so the permission reads, the UI
            // variant checks and the TGP queries overlap.
            runBlocking {
                // Launch all coroutines in async() blocks
                val smartInboxOptedIn = async { queryOptInValue(uuid, PermissionType.SI_SMART_INBOX) }
                val shoppingOptedIn = async { queryOptInValue(uuid, PermissionType.SI_TRACK_AND_TRACE) }
                val manualOptedIn = async { queryOptInValue(uuid, PermissionType.SI_MANUAL) }
                val smartAdOptedIn = async { queryOptInValue(uuid, PermissionType.SI_INTEREST_BASED_ADS) }
                val uiVariantsLabels = async { getUiVariantLabelValues(accounts, accountInfo.uuid) }

                // launch TGP gated requests
                if (isTgp) {
                    val quotaDeferred = async { getMailboxQuota(accountInfo.id, accounts) }
                    val unreadCountDeferred = async { folderDao.get().getAccountUnreadCount(accountInfo.id) }
                    // request await values of defer results
                    val quota = quotaDeferred.await()
                    val unreadCount = unreadCountDeferred.await()

                    if (quota != null) {
                        parameters["mailstorequota"] =
                            quota.currentSize.bytesToMegabytes().toString() + PARAM_DELIMITER + quota.maxSize.bytesToMegabytes()
                        parameters["unreadtotalcount"] = unreadCount.toString() + PARAM_DELIMITER + quota.currentMailCount
                    }
                }

                parameters["smartinboxoptin"] = smartInboxOptedIn.await()
                parameters["shoppingoptin"] = shoppingOptedIn.await()
                parameters["manualoptin"] = manualOptedIn.await()
                parameters["smartadoptin"] = smartAdOptedIn.await()

                val uiVariants = uiVariantsLabels.await()
                // The key is left out entirely when no variant applies; otherwise the values are
                // joined with a pipe, such as "inlinenav_closed|darkmode|widget".
                if (uiVariants.isNotEmpty()) {
                    parameters["uivariant"] = uiVariants.joinToString("|")
                }

                parameters["premium"] =
                    if (payMailManager.getPayMailStatus(uuid) == 1) "1" else "0"
                // Advertisement status 2 gives "false" and 1 gives "true"; any other value gives
                // "unknown".
                parameters["showadvertising"] = when (payMailManager.getAdvertisementStatus(uuid)) {
                    2 -> "false"
                    1 -> "true"
                    else -> "unknown"
                }
                parameters["iapproducts"] = billingUserInventory.allPurchasedProductSku
            }
        } catch (e: InterruptedException) {
            // Only InterruptedException is caught. Every pair written before the interruption is
            // still returned below, while other exceptions propagate to the caller.
            Timber.e(e, "Could not read SmartInbox Permissions from Database")
        }
        // Values are joined as they are, with no encoding, so a value that contains "&" or "="
        // would change how the string splits.
        return parameters.map {
            "${it.key}=${it.value}"
        }.joinToString(PARAM_SEPARATOR).also {
            Timber.d("Index Pixel labels: %s", it)
        }
    }

    private suspend fun queryOptInValue(accountUuid: String, permissionType: PermissionType): String =
        withContext(Dispatchers.IO) {
            return@withContext smartInboxPermissionStore.get().readPermission(accountUuid, permissionType).toOptInValue()
        }

    private suspend fun getMailboxQuota(accountId: Long, accounts: Array<Account>): MailAccountQuota? = withContext(Dispatchers.IO) {
        // Returns null when no account has the given id, or when that account has no quota.
        return@withContext accounts.firstOrNull {
            it.id == accountId
        }?.mailaccountQuota
    }

    /**
     * Labels are added in a fixed order. When ONE_INBOX is enabled, an account with the given uuid
     * must be in the array, because Array.first throws NoSuchElementException otherwise.
     */
    private suspend fun getUiVariantLabelValues(
        accounts: Array<Account>,
        uuId: String
    ): List<String> = withContext(Dispatchers.IO) {
        return@withContext mutableListOf<String>().apply {
            if (featureManager.isFeatureEnabled(FeatureEnum.ONE_INBOX)) {
                val account = accounts.first { it.uuid == uuId }
                add(getCategoryNavigationValue(account.id))
            }
            if (dayAndNightModeHelper.isInDarkMode()) {
                add("darkmode")
            }
            if (appWidgetDatabase.isUsingNormalWidget) {
                add("widget")
            }
            if (appWidgetDatabase.isUsingCompactWidget) {
                add("widget_compact")
            }
            if (accounts.any { it.uuid == uuId && it.isOneInboxActive && it.isOneInboxChosen }) {
                add("oneinbox_on")
            }
            if (featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)) {
                add("IAP")
            }
        }
    }

    /**
     * VALID gives "1" and UNKNOWN gives an empty string. A missing permission record or any other
     * state gives "0".
     */
    private fun PermissionData?.toOptInValue() = when (this?.state) {
        PermissionStatus.VALID -> "1"
        PermissionStatus.UNKNOWN -> ""
        else -> "0"
    }

    /**
     * The value is inverted: "1" means crash tracking is not allowed.
     */
    private fun getCrashOptOutValue() = if (crashTrackingOptOutPreferences.isCrashTrackingAllowed) "0" else "1"

    private fun getAccountMapEntry(account: Account) =
        account.euebrand
            .mapBrandToTrackingIdentifier()
            .plus("r")

    /**
     * Any brand not listed maps to 'i'.
     */
    private fun String.mapBrandToTrackingIdentifier() = when (this) {
        "webde" -> '1'
        "gmxde" -> '2'
        "gmxcom" -> '4'
        "mailcom" -> '5'
        "eue" -> 'f'
        else -> 'i'
    }

    private fun getCategoryNavigationValue(accountId: Long): String {
        // Reads as collapsed when the preferences have no entry for the account.
        val isExpanded = preferences.getAccount(accountId)?.isCategoryNavigationExpanded ?: false
        return if (isExpanded) {
            "inlinenav_open"
        } else {
            "inlinenav_closed"
        }
    }

    companion object {
        /**
         * PARAM_DELIMITER separates two numbers inside one value; PARAM_SEPARATOR separates the
         * key=value pairs.
         */
        private const val PARAM_DELIMITER = "|"
        private const val PARAM_SEPARATOR = "&"
    }
}
