/*
 * Fetches a resource and then walks up its parent chain over the network until it reaches a parent
 * that the local database already holds. Each step runs a ListOperation (or GetResourceOperation)
 * with sync disabled. Only when every request has finished are the collected operations synced to
 * the database, in reverse order. After that the resource's container URI is notified and the
 * first operation's response becomes result. The five constructor fields are written to the Parcel
 * and read back in the same order.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.ETagResolution
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper

import java.io.File

import timber.log.Timber

/**
 * Use this operation to request a resource (optionally together with its children). In contrast to a ListOperation it
 * will also request meta data of the parents of the resource until a parent is found in the local data base.
 */
class GetResourceWithParentsCompoundOperation(private val resourceId: String, private val eTag: String?, override val accountId: AccountId, private val externalFolder: File, private val shouldRequestChildren: Boolean) : Parcelable,
        CompoundOperation {

    /**
     * Always true, because every step of performRequest issues server requests.
     */
    override fun requiresNetwork(): Boolean {
        return true
    }

    /**
     * Fetch everything first, then sync, then notify. If a request throws, nothing from this call
     * has reached the database yet.
     */
    @Throws(SmartDriveException::class)
    override fun performRequest(smartDriveCommunicator: SmartDriveCommunicator) {
        val context = smartDriveCommunicator.context
        val resourceHelper = ResourceHelper(context)
        val onlineRequestResults = requestListOfResourcesWithoutDbSync(smartDriveCommunicator, resourceHelper)
        syncWithDbResultsOfFinishedOperations(onlineRequestResults, context)
        context.contentResolver.notifyChange(getContainerContentUri(resourceId), null)
        // Null when the list is empty or the first operation has no result.
        result = onlineRequestResults.getOrNull(0)?.result
    }

    @Throws(SmartDriveException::class)
    private fun syncWithDbResultsOfFinishedOperations(finishedOperations: List<ListOperation>, context: Context) {
        // Operations were collected child first. Reversing them syncs the topmost fetched ancestor
        // first and the requested resource last.
        val operationsInReverseOrder = finishedOperations.reversed()
        for (operation in operationsInReverseOrder) {
            try {
                // Turns sync back on, since it was disabled while fetching.
                operation.setShouldSync(true)
                operation.syncLocalDbBasedOnPreviousResult(context)
            } catch (e: LocalDataSyncFailedException) {
                Timber.e("Problem syncing operation")
                // Stops at the first failure. Operations synced before it stay written.
                throw SmartDriveException("Optimistic sync failed", e)
            }
        }
    }

    @Throws(SmartDriveException::class)
    private fun requestListOfResourcesWithoutDbSync(smartDriveCommunicator: SmartDriveCommunicator, resourceHelper: ResourceHelper): List<ListOperation> {
        val onlineRequestResults = ArrayList<ListOperation>()
        // Nullable because a response may name no parent, which ends the loop.
        var consecutiveResourceId: String? = resourceId
        // The caller's eTag applies only to the first request and is cleared after it.
        var etag = eTag
        var isFirstOperation = true
        // walk up the parents until one of them is already known in the local data base
        do {
            val listOperation: ListOperation
            // Only the first request can include children, and only when shouldRequestChildren is
            // set.
            if (shouldRequestChildren && isFirstOperation) {
                listOperation = ListOperation(consecutiveResourceId!!, etag, ETagResolution.ETAG_FROM_DB_AS_FALLBACK, accountId, externalFolder)
            } else {
                listOperation = GetResourceOperation(consecutiveResourceId!!, etag, accountId, externalFolder)
            }
            // Fetch only. The database write happens later in
            // syncWithDbResultsOfFinishedOperations.
            listOperation.shouldSync = false
            smartDriveCommunicator.performOperation(listOperation)
            // Takes the resourceUri of the first entry in parents. Any missing link in that chain
            // yields null.
            consecutiveResourceId = getParentResourceIdOfTheResourceFromResponse(listOperation.result)
            // Each operation notifies the container URI of its parent when it syncs.
            listOperation.notificationOnSyncUris = getContainerContentUri(consecutiveResourceId)
            onlineRequestResults.add(listOperation)
            etag = null
            isFirstOperation = false
        } while (consecutiveResourceId != null && resourceHelper.getResourceById(consecutiveResourceId, accountId) == null)
        return onlineRequestResults
    }

    private fun getContainerContentUri(consecutiveResourceId: String?): Uri {
        // Builds the Contract URI for the account and appends "container" and the id as
        // already-encoded path segments.
        return Contract.getURI(accountId).buildUpon().appendEncodedPath("container")
                .appendEncodedPath(consecutiveResourceId).build()
    }

    private fun getParentResourceIdOfTheResourceFromResponse(responseInfo: ResponseInfo?) = responseInfo?.info?.parents?.getOrNull(0)?.info?.resourceUri

    /**
     * Field order must match the Parcel constructor below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceId)
        parcel.writeString(eTag)
        parcel.writeParcelable(accountId, flags)
        parcel.writeString(externalFolder.absolutePath)
        // The Boolean is stored as a byte, 1 or 0.
        parcel.writeByte((if (shouldRequestChildren) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetResourceWithParentsCompoundOperation> {
        override fun createFromParcel(parcel: Parcel): GetResourceWithParentsCompoundOperation {
            return GetResourceWithParentsCompoundOperation(parcel)
        }

        override fun newArray(size: Int): Array<GetResourceWithParentsCompoundOperation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Set by performRequest. It is null before that call.
     */
    var result: ResponseInfo? = null

    /**
     * Reads the fields in the order writeToParcel wrote them. Any byte other than 0 restores
     * shouldRequestChildren as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() as String,
            parcel.readString(),
            parcel.readParcelable<AccountId>(AccountId::class.java.classLoader)!!,
            File(parcel.readString()!!),
            parcel.readByte() != 0.toByte()
    )
}
