/*
 * Sends a PATCH to connectedShare/<shareHash> that changes a share's pin flag, expiry, name and
 * permissions. builder turns an expiry of -1 into null and then names shareExpirationMillis in a
 * list of properties to unset, so the server drops the expiry instead of getting a value. The
 * response is typed as an untyped Jackson value, and both hooks are empty. The share is parcelled
 * after the base state and read back in the same order.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.share

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.SharePermission
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.BodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel.UpdateConnectedShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel.UpdateConnectedShareRequestBody

class UpdateConnectedShareOperation : AbstractRestFSOperation<UpdateConnectedShareRequestBody> {

    companion object {
        const val PATH = "connectedShare"

        @JvmField
        val CREATOR: Parcelable.Creator<UpdateConnectedShareOperation> = object : Parcelable.Creator<UpdateConnectedShareOperation> {
            override fun createFromParcel(parcel: Parcel): UpdateConnectedShareOperation {
                return UpdateConnectedShareOperation(parcel)
            }

            override fun newArray(size: Int): Array<UpdateConnectedShareOperation?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Source of the path hash and the update body; restored from the parcel after the base state.
     */
    private val connectedShare: ConnectedShare

    /**
     * PATCH rather than PUT: only the fields in the body are changed on the share at
     * connectedShare/<shareHash>.
     */
    constructor(accountId: AccountId, connectedShare: ConnectedShare) : super("$PATH/${connectedShare.shareHash}", Method.PATCH, accountId) {
        this.connectedShare = connectedShare
    }

    /**
     * Must read the share after super(parcel), matching writeToParcel.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        this.connectedShare = ConnectedShare.create(parcel)
    }

    /**
     * The response is read into an untyped value, as no specific model is bound.
     */
    override fun getResponseType(factory: TypeFactory): JavaType {
        return factory.constructType(Any::class.java)
    }

    override fun builder(): AbstractBodyBuilder {
        // Read is always granted; both write and delete follow the share's writable flag, and the
        // fourth flag is always true.
        val permission = SharePermission(true, connectedShare.writable, connectedShare.writable, true)

        // -1 means the share never expires
        val expiryDate = if (connectedShare.shareExpirationMillis == -1L) {
            null
        } else {
            connectedShare.shareExpirationMillis
        }

        // without an expiry date the property has to be removed explicitly
        val unsetProperties = ArrayList<String>()
        if (expiryDate == null) {
            unsetProperties.add("shareExpirationMillis")
        }

        // Example: an expiry of -1 gives expiryDate null and unsetProperties
        // ["shareExpirationMillis"]; any other value passes through and the list stays empty.
        val share = UpdateConnectedShare(connectedShare.hasPin, expiryDate, connectedShare.name, permission)
        // When an expiry is kept, the unset list becomes an empty array rather than being left
        // out.
        val requestBody = UpdateConnectedShareRequestBody(share, unsetProperties.toTypedArray())

        return BodyBuilder(requestBody)
    }

    /**
     * No-op: the response is not rewritten.
     */
    override fun convertURLsToInternalIds(responseWithRelativePaths: UpdateConnectedShareRequestBody?) {
    }

    /**
     * No-op: the update result is not written to the local database.
     */
    public override fun syncLocalDB(context: Context, responsePojo: UpdateConnectedShareRequestBody?, headers: Map<String, String>) {
    }

    /**
     * Order matters: base state first, then the share, as the parcel constructor expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        connectedShare.writeToParcel(parcel, flags)
    }
}
