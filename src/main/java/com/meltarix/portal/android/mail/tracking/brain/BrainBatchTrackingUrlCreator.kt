/*
 * Builds a single tracking URL for a batch of events from one account. generatedBatchUrl sorts the
 * events by timestamp and asks generateBatchBaseUri for a query with device, app and account
 * fields stamped with the earliest time. addEventsToBatch then adds one segment per event, giving
 * its offset from that time. Account data comes from the tracking module adapter, and the default
 * account stands in when the given account is unknown. The resolved account's brain tracking
 * permission decides which user identifiers stay in the URL.
 */
package com.meltarix.portal.android.mail.tracking.brain

import android.net.Uri
import com.meltarix.portal.android.mail.tracking.TrackingModuleAdapter
import com.meltarix.portal.android.mail.tracking.helper.AndroidOsInfoWrapper
import com.meltarix.portal.android.mail.tracking.helper.UserAgentIdProvider

class BrainBatchTrackingUrlCreator(
    private val brainBaseUrl: String,
    private val agofId: String,
    private val trackingModuleAdapter: TrackingModuleAdapter,
    private val userAgentIdProvider: UserAgentIdProvider,
    private val androidOsInfoWrapper: AndroidOsInfoWrapper
) {
    /**
     * The list must hold at least one event, because first() throws on an empty list. Example:
     * events at 1000 and 1500 give t=1000 in the base query and offsets p=0 and p=500.
     */
    fun generatedBatchUrl(accountId: Long, events: List<BrainTrackingEvent>): String =
        // sort by timestamp so offsets are relative to the earliest event
        events.sortedBy { event -> event.timestamp }
            .let { sortedEvents ->
                val baseTimeStamp = sortedEvents.first().timestamp
                val batchBaseUrl = generateBatchBaseUri(accountId, baseTimeStamp)
                // The builder becomes a String before the events are added, so event segments go
                // in as raw text and the builder does not encode them.
                addEventsToBatch(sortedEvents, batchBaseUrl.toString(), baseTimeStamp).toString()
            }

    private fun addEventsToBatch(
        events: List<BrainTrackingEvent>,
        batchBaseUri: String,
        baseTimestamp: Long
    ): StringBuilder {
        val stringBuilder = StringBuilder(batchBaseUri)
        // Each event opens a new segment with ?n=, so two events give
        // ...?n=inbox&p=0?n=read&p=500. Labels are joined with & exactly as stored, with no
        // encoding.
        events.forEach { event ->
            stringBuilder.append("?n=${event.section}")
            stringBuilder.append("&p=${(event.timestamp - baseTimestamp)}")
            if (event.labels.isNotEmpty()) {
                stringBuilder.append("&")
                stringBuilder.append(event.labels.joinToString("&"))
            }
            // if more additional labels are needed append them here
        }
        return stringBuilder
    }

    private fun generateBatchBaseUri(accountId: Long, timestamp: Long): Uri.Builder {
        val brandCode = trackingModuleAdapter.getAppInfo().appBrand
        val appVersion = trackingModuleAdapter.getAppInfo().versionNameAndCalculatedVersionCode
        val defaultAccount = trackingModuleAdapter.getDefaultTrackingAccountInfo()
        // An account id with no info falls back to the default account, and that account may
        // itself be null.
        val account = trackingModuleAdapter.getTrackingAccountInfo(accountId) ?: defaultAccount
        var hashedUserId: String
        var pushsetEnabled = "0"
        var profileBlocked = "1"
        var trackingApproved = ""
        var brand = ""
        var combinedBrand = ""
        var country = ""
        var hashedUserIdAggregated = ""
        var userAgentId = ""
        var testgroupString = ""
        var tcStringAvailable = "0"
        // Without a default account, profileBlocked stays 1, and brand, country and pushset keep
        // their empty or zero defaults.
        if (defaultAccount == null) {
            hashedUserId = ""
        } else {
            hashedUserId = defaultAccount.mobsiProfile.hashedAccountId
            pushsetEnabled = if (defaultAccount.usesPushFolderMode) "1" else "0"
            profileBlocked = if (!defaultAccount.trackingPermissions.isBrainTrackingAllowed) "1" else "0"
            brand = defaultAccount.brand.brand
            country = defaultAccount.brand.country
            tcStringAvailable = if (defaultAccount.tcStringAvailable) "1" else "0"
        }
        if (account != null) {
            trackingApproved = if (account.trackingPermissions.isBrainTrackingAllowed) "1" else "0"
            combinedBrand = account.brand.combinedBrand
            hashedUserIdAggregated = account.mobsiProfile.hashedAccountId
            testgroupString = account.testgroupsString
        }
        // The user agent id is fetched only when the resolved account allows brain tracking.
        // Otherwise uaid is sent empty.
        if (trackingApproved == "1") {
            userAgentId = userAgentIdProvider.getUserAgentId()
        }
        if (trackingApproved != "1") {
            hashedUserId = ""
            hashedUserIdAggregated = ""
        }
        // In effect, hid is kept only if the resolved account approves tracking and the default
        // account is not blocked. ahid needs only the approval.
        if (profileBlocked == "1") {
            hashedUserId = ""
        }
        val uriBuilder = Uri.parse(brainBaseUrl)
            .buildUpon()
            .appendQueryParameter("t", timestamp.toString())
            .appendQueryParameter("brand", brand)
            .appendQueryParameter("device", androidOsInfoWrapper.getDeviceString())
            .appendQueryParameter("version", appVersion)
            .appendQueryParameter("os", androidOsInfoWrapper.getSdkInt().toString())
            .appendQueryParameter("pushset", pushsetEnabled)
            .appendQueryParameter("hid", hashedUserId)
            .appendQueryParameter("agofId", agofId)
            .appendQueryParameter("uaid", userAgentId)
            .appendQueryParameter("profileblocked", profileBlocked)
            .appendQueryParameter("tcstring", tcStringAvailable)
            .appendQueryParameter("appbrand", getAppBrand(brandCode))
            .appendQueryParameter("abrand", combinedBrand)
            .appendQueryParameter("ahid", hashedUserIdAggregated)
        // The fields above are sent even when empty, but country and testgroup are left out when
        // empty.
        if (country.isNotEmpty()) {
            uriBuilder.appendQueryParameter("country", country)
        }
        if (testgroupString.isNotEmpty()) {
            uriBuilder.appendQueryParameter("testgroup", testgroupString)
        }
        return uriBuilder
    }

    /**
     * Several codes map to the same label, and any code not listed gives unknown.
     */
    private fun getAppBrand(brandCode: Int): String {
        return when (brandCode) {
            0, 5, 6 -> "gmx"
            1 -> "webde"
            2 -> "mailcom"
            3 -> "1und1"
            else -> "unknown"
        }
    }
}
