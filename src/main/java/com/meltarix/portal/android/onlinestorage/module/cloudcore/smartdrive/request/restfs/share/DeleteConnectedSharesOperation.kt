/*
 * Sends a DELETE to connectedShare/<shareHash> with an empty body to remove one connected share.
 * It declares no response type, and its post-response hooks are empty, so nothing is parsed or
 * synced locally by this class. It keeps no fields of its own, so parcelling carries only the base
 * operation's state.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.share

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.LocalDataSyncFailedException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.EmptyBodyBuilder

class DeleteConnectedSharesOperation : AbstractRestFSOperation<List<Any>> {

    companion object {
        const val PATH = "connectedShare"

        @JvmField
        val CREATOR: Parcelable.Creator<DeleteConnectedSharesOperation> = object : Parcelable.Creator<DeleteConnectedSharesOperation> {
            override fun createFromParcel(parcel: Parcel): DeleteConnectedSharesOperation {
                return DeleteConnectedSharesOperation(parcel)
            }

            override fun newArray(size: Int): Array<DeleteConnectedSharesOperation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The hash becomes the last path segment: "abc" gives "connectedShare/abc".
     */
    constructor(accountId: AccountId, shareHash: String) : super("$PATH/$shareHash", Method.DELETE, accountId)

    /**
     * Only base state exists to restore, since this class adds no fields to the parcel.
     */
    private constructor(parcel: Parcel) : super(parcel)

    /**
     * Returns null: this operation declares no response type.
     */
    override fun getResponseType(factory: TypeFactory): JavaType? {
        return null
    }

    override fun builder(): EmptyBodyBuilder {
        return EmptyBodyBuilder()
    }

    /**
     * No-op: there is no parsed response to rewrite.
     */
    override fun convertURLsToInternalIds(responseWithRelativePaths: List<Any>?) {
    }

    /**
     * No-op: no local data is changed after a delete.
     */
    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: List<Any>?, headers: Map<String, String>) {
    }
}
