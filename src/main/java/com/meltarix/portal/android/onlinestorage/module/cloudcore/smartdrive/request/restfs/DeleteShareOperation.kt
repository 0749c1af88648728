/*
 * Sends a DELETE to the share sub-path of one resource and then drops the stored share rows of
 * that resource. The body is empty, and the reply is read as a plain Any and ignored.
 * convertURLsToInternalIds does nothing. The local delete is built by SharesHelper, so this class
 * and any other caller match share rows on the same resource_id column.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.EmptyBodyBuilder

/**
 * Deletes the share link of a resource and its stored copy.
 */
class DeleteShareOperation : AbstractRestFSOperation<Any> {

    constructor(resourceId: String, accountId: AccountId) : super(PATH, Method.DELETE, null, accountId, resourceId)

    private constructor(parcel: Parcel) : super(parcel)

    override fun builder(): AbstractBodyBuilder = EmptyBodyBuilder()

    override fun getResponseType(factory: TypeFactory): JavaType = factory.constructType(Any::class.java)

    override fun convertURLsToInternalIds(responseWithRelativePaths: Any?) = Unit

    /**
     * Runs a single delete that removes every share row whose resource_id equals resourceId. If no
     * share is stored, the delete matches no rows.
     */
    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: Any?, headers: Map<String, String>) {
        execute(context.contentResolver, listOf(SharesHelper.buildDeleteShareOperation(accountId, resourceId)))
    }

    companion object {
        /**
         * The "/share" suffix after "__RESID__" is what separates this request from
         * DeleteResourceOperation, which sends its DELETE to the bare token.
         */
        private const val PATH = "__RESID__/share"

        @JvmField
        val CREATOR: Parcelable.Creator<DeleteShareOperation> = object : Parcelable.Creator<DeleteShareOperation> {
            override fun createFromParcel(parcel: Parcel): DeleteShareOperation = DeleteShareOperation(parcel)

            override fun newArray(size: Int): Array<DeleteShareOperation?> = arrayOfNulls(size)
        }
    }
}
