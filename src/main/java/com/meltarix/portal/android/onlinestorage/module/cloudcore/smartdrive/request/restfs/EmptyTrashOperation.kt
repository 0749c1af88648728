/*
 * Sends a DELETE to the children of the trash folder and then clears the trash's stored children.
 * Unlike the other operations here, the resource id is not a caller argument. The constructor
 * takes it from SmartDriveCommunicator.getAliases().trash, so every instance targets the same
 * trash alias of its account. syncLocalDB first deletes the rows and then notifies observers of
 * the trash container. Body and reply are unused.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.EmptyBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper

/**
 * Deletes everything in the trash for good.
 */
class EmptyTrashOperation : AbstractRestFSOperation<Any> {

    constructor(accountId: AccountId) : super(PATH, Method.DELETE, null, accountId, SmartDriveCommunicator.getAliases().trash)

    private constructor(parcel: Parcel) : super(parcel)

    override fun builder(): AbstractBodyBuilder = EmptyBodyBuilder()

    override fun getResponseType(factory: TypeFactory): JavaType = factory.constructType(Any::class.java)

    override fun convertURLsToInternalIds(responseWithRelativePaths: Any?) = Unit

    /**
     * Deletes every container row whose parent_id is the trash id, so the trash lists no children
     * afterwards. The selection binds the id as an argument.
     */
    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: Any?, headers: Map<String, String>) {
        execute(
            context.contentResolver, listOf(
                ContentProviderOperationWrapper(
                    "DELETE all children of the trash",
                    ContentProviderOperation.newDelete(Contract.getBaseResourceContainerUri(accountId))
                        .withSelection("parent_id = ?", arrayOf(resourceId)).build()
                )
            )
        )
        // notifyChange runs only after execute returns, so observers of the trash container that
        // reload on the signal read the table without the deleted rows. Passing null as the
        // observer excludes no observer from the notification.
        context.contentResolver.notifyChange(Contract.getContainerUri(accountId, resourceId), null)
    }

    companion object {
        /**
         * The "/children" suffix addresses the trash's contents. The resource id paired with
         * "__RESID__" is the trash alias given to the superclass.
         */
        private const val PATH = "__RESID__/children"

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyTrashOperation> = object : Parcelable.Creator<EmptyTrashOperation> {
            override fun createFromParcel(parcel: Parcel): EmptyTrashOperation = EmptyTrashOperation(parcel)

            override fun newArray(size: Int): Array<EmptyTrashOperation?> = arrayOfNulls(size)
        }
    }
}
