/*
 * Keeps the server-side list of connected shares (external shares the user has opened and linked
 * to their account) in step with what the user last saw, and builds the sectioned list shown for
 * them. Every read goes through getConnectedShares, which always asks the selected account's REST
 * client and maps its results into ConnectedShare values, so nothing is cached here. Create,
 * update and delete calls go through the REST client of a looked-up or selected account. Only
 * create and update post an event on the ExternalShareAlteredEventBus, and only when they actually
 * send a request, so listeners can refresh.
 */
package com.meltarix.portal.android.onlinestorage.shares

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContext
import com.meltarix.portal.android.onlinestorage.shares.list.SharesType
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalShareListItem
import java.util.Locale

class ConnectedSharesRepository(
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val shareExpirityDecider: ShareExpirityDecider,
    private val externalShareAlteredEventBus: ExternalShareAlteredEventBus,
    private val userInfoRepository: UserInfoRepository
) {

    /**
     * Creates the connected share when none matches on share hash and owner, or updates it when
     * the stored copy differs; if nothing differs, no request is sent and no event is posted.
     */
    fun createOrUpdateConnectedShare(accountId: AccountId, externalShareContext: ExternalShareContext, shareResponse: ResponseInfo) {
        val account = onlineStorageAccountManager.getAccount(accountId)!!
        val accountForOsServiceId = userInfoRepository.getAccount(accountId)
        // The owner id with "@" removed is compared with the account's osServiceId, so an owner id
        // of "@abc" matches an osServiceId of "abc"; a null account never matches.
        if (accountForOsServiceId?.osServiceId == getOsServiceIdOfExternalShare(externalShareContext)) {
            // Callers must catch this, because nothing is created or updated for the user's own
            // share.
            throw RuntimeException("User opened share with his own account don't connect!")
        }

        // Only the first share entry of the response is used: a null share throws
        // NullPointerException and an empty list throws IndexOutOfBoundsException.
        val model = with(shareResponse.share!!.share[0]) {
            ConnectedShare(
                ownerName = externalShareContext.ownerId,
                shareHash = externalShareContext.shareHash,
                resourceType = shareResponse.info.resourceType,
                name = shareResponse.info.name,
                hasPin = hasPin,
                shareExpirationMillis = expirationMillis,
                shareCreationMillis = shareResponse.info.creationMillis,
                writable = resourcePermission.writable,
                readable = resourcePermission.readable,
                deletable = resourcePermission.deletable
            )
        }

        // This fetches the whole list from the server again, so every call costs one network read
        // before any write.
        val existingMatchingConnectedShare =
            getConnectedShares().find { it.shareHash == externalShareContext.shareHash && it.ownerName == externalShareContext.ownerId }

        if (existingMatchingConnectedShare == null) {
            account.restFsClient
                .performCreateConnectedShare(model)

            externalShareAlteredEventBus.post(ExternalShareAlteredEventBus.Event(ExternalShareAlteredEventBus.EventType.CONNECTED_SHARE_ADDED))
        } else if (isConnectedShareModified(
                existingMatchingConnectedShare,
                model
            )
        ) {
            account.restFsClient
                .performUpdateConnectedShare(model)

            externalShareAlteredEventBus.post(ExternalShareAlteredEventBus.Event(ExternalShareAlteredEventBus.EventType.CONNECTED_SHARE_MODIFIED))
        }
    }

    /**
     * Patches only the fields that were passed, leaving the others as stored, and writes back only
     * when the result differs; if no matching share is stored, nothing happens.
     */
    fun updateConnectedShareOnError(
        accountId: AccountId,
        externalShareContext: ExternalShareContext,
        hasPin: Boolean? = null,
        shareExpirationMillis: Long? = null
    ) {
        val existingStoredConnectedShare = findConnectedShare(externalShareContext)

        existingStoredConnectedShare?.let { oldStoredConnectedShare ->
            // Work on a copy; the stored share is compared against the result below
            val newConnectedShare: ConnectedShare = oldStoredConnectedShare.copy().let {
                if (hasPin != null) {
                    it.copy(hasPin = hasPin)
                } else {
                    it
                }
            }.let {
                if (shareExpirationMillis != null) {
                    it.copy(shareExpirationMillis = shareExpirationMillis)
                } else {
                    it
                }
            }

            // If both arguments are null, or they equal the stored values, the copy equals the
            // original and no request is sent.
            if (isConnectedShareModified(oldStoredConnectedShare, newConnectedShare)) {

                // The account is looked up only once a write is needed, and it throws if the id is
                // unknown.
                val account = onlineStorageAccountManager.getAccount(accountId)!!
                account.restFsClient
                    .performUpdateConnectedShare(newConnectedShare)

                externalShareAlteredEventBus.post(ExternalShareAlteredEventBus.Event(ExternalShareAlteredEventBus.EventType.CONNECTED_SHARE_MODIFIED))
            }
        }
    }

    /**
     * Each call makes one request to the server.
     */
    fun isShareConnected(externalShareContext: ExternalShareContext) = findConnectedShare(externalShareContext) != null

    private fun findConnectedShare(externalShareContext: ExternalShareContext) =
        getConnectedShares().firstOrNull { it.shareHash == externalShareContext.shareHash && it.ownerName == externalShareContext.ownerId }

    /**
     * Uses the equals of ConnectedShare.
     */
    private fun isConnectedShareModified(
        connectedShare: ConnectedShare,
        newConnectedShare: ConnectedShare
    ) =
        connectedShare != newConnectedShare

    private fun getOsServiceIdOfExternalShare(externalShareContext: ExternalShareContext): String {
        return externalShareContext.ownerId.replace("@", "")
    }

    private fun getConnectedShares(): List<ConnectedShare> {
        // Always uses the selected account, whatever account id the caller passed to the public
        // methods, and throws when no account is selected.
        val onlineStorageAccount = onlineStorageAccountManager.selectedAccount!!
        val connectedShares = onlineStorageAccount.restFsClient
            .performGetConnectedShares()

        return connectedShares.map {
            ConnectedShare(
                ownerName = it.ownerName,
                shareHash = it.shareHash,
                resourceType = it.resourceType,
                name = it.name,
                hasPin = it.hasPin,
                shareExpirationMillis = it.shareExpirationMillis,
                shareCreationMillis = it.shareCreationMillis,
                writable = it.permission.writable,
                readable = it.permission.readable,
                deletable = it.permission.deletable
            )
        }
    }

    /**
     * Returns an ACTIVE header and its shares, then an EXPIRED header and its shares, leaving out
     * a header whose group is empty; an empty server list gives an empty result.
     */
    fun getSharesWithSection(): List<ExternalShareListItem> {

        // Sorts by resource type, then by name ignoring case in the default locale, then by
        // expiration, so "b" and "A" of the same type come out as "A", "b".
        val comparable =
            compareBy<ExternalShareListItem.Resource> { it.resource.resourceType }
                .thenBy { it.resource.name.lowercase(Locale.getDefault()) }
                .thenBy { it.resource.shareExpirationMillis }

        val resultList: MutableList<ExternalShareListItem> = mutableListOf()
        val connectedShares = getConnectedShares()
        // The expiry check runs twice per share, once for each filter.
        val activeShares = connectedShares.filter { !shareExpirityDecider.isExpired(it.shareExpirationMillis) }
        val expiredShares = connectedShares.filter { shareExpirityDecider.isExpired(it.shareExpirationMillis) }

        if (activeShares.isNotEmpty()) {
            resultList.add(ExternalShareListItem.Section(SharesType.ACTIVE))
            resultList.addAll(activeShares
                .map { ExternalShareListItem.Resource(it) }
                .sortedWith(comparable)
            )
        }

        if (expiredShares.isNotEmpty()) {
            resultList.add(ExternalShareListItem.Section(SharesType.EXPIRED))
            resultList.addAll(expiredShares
                .map { ExternalShareListItem.Resource(it) }
                .sortedWith(comparable)
            )
        }

        return resultList
    }

    /**
     * Deletes through the selected account and posts no event, unlike create and update.
     */
    fun deleteShare(shareHash: String) {
        val onlineStorageAccount = onlineStorageAccountManager.selectedAccount!!
        onlineStorageAccount.restFsClient.performDeleteConnectedShares(shareHash)
    }
}
