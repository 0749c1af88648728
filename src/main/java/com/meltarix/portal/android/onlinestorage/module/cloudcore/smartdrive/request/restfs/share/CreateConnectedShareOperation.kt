/*
 * Builds a PUT request to connectedShare/<shareHash> that creates a connected share, sending the
 * share's owner, name, type, pin flag, permissions and timestamps as the request body. The share
 * is held in a field so the operation can be parcelled: writeToParcel writes the base state and
 * then the share, and the parcel constructor reads them back in that same order. The response is
 * described to Jackson as a map keyed by strings. Both post-response hooks are empty, so this
 * class rewrites no response data and writes nothing to the local database.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.share

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseCreateConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.SharePermission
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.LocalDataSyncFailedException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.BodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel.CreateConnectedSharesRequestBody

class CreateConnectedShareOperation : AbstractRestFSOperation<ResponseCreateConnectedShare> {

    /**
     * Supplies both the hash used in the URL path and every field of the request body; restored
     * from the parcel after the base state.
     */
    private val connectedShare: ConnectedShare

    companion object {
        const val PATH = "connectedShare"

        @JvmField
        val CREATOR: Parcelable.Creator<CreateConnectedShareOperation> = object : Parcelable.Creator<CreateConnectedShareOperation> {
            override fun createFromParcel(parcel: Parcel): CreateConnectedShareOperation {
                return CreateConnectedShareOperation(parcel)
            }

            override fun newArray(size: Int): Array<CreateConnectedShareOperation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The path is built from the share's hash: for example, hash "abc" gives "connectedShare/abc".
     */
    constructor(accountId: AccountId, connectedShare: ConnectedShare) : super("$PATH/${connectedShare.shareHash}", Method.PUT, accountId) {
        this.connectedShare = connectedShare
    }

    /**
     * super(parcel) consumes the base fields first, so ConnectedShare.create reads from where they
     * end; this must mirror the write order in writeToParcel.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        this.connectedShare = ConnectedShare.create(parcel)
    }

    /**
     * Jackson type for the response: a map from String keys to ResponseCreateConnectedShare
     * values.
     */
    override fun getResponseType(factory: TypeFactory): JavaType {
        return factory.constructMapType(MutableMap::class.java, String::class.java, ResponseCreateConnectedShare::class.java)
    }

    /**
     * Readable, writable and deletable come from the share, and the fourth permission flag is
     * always true.
     */
    override fun builder(): AbstractBodyBuilder {
        return BodyBuilder(CreateConnectedSharesRequestBody(connectedShare.ownerName,
            connectedShare.name,
            connectedShare.resourceType,
            connectedShare.hasPin,
            SharePermission(connectedShare.readable,
                connectedShare.writable,
                connectedShare.deletable,
                true),
            connectedShare.shareExpirationMillis,
            connectedShare.shareCreationMillis))
    }

    /**
     * No-op: the response needs no path rewriting here.
     */
    override fun convertURLsToInternalIds(responseWithRelativePaths: ResponseCreateConnectedShare?) {
    }

    /**
     * No-op: nothing from the create response is stored locally.
     */
    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: ResponseCreateConnectedShare?, headers: Map<String, String>) {
    }

    /**
     * The base state must be written before the share, because the parcel constructor reads them
     * in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        connectedShare.writeToParcel(parcel, flags)
    }
}
