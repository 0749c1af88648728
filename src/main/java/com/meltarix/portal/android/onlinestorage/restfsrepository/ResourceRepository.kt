/*
 * Reads, renames, trashes, deletes and creates storage resources by combining the selected
 * account's REST client with the local resource content provider. Reads check the local database
 * first and fall back to a server sync, after which the synced row is read back from that same
 * database through the helper. Some writes throw IllegalStateException when no account is
 * selected, while others use !! and fail with a NullPointerException instead. The suspend variants
 * run the blocking calls on the IO dispatcher.
 */
package com.meltarix.portal.android.onlinestorage.restfsrepository

import android.content.Context
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines.CDispatchers
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UiGeo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.Result
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException

class ResourceRepository(
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val context: Context,
    @Suppress("Deprecation") private val resourceHelper: ResourceHelper
) {

    fun moveToTrash(resources: Iterable<ResourceBasic>) {
        onlineStorageAccountManager.getSelectedAccount()?.let { account ->
            val parentId = resources.firstOrNull()?.parentResourceId
            val urlIds = resources.map { it.resourceId }.toTypedArray()
            account.restFsClient.performMoveToTrash(parentId, urlIds)
        } ?: throw IllegalStateException("Account unavailable")
    }

    /**
     * Returns the initial empty name when no account is selected, no row matches, or the query
     * throws, because the error is logged and swallowed.
     */
    fun getResourceName(resourceId: String): String {
        var resourceName = ""
        onlineStorageAccountManager.getSelectedAccount()?.let { account ->
            try {
                // Projects only the name column for rows whose resourceURI equals the id, and only
                // the first row is read.
                context.contentResolver.query(
                    Contract.getBaseResourceUri(account.accountId),
                    arrayOf("name"),
                    "resourceURI = ?",
                    arrayOf(resourceId), null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        resourceName = cursor.getString(0)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Could not get resource name")
            }
        }
        return resourceName
    }

    suspend fun moveToTrashWithIoContext(resources: Iterable<ResourceBasic>) = withContext(CDispatchers.IO) {
        moveToTrash(resources)
    }

    suspend fun moveToTrashOrDelete(resource: ResourceBasic) = withContext(CDispatchers.IO) {
        // A resource whose direct parent is the trash alias is deleted permanently; any other
        // resource is moved to trash under its own parent.
        if (isInsideTrash(resource)) {
            onlineStorageAccountManager.getSelectedAccount()!!.restFsClient.performDeleteFromTrash(resource.resourceId)
        } else {
            onlineStorageAccountManager.getSelectedAccount()!!.restFsClient.performMoveToTrash(resource.parentResourceId, arrayOf(resource.resourceId))
        }
    }

    fun rename(resource: Resource, newName: String) {
        onlineStorageAccountManager.getSelectedAccount()?.let { account ->
            if (ResourceHelper.hasNameConflictsExcludingSelf(
                    context.contentResolver, resource.parentResourceId, resource.resourceId,
                    newName, account.accountId
                )
            ) {
                throw SmartDriveException(ErrorType.GENERAL_FILE_NAME_CONFLICT)
            }
            account.restFsClient.performRename(resource.resourceId, resource.parentResourceId, newName)
        } ?: throw IllegalStateException("Account unavailable")
    }

    @Throws(SmartDriveException::class)
    fun updateDescription(resource: Resource, newDescription: String) {
        onlineStorageAccountManager.getSelectedAccount()!!.restFsClient.performUpdateDescription(resource.resourceId, newDescription)
    }

    suspend fun getNonCachedResourceWithIoContext(accountId: AccountId, resourceId: String) =
        withContext(CDispatchers.IO) {
            getResource(accountId, resourceId, false)
        }

    fun getResource(accountId: AccountId, resourceId: String, useCache: Boolean = true): Result<Resource, Exception> {
        // With useCache false the database is skipped entirely, so the result always comes from a
        // fresh sync.
        val resource = if (useCache) getResourceFromDb(accountId, resourceId) else null

        return if (resource != null) {
            Result.Success(resource)
        } else {
            getResourceResultFromApi(accountId, resourceId)
        }
    }

    fun getResource(resourceId: String): Single<Result<Resource, Exception>> {
        // The account lookup is deferred until subscription, and a missing account surfaces as an
        // error of the Single rather than at call time.
        return Single.fromCallable {
            val accountId = onlineStorageAccountManager.getSelectedAccountId()!!
            getResource(accountId, resourceId)
        }
    }

    fun getResourceFlowable(resourceId: String): Flowable<Result<Resource, Exception>> {
        // Completes empty on a cache miss, so concatWith moves straight on to the API source.
        val fromDb: Maybe<Result<Resource, Exception>> = Maybe.create { emitter ->
            val accountId = onlineStorageAccountManager.getSelectedAccountId()!!
            val resource = getResourceFromDb(accountId, resourceId)
            if (resource != null) {
                emitter.onSuccess(Result.Success(resource))
            } else {
                emitter.onComplete()
            }
        }
        val fromApi: Maybe<Result<Resource, Exception>> = Maybe.fromCallable {
            val accountId = onlineStorageAccountManager.getSelectedAccountId()!!
            getResourceResultFromApi(accountId, resourceId)
        }
        // Subscribers can receive two items, the cached resource first and then the synced one, or
        // only the synced one when nothing usable is cached.
        return fromDb.concatWith(fromApi)
    }

    private fun getResourceResultFromApi(accountId: AccountId, resourceId: String): Result<Resource, Exception> {
        return try {
            getResourceFromApi(accountId, resourceId)?.let {
                Result.Success(it)
            } ?: Result.Error(IOException("Couldn't get resource after sync"))
        } catch (e: SmartDriveException) {
            // Network failures become Result.Error so callers can show an offline state, while
            // every other SmartDriveException type is rethrown to the caller.
            if (e.type.isNetworkException) Result.Error(e) else throw e
        }
    }

    // A cached resource without a parent id is treated as not cached
    private fun getResourceFromDb(accountId: AccountId?, resourceId: String): Resource? {
        val resource = resourceHelper.getResourceById(resourceId, accountId)
        return if (StringUtils.isEmpty(resource?.parentResourceId)) {
            null
        } else {
            resource
        }
    }

    @SuppressWarnings("ReturnCount")
    private fun getResourceFromApi(accountId: AccountId, resourceId: String): Resource? {
        val account = onlineStorageAccountManager.getAccount(accountId)
        // An unknown account id is treated as a programming error and throws instead of producing
        // a Result.
        if (account == null) {
            throw IllegalArgumentException("The account was not found to handle the resource sync")
        } else {
            account.restFsClient.performResourceSync(null, resourceId, null)
        }

        return resourceHelper.getResourceById(resourceId, accountId)
    }

    @Throws(SmartDriveException::class)
    fun getResourceGeo(resourceId: String): UiGeo? {
        val account = onlineStorageAccountManager.getSelectedAccount()
            ?: throw IllegalStateException("Account unavailable")
        val resourceGeo = account.restFsClient.performGetResourceGeo(resourceId)
        return resourceGeo.uiGeo
    }

    suspend fun createDirectory(parentResourceId: String, folderName: String) = withContext(CDispatchers.IO) {
        // Returns false when a sibling with the same name already exists locally, leaving the
        // server untouched, and true once the container request has completed.
        onlineStorageAccountManager.getSelectedAccount()?.let { account ->
            if (ResourceHelper.hasNameConflicts(
                    context.contentResolver,
                    parentResourceId, folderName, account.accountId
                )
            ) {
                false
            } else {
                account.restFsClient.createContainer(parentResourceId, folderName)
                true
            }
        } ?: throw IllegalStateException("Account unavailable")
    }

    /**
     * Only direct children of the trash alias count, so an item nested in a folder inside the
     * trash is not detected here.
     */
    private fun isInsideTrash(resource: ResourceBasic) =
        SmartDriveCommunicator.getAliases().trash == resource.parentResourceId
}
