/*
 * Sends a DELETE for one resource and, when syncLocalDB runs with the reply, removes that resource
 * from the local database. The constructor passes PATH, the DELETE method and the resource id to
 * the superclass. builder supplies an empty body, and the reply is read as a plain Any and never
 * inspected. convertURLsToInternalIds does nothing because the reply holds no urls to rewrite. The
 * Parcel constructor and CREATOR let the operation be rebuilt from a Parcel.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.type.TypeFactory

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.EmptyBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.NonParcelableBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper

/**
 * Deletes a resource for good (from the trash) and removes it from the database.
 */
class DeleteResourceOperation : AbstractRestFSOperation<Any> {

    constructor(resourceId: String, accountId: AccountId) : super(PATH, Method.DELETE, null, accountId, resourceId)

    private constructor(parcel: Parcel) : super(parcel)

    override fun builder(): AbstractBodyBuilder = EmptyBodyBuilder()

    override fun getResponseType(factory: TypeFactory): JavaType = factory.constructType(Any::class.java)

    override fun convertURLsToInternalIds(responseWithRelativePaths: Any?) = Unit

    /**
     * Builds two deletes and hands them to execute in this order. The first removes every
     * container row whose child_id is the resource, so the resource is no longer listed as a child
     * of any container. The second removes the resource row itself, matched on resourceURI. Both
     * selections bind resourceId as an argument instead of splicing it into the SQL text. The
     * reply body is ignored.
     */
    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: Any?, headers: Map<String, String>) {
        execute(
            context.contentResolver, listOf(
                ContentProviderOperationWrapper(
                    "DELETE item with resourceId $resourceId",
                    ContentProviderOperation.newDelete(Contract.getBaseResourceContainerUri(accountId))
                        .withSelection("child_id = ?", arrayOf(resourceId)).build()
                ),
                ContentProviderOperationWrapper(
                    "DELETE resource $resourceId",
                    ContentProviderOperation.newDelete(Contract.getBaseResourceUri(accountId))
                        .withSelection("resourceURI = ?", arrayOf(resourceId)).build()
                )
            )
        )
    }

    companion object {
        /**
         * PATH is only the "__RESID__" token. DeleteShareOperation and EmptyTrashOperation add
         * "/share" and "/children" after the same token.
         */
        private const val PATH = "__RESID__"

        @JvmField
        val CREATOR: Parcelable.Creator<DeleteResourceOperation> = object : Parcelable.Creator<DeleteResourceOperation> {
            override fun createFromParcel(parcel: Parcel): DeleteResourceOperation = DeleteResourceOperation(parcel)

            override fun newArray(size: Int): Array<DeleteResourceOperation?> = arrayOfNulls(size)
        }
    }
}
