/*
 * Runs share operations for the currently selected online storage account by calling its REST
 * client and querying locally stored resources. Network work is wrapped in Single or Completable,
 * so it starts only on subscription. stopSharing and updateShare pin themselves to the IO
 * scheduler, while the other Single factories run on whatever thread subscribes. Fetching and
 * creating shares turn network failures and empty replies into Result.Error but rethrow any other
 * SmartDriveException. Calls that reach the REST client assert a selected account with !!, so they
 * throw when none is selected.
 */
package com.meltarix.portal.android.onlinestorage.shares

import android.content.ContentResolver
import android.content.Context

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ShareDetail
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.Result
import com.meltarix.portal.android.onlinestorage.shares.list.SharesType
import com.meltarix.portal.android.onlinestorage.shares.list.internal.InternalShareListItem

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.Locale

class SharesRepository(
    private val resourceHelper: ResourceHelper,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    context: Context,
    private val repositoryHelper: RepositoryHelper
) {
    private val contentResolver: ContentResolver = context.contentResolver

    fun getResourceForId(
        resourceId: String?,
        parentResourceId: String?
    ): Single<Resource> {
        // Tries the local store first. Only on a miss does it ask the REST client to sync
        // parentResourceId and resourceId, and then it reads again with the non-safe
        // getResourceById.
        return Single.fromCallable {
            val resourceOptional = resourceHelper.getResourceByIdSafe(
                resourceId,
                onlineStorageAccountManager.selectedAccountId
            )

            if (resourceOptional.isPresent) {
                resourceOptional.value
            } else {
                onlineStorageAccountManager.selectedAccount!!.restFsClient
                    .performResourceSync(parentResourceId, resourceId, null)

                resourceHelper.getResourceById(
                    resourceId,
                    onlineStorageAccountManager.selectedAccountId
                )
            }
        }
    }

    fun observeDatabaseUpdates(): Flowable<DatabaseChangedEvent> =
        repositoryHelper.observeDatabaseChanges()

    fun getShareDetailSingle(resourceId: String): Single<Result<ShareDetail, Exception>> =
        Single.fromCallable { getShareDetail(resourceId) }

    private fun getShareDetail(resourceId: String): Result<ShareDetail, Exception> =
        try {
            val onlineStorageAccount = onlineStorageAccountManager.selectedAccount!!
            val shareDetail = onlineStorageAccount.restFsClient.performGetShare(resourceId)
            // A reply lacking shareId counts as empty, so both a null detail and one without an id
            // become Result.Error wrapping an IOException.
            if (shareDetail?.shareId != null) {
                Result.Success(shareDetail)
            } else {
                Result.Error(IOException("Unexpected empty response"))
            }
        } catch (e: SmartDriveException) {
            // Only network-type failures become a Result the caller can handle. Any other
            // SmartDriveException propagates, and inside getShareDetailSingle it reaches
            // subscribers as onError.
            if (e.type.isNetworkException) {
                Result.Error(e)
            } else {
                throw e
            }
        }

    /**
     * Emits only after performSyncShares returns. The event carries no data and just signals
     * completion, while a failure arrives as onError.
     */
    fun performSyncShares(): Single<ShareSyncedEvent> =
        Single.fromCallable {
            onlineStorageAccountManager
                .selectedAccount!!
                .restFsClient
                .performSyncShares()
            ShareSyncedEvent.next()
        }

    fun getSharesWithSectionFromDb(): List<InternalShareListItem> {
        // Order within each section is resourceType descending, then name lowercased with
        // Locale.US, then expiration time ascending. For example, two items of the same type named
        // "b" and "A" sort as "A", "b".
        val sharesComparator =
            compareByDescending<InternalShareListItem.Resource> { it.resource.resourceType }
                .thenBy { shareListItem -> shareListItem.resource.name.lowercase(Locale.US) }
                .thenBy { shareListItem -> shareListItem.resource.shareExpirationDateMillis }

        val shareItems: MutableList<InternalShareListItem> = mutableListOf()

        val activeShares = activeSharesFromDb()
        val expiredShares = expiredSharesFromDb()

        // A header is added only when its list is non-empty, so an empty store yields an empty
        // list. The active section always precedes the expired one.
        if (activeShares.isNotEmpty()) {
            shareItems += InternalShareListItem.Section(SharesType.ACTIVE)
            shareItems += activeShares.map { InternalShareListItem.Resource(it) }
                .sortedWith(sharesComparator)
        }

        if (expiredShares.isNotEmpty()) {
            shareItems += InternalShareListItem.Section(SharesType.EXPIRED)
            shareItems += expiredShares.map { InternalShareListItem.Resource(it) }
                .sortedWith(sharesComparator)
        }

        return shareItems
    }

    private fun activeSharesFromDb(): List<Resource> =
        resourceHelper.queryAllActiveShares(
            onlineStorageAccountManager.selectedAccountId,
            contentResolver
        )

    private fun expiredSharesFromDb(): List<Resource> =
        resourceHelper.queryAllExpiredShares(
            onlineStorageAccountManager.selectedAccountId,
            contentResolver
        )

    fun createShare(resource: Resource): Result<ShareDetail, Exception> =
        try {
            val onlineStorageAccount = onlineStorageAccountManager.selectedAccount!!
            val shareDetail = onlineStorageAccount.restFsClient.performCreateShare(
                resource.resourceId,
                resource.parentResourceId,
                resource.name
            )
            // Unlike getShareDetail, any non-null reply is accepted here, even one without a
            // shareId.
            if (shareDetail != null) {
                Result.Success(shareDetail)
            } else {
                Result.Error(IOException("Unexpected empty response"))
            }
        } catch (e: SmartDriveException) {
            if (e.type.isNetworkException) {
                Result.Error(e)
            } else {
                throw e
            }
        }

    /**
     * Defers createShare until subscription. No scheduler is set, so the request runs on the
     * subscribing thread.
     */
    fun createShareSingle(resource: Resource): Single<Result<ShareDetail, Exception>> =
        Single.fromCallable { createShare(resource) }

    /**
     * Nothing is sent until subscription, and an exception from performDeleteShare reaches
     * subscribers as onError.
     */
    fun stopSharing(resourceId: String, parentResourceId: String): Completable =
        Completable.fromAction {
            onlineStorageAccountManager.selectedAccount!!.restFsClient
                .performDeleteShare(resourceId, parentResourceId)
        }.subscribeOn(Schedulers.io())

    /**
     * Sends the whole edited ShareDetail, with the same deferral and IO scheduling as stopSharing.
     */
    fun updateShare(newShareDetail: ShareDetail): Completable =
        Completable.fromAction {
            onlineStorageAccountManager.selectedAccount!!.restFsClient
                .performUpdateShare(newShareDetail)
        }.subscribeOn(Schedulers.io())

    /**
     * Unlike stopSharing, this runs synchronously on the calling thread and returns nothing. The
     * caller gets no completion signal, only a thrown exception on failure.
     */
    fun requestDeleteShares(sharedResourceIds: List<String>, parentResourceIds: Set<String>) {
        onlineStorageAccountManager.selectedAccount!!
            .restFsClient
            .requestDeleteShares(sharedResourceIds, parentResourceIds)
    }
}
