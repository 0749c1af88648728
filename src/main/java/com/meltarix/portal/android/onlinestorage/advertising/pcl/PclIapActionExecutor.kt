/*
 * Recognises in-app-purchase links from promotional messages and turns them into upselling flows.
 * A link qualifies when its host equals HOST, ignoring case. Its entrypoint and optional campaign
 * query parameters become a PclEntryPoint, and UpsellingPerformer decides whether that entry point
 * is still available before the flow starts. setupIap only hands the caller and fragment manager
 * to the performer for its launcher.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl

import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentManager
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingEntryPoint.PclEntryPoint
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPerformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class PclIapActionExecutor @VisibleForTesting constructor(
    private val upsellingPerformer: UpsellingPerformer,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * The scope has a SupervisorJob, so one failed launch does not cancel later ones. Because no
     * dispatcher is given, launch runs on Dispatchers.Default.
     */
    constructor(upsellingPerformer: UpsellingPerformer) : this(upsellingPerformer, CoroutineScope(SupervisorJob()))

    fun setupIap(activityResultCaller: ActivityResultCaller, fragmentManager: FragmentManager) {
        upsellingPerformer.setupIapLauncher(activityResultCaller, fragmentManager)
    }

    fun isIapAction(action: Uri): Boolean {
        // A host of "iap_landing_page" becomes "IAP_LANDING_PAGE" and matches. A URI with no host
        // gives null and never matches.
        val actionHost = action.host?.uppercase()
        return actionHost == HOST
    }

    /**
     * execute returns at once, and the availability check and the flow start happen later in the
     * coroutine. A link without an entrypoint parameter is only logged.
     */
    fun execute(uri: Uri) {
        val entryPoint = convertToEntryPoint(uri)
        if (entryPoint != null) {
            coroutineScope.launch {
                if (isIapAvailable(entryPoint)) {
                    upsellingPerformer.startIapFlowFromPcl(entryPoint)
                } else {
                    Timber.w("Trying to launch IAP from PCL but entrypoint is no more available")
                }
            }
        } else {
            Timber.d("PCL IAP Entrypoint was null, cant upsell")
        }
    }

    private fun convertToEntryPoint(uri: Uri): PclEntryPoint? {
        val entryPointString = uri.getQueryParameter(QUERY_PARAM_ENTRYPOINT)
        val trackingCampaign = uri.getQueryParameter(QUERY_PARAM_CAMPAIGN)
        // The result is null only when entrypoint is missing. The campaign may be null, so
        // "…?entrypoint=x" yields PclEntryPoint("x", null).
        return entryPointString?.let {
            PclEntryPoint(entryPointString, trackingCampaign)
        }
    }

    /**
     * This suspends for the performer's check and returns false when the entrypoint parameter is
     * absent.
     */
    suspend fun isIapAllowedForUri(uri: Uri): Boolean {
        val entryPoint = convertToEntryPoint(uri)
        return entryPoint?.run {
            isIapAvailable(entryPoint)
        } ?: false
    }

    private suspend fun isIapAvailable(entryPoint: PclEntryPoint): Boolean {
        return upsellingPerformer.isIapUpsellingAvailable(entryPoint)
    }

    companion object {
        const val HOST = "IAP_LANDING_PAGE"
        const val QUERY_PARAM_ENTRYPOINT = "entrypoint"
        const val QUERY_PARAM_CAMPAIGN = "campaign"
    }
}
