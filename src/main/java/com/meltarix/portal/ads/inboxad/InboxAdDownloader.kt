/*
 * Refreshes one account's inbox ads from the ad server at most once per configured interval.
 * downloadInboxAds reads the account's next-allowed time from InboxAdPreferences and builds the
 * query from the ad targeting and the account's consent data. It sends the query through
 * SmAdiCommunicator, converts the response and stores the result through InboxAdDao. Only after
 * that does it move the next-allowed time forward, and when new ads were stored it also asks the
 * mail provider to drop swiped inbox ads.
 */
package com.meltarix.portal.ads.inboxad

import com.meltarix.portal.account.Account
import com.meltarix.portal.ads.AdCommandHelper
import com.meltarix.portal.ads.AditionTargetingProvider
import com.meltarix.portal.appmon.AppMonEvents
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.AdvertisementHelper
import com.meltarix.portal.helper.AdvertisementHelperProvider
import com.meltarix.portal.util.TimeProvider
import timber.log.Timber

class InboxAdDownloader(
    private val advertisementHelperProvider: AdvertisementHelperProvider,
    private val inboxAdPreferences: InboxAdPreferences,
    private val mailAppMonProxy: MailAppMonProxy,
    private val mailProviderClient: MailProviderClient,
    private val smAdiCommunicator: SmAdiCommunicator,
    private val aditionTargetingProvider: AditionTargetingProvider,
    private val inboxAdResponseConverter: InboxAdResponseConverter,
    private val inboxAdDao: InboxAdDao,
    private val timeProvider: TimeProvider
) {

    private val adHelper: AdCommandHelper = AdCommandHelper()

    fun downloadInboxAds(account: Account) {
        val inboxAdTimeout = inboxAdPreferences.getInboxAdTimeOut(account.uuid)
        // The stored value is the earliest time of the next download; an account with nothing
        // stored reads 0, so its first call downloads.
        if (timeProvider.currentTimeMillis > inboxAdTimeout) {
            val map = compileSmAdiQueryParams(
                advertisementHelperProvider.provideAdvertisementHelper(account.uuid),
                account
            )
            Timber.d("SmAdi Query Params: %s", map)
            val response = smAdiCommunicator.downloadInboxAds(account.uuid, map)
            persistInboxAds(account, inboxAdResponseConverter.convertInboxAdResponses(response, account.uuid))

            // This line runs only when the steps above return normally, so if downloading or
            // converting throws, the timeout stays as it was and the next call tries again.
            inboxAdPreferences.saveInboxAdTimeout(account.uuid, timeProvider.currentTimeMillis)
        }
    }

    private fun compileSmAdiQueryParams(advertisementHelper: AdvertisementHelper, account: Account): Map<String, String> {
        val targetingMap = aditionTargetingProvider.provideAditionTargetingMap(advertisementHelper.getAdTargeting("app_and/inbox", "inline", "list"))
        val optOut = extractOptOut(targetingMap)
        return InboxAdQueryBuilder()
            .setWi(adHelper.wi)
            .setOptout(optOut)
            .setExternalUid(account.hashedAccountId)
            .setTcString(account.tcString ?: "")
            .setAcString(account.acString ?: "")
            .putAllProfileParameters(targetingMap)
            .build()
    }

    /**
     * A missing key and a null value both yield "0", which the query builder treats as not opted
     * out and so sends the external uid.
     */
    private fun extractOptOut(targetingMap: Map<String, String>): String {
        return if (targetingMap.containsKey("optout")) {
            targetingMap["optout"] ?: "0"
        } else {
            "0"
        }
    }

    private fun persistInboxAds(account: Account, validInboxAdsResponses: List<InboxAdData>) {
        // An empty result leaves the stored ads and the swiped ads untouched.
        if (validInboxAdsResponses.isNotEmpty()) {
            inboxAdDao.clearExistingInboxAdsAndInsertNewOns(account.uuid, validInboxAdsResponses)

            // The event is sent only when this call returns true.
            val insertAllowed = mailProviderClient.deleteAllSwipedInboxAdsForAccount(account.id)
            if (insertAllowed) {
                mailAppMonProxy.sendEvent(AppMonEvents.INBOX_AD_DELETED_HIDDEN_INBOX_AD_WHILE_UPDATING)
            }
        }
    }
}
