package com.meltarix.portal.android.onlinestorage.upselling

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.meltarix.portal.android.inapppurchase.api.InAppPurchaseApi
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseActivityResult
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseActivityResultContract
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OTTJumpHandler
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.inapppurchase.IapResultDialog
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.resolveColorAttribute
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher
import java.net.URI
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Performs actual launch of an upselling flow based on configuration of the hot spot, launches either the
 * IAP flow, or the OTT flow (OTT jump or a web site in custom tabs).
 */
class UpsellingPerformer(
    private val customTabsLauncher: CustomTabsLauncher,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val okHttpClient: OkHttpClient,
    private val context: Context,
    private val ottJumpHandler: OTTJumpHandler,
    private val upsellingConfig: UpsellingConfig,
    private val tracker: Tracker
) {

    /**
     * Null until setupIapLauncher runs; startIapFlow throws while it is null.
     */
    private var iapLauncher: ActivityResultLauncher<EntryPointIntentData>? = null

    /**
     * Method must be called to set-up the IAP upselling flow.
     * Registers the IAP result contract with the given caller and handles its result:
     * a successful purchase shows the result dialog, failures are tracked.
     *
     * @param activityResultCaller object needed for the result contract callback
     * @param fragmentManager used to show the success dialog
     */
    fun setupIapLauncher(activityResultCaller: ActivityResultCaller, fragmentManager: FragmentManager) {
        // Registration goes through the caller's activity result API, so this is normally done
        // before the caller is started.
        iapLauncher = activityResultCaller.registerForActivityResult(
            InAppPurchaseActivityResultContract()
        ) { result ->
            when (result) {
                // Only a successful purchase shows the dialog; the show call throws
                // IllegalStateException if the host activity is past saving its state, so that
                // case is reported as a handled crash instead of crashing.
                InAppPurchaseActivityResult.PURCHASE_SUCCESS -> {
                    try {
                        IapResultDialog.newInstance().show(fragmentManager, "IapResultDialog")
                    } catch (e: IllegalStateException) {
                        CrashInfo.submitHandledCrash(
                            e,
                            "The activity which hosts the IAP dialog was likely in a wrong state, could not show the success dialog"
                        )
                    }
                }
                // These failure results are tracked with their value as the error type; any other
                // result, such as a user cancel, is dropped silently.
                InAppPurchaseActivityResult.ERROR_EXCEPTION_THROWN, InAppPurchaseActivityResult.ERROR_NO_PRODUCTS, InAppPurchaseActivityResult.UNKNOWN_RESULT -> tracker.callTracker(
                    TrackerSection.INFO_IAP_UPSELLING_FAILURE,
                    "errtype=${result.value}"
                )
                else -> {
                    // all other results are neither shown nor tracked
                }
            }
        }
    }

    /**
     * This method is used to check if the upselling flow for the given [UpsellingEntryPoint] should be
     * launched. It is used to either launch the appropriate flows or show or hide the view for the given
     * [UpsellingEntryPoint] in the frontend.
     *
     * @param[UpsellingEntryPoint] entryPoint of the flow
     * @return true if the OTT flow is configured OR in case of IAP flow backend requests are satisfied.
     * false if the request failed.
     */
    suspend fun isUpsellingEntryPointAvailable(entryPoint: UpsellingEntryPoint) =
        if (!upsellingConfig.isUsingOttUpselling) isIapUpsellingAvailable(entryPoint) else true

    /**
     * This method is used to check if the iap upselling flow should be launched. It returns false
     * if the OTT flow is configured or the selected account has no obfuscated IAP user id.
     */
    suspend fun isIapUpsellingAvailable(entryPoint: UpsellingEntryPoint): Boolean {
        // With OTT configured this is always false, while isUpsellingEntryPointAvailable is always
        // true, so the two checks answer different questions.
        if (!upsellingConfig.isUsingOttUpselling) {
            val account = onlineStorageAccountManager.selectedAccount
            return account?.obfuscatedIapUserId?.let {
                InAppPurchaseApi.isEntryPointAvailable(entryPoint.iapIdentifier)
            } ?: false
        }
        return false
    }

    /**
     * This method is basically a delegate where the upselling flow is to be launched from. It
     * launches the OTT upselling flow if OTT upselling is configured, otherwise the IAP upselling flow.
     */
    fun startUpsellFlow(entryPoint: UpsellingEntryPoint, activity: FragmentActivity) {
        if (upsellingConfig.isUsingOttUpselling) {
            startOttFlow(entryPoint, activity)
        } else {
            startIapFlow(entryPoint)
        }
    }

    /**
     * Starts the IAP flow from the PCL, regardless of the OTT upselling configuration.
     */
    fun startIapFlowFromPcl(entryPoint: UpsellingEntryPoint) {
        // Goes straight to the IAP flow without reading isUsingOttUpselling, so a PCL entry point
        // reaches IAP even when OTT is configured.
        startIapFlow(entryPoint)
    }

    /**
     * Launches the IAP flow, when the[EntryPointIntentData] is delivered, the launcher will launch the IAP
     * activity with all required parameters.
     *
     * @param[entryPoint] of the flow
     * @throws IllegalStateException if the launcher was not set up prior to this call
     */
    private fun startIapFlow(entryPoint: UpsellingEntryPoint) {
        // A null launcher falls through to the throw below, but a missing selected account makes
        // the whole block return null too, so an absent account also ends in the same exception.
        iapLauncher?.run {
            val account = onlineStorageAccountManager.selectedAccount
            account?.run {

                launch(
                    EntryPointIntentData(
                        displayName = account.loginName,
                        entryPointId = entryPoint.iapIdentifier,
                        obfuscatedAccountId = account.obfuscatedIapUserId!!,
                        brandName = context.getString(R.string.cloud_brand_name),
                        campaign = entryPoint.campaign
                    )
                )
            }
        }
            ?: throw IllegalStateException("The IAP launcher was not set up before calling the upselling flow. Make sure to call setupIapLauncher()")
    }

    /**
     * This method launches OTT flow for the provided Fragment activity
     * It picks up the campaign and URI based on the entry point
     * And uses [CustomTabsLauncher] or OTT Jump depending on the scheme of the URI
     */
    private fun startOttFlow(entryPoint: UpsellingEntryPoint, activity: FragmentActivity) {

        val (uri, trackingParameter) = when (entryPoint) {
            is UpsellingEntryPoint.AccountInfo -> Pair(
                activity.getString(R.string.cloud_account_info_upselling_uri),
                activity.getString(R.string.cloud_ott_upsell_campaign_account_info)
            )

            is UpsellingEntryPoint.Notification -> Pair(
                activity.getString(R.string.cloud_notification_upselling_uri),
                activity.getString(R.string.cloud_ott_upsell_campaign_notifications)
            )

            is UpsellingEntryPoint.UploadQueue -> Pair(
                activity.getString(R.string.cloud_upload_queue_upselling_uri),
                activity.getString(R.string.cloud_ott_upsell_campaign_upload_queue)
            )
            is UpsellingEntryPoint.PclEntryPoint -> {
                // A PCL entry point has no OTT uri or campaign, so the flow logs and does nothing
                // rather than opening anything.
                Timber.e("Cant launch OTT for IAP PCL")
                return
            }
        }
        // URI.create throws IllegalArgumentException if the configured string is not a valid URI;
        // only the scheme is read here.
        val ottJumpUri = URI.create(uri)
        // First, check if it's using ott jump or a custom tab url
        if ("ottjump" == ottJumpUri.scheme) {
            // The ottjump path needs the selected account as a host account and asserts it is
            // present, throwing if none is selected.
            onlineStorageAccountManager.selectedAccount!!.let {
                val hostAccount = it.toHostAccount()
                ottJumpHandler.doOTTJump(
                    uri,
                    trackingParameter,
                    hostAccount,
                    activity.supportFragmentManager,
                    activity.resolveColorAttribute(R.attr.colorToolbar),
                    okHttpClient
                )
            }
        } else {
            // Any scheme other than ottjump, e.g. https, is opened as a plain web page in a custom
            // tab, without the tracking parameter.
            customTabsLauncher.launch(uri, activity)
        }
    }
}
