/*
 * Creates a share for one resource with an empty-bodied POST to "<resource>/share", sent without
 * an etag. The answer is read as ResponseShare. When one arrives, SharesHelper builds the insert
 * that syncLocalDB applies through execute. Nothing beyond the parent's fields is parceled.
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
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseShare

/**
 * Creates the share link of a resource and stores it.
 */
class CreateShareOperation : AbstractRestFSOperation<ResponseShare> {

    /**
     * Passing a null etag means no If-None-Match header is sent.
     */
    constructor(resourceId: String, accountId: AccountId) : super(PATH, Method.POST, null, accountId, resourceId)

    private constructor(parcel: Parcel) : super(parcel)

    override fun builder(): AbstractBodyBuilder = EmptyBodyBuilder()

    override fun getResponseType(factory: TypeFactory): JavaType = factory.constructType(ResponseShare::class.java)

    override fun convertURLsToInternalIds(responseWithRelativePaths: ResponseShare?) = Unit

    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: ResponseShare?, headers: Map<String, String>) {
        // A null answer, as from an empty body, writes nothing.
        if (responsePojo != null) {
            execute(context.contentResolver, listOf(SharesHelper.buildInsertShareOperation(accountId, resourceId, responsePojo)))
        }
    }

    companion object {
        private const val PATH = "__RESID__/share"

        @JvmField
        val CREATOR: Parcelable.Creator<CreateShareOperation> = object : Parcelable.Creator<CreateShareOperation> {
            override fun createFromParcel(parcel: Parcel): CreateShareOperation = CreateShareOperation(parcel)

            override fun newArray(size: Int): Array<CreateShareOperation?> = arrayOfNulls(size)
        }
    }
}
