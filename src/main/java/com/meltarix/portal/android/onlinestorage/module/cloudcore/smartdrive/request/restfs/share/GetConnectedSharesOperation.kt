/*
 * Sends a GET to the bare connectedShare path with an empty body and has Jackson read the response
 * as a list of ResponseConnectedShare. No share hash is involved; the account is only passed to
 * the base operation. The class keeps no fields, so parcelling covers only base state. Its hooks
 * are empty, so the list is not rewritten or written to the local database here.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.share

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.LocalDataSyncFailedException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.EmptyBodyBuilder

class GetConnectedSharesOperation : AbstractRestFSOperation<List<ResponseConnectedShare>> {

    companion object {
        const val PATH = "connectedShare"

        @JvmField
        val CREATOR: Parcelable.Creator<GetConnectedSharesOperation> = object : Parcelable.Creator<GetConnectedSharesOperation> {
            override fun createFromParcel(parcel: Parcel): GetConnectedSharesOperation {
                return GetConnectedSharesOperation(parcel)
            }

            override fun newArray(size: Int): Array<GetConnectedSharesOperation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses PATH without any suffix, so the request targets the whole connectedShare collection.
     */
    constructor(accountId: AccountId) : super(PATH, Method.GET, accountId)

    /**
     * Restores only the base fields; there is no per-operation state.
     */
    private constructor(parcel: Parcel) : super(parcel)

    override fun getResponseType(factory: TypeFactory): JavaType {
        // Jackson type for a JSON array of ResponseConnectedShare entries.
        return factory.constructCollectionLikeType(MutableList::class.java, ResponseConnectedShare::class.java)
    }

    /**
     * GET carries no payload.
     */
    override fun builder(): EmptyBodyBuilder {
        return EmptyBodyBuilder()
    }

    /**
     * No-op: list entries are left as the server returned them.
     */
    override fun convertURLsToInternalIds(responseWithRelativePaths: List<ResponseConnectedShare>?) {
    }

    /**
     * No-op: the fetched shares are not stored locally by this operation.
     */
    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: List<ResponseConnectedShare>?, headers: Map<String, String>) {
    }
}
