/*
 * getDownloadUrl first checks where the resource lives. A resource from an external share goes
 * through the share details request, with the share's owner, hash and pin. Any other resource goes
 * through the account's REST file system client, with its parent id, id and eTag. The reply is
 * then searched for a download URI, with the URI already stored on the resource as the fallback.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextProvider
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest

/**
 * Finds the current address to stream or fetch a resource's content from: from the account's
 * storage, or from the external share the resource was opened from.
 */
class DownloadUrlRepository(
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val externalShareNetworkRequest: ExternalShareNetworkRequest,
    private val externalShareContextProvider: ExternalShareContextProvider
) {

    @Throws(SmartDriveException::class)
    fun getDownloadUrl(accountId: AccountId, resource: Resource): String {
        val info = if (externalShareContextProvider.isResourceExternal(resource)) {
            // A resource reported as external is expected to have a share context; a null one ends
            // in a NullPointerException, not a SmartDriveException.
            val shareContext = externalShareContextProvider.getExternalResourceShareContextAndPin(resource)!!
            externalShareNetworkRequest.getShareDetails(
                shareContext.externalShareContext.ownerId,
                shareContext.externalShareContext.shareHash,
                resource.resourceId,
                shareContext.pin
            )
        } else {
            // A missing account surfaces as a SmartDriveException of type UNKNOWN.
            val account = onlineStorageAccountManager.getAccount(accountId)
                ?: throw SmartDriveException(ErrorType.UNKNOWN, "no account for the download")
            account.restFsClient.performResourceSync(resource.parentResourceId, resource.resourceId, resource.eTag)
        }
        // Fallback order: the fresh meta.downloadURI, then resource.downloadUri, then an error.
        // For example, a reply without meta still yields resource.downloadUri if that is set.
        return info?.meta?.downloadURI
            ?: resource.downloadUri
            ?: throw SmartDriveException(ErrorType.NETWORK_RESPONSE_NOT_FOUND, "no download uri for ${resource.resourceId}")
    }
}
