/*
 * Sends a PATCH for one share of a resource and then saves that share's details in the local
 * database. The request body is not passed to the superclass. Instead, builder() derives it on
 * demand from the held ShareDetail, turning a missing pin or expiration into explicit "unset"
 * field names. Because the reply is typed as Any and is never read, the local insert is built from
 * ShareDetail rather than from the server response. For Parcel round trips, the superclass state
 * is written first and the ShareDetail after it, and the private constructor reads them back in
 * the same order.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ShareDetail
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.SharePermission
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.BodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel.Share
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel.UpdateShareRequestBody

class UpdateShareOperation : AbstractRestFSOperation<Any> {
    private val shareDetail: ShareDetail

    /**
     * The path is "__RESID__/" followed by the share id, e.g. share id "s1" gives "__RESID__/s1".
     * The body argument is null because builder() supplies the body.
     */
    constructor(accountId: AccountId, shareDetail: ShareDetail) :
            super("$PATH/${shareDetail.shareId}",
                AbstractRestFSOperation.Method.PATCH,
                null,
                accountId,
                shareDetail.resourceId) {
        this.shareDetail = shareDetail
    }

    companion object CREATOR : Parcelable.Creator<UpdateShareOperation> {
        const val PATH = "__RESID__"

        override fun createFromParcel(parcel: Parcel): UpdateShareOperation {
            return UpdateShareOperation(parcel)
        }

        override fun newArray(size: Int): Array<UpdateShareOperation?> {
            return arrayOfNulls(size)
        }
    }

    override fun builder(): AbstractBodyBuilder {
        val permission = SharePermission(true, shareDetail.writable,
            shareDetail.writable, shareDetail.notificationsEnabled)

        // An expiration of -1 counts as no expiration. For example, -1L becomes null here and then
        // "expirationMillis" is added to the unset fields below.
        val longExpiration = if (shareDetail.expirationDate == -1L) null else shareDetail.expirationDate
        val unsetFields = mutableListOf<String>()
        // Without a pin, "pin" is listed as unset, while shareDetail.pin is still passed into
        // Share.
        if (!shareDetail.hasPin) {
            unsetFields.add("pin")
        }
        if (longExpiration == null) {
            unsetFields.add("expirationMillis")
        }
        val share = Share(shareDetail.pin, longExpiration, permission)

        val requestBody = UpdateShareRequestBody(share, unsetFields.toTypedArray())
        return BodyBuilder(requestBody)
    }

    override fun getResponseType(factory: TypeFactory): JavaType {
        return factory.constructType(Any::class.java)
    }

    override fun syncLocalDB(context: Context, responsePojo: Any?, headers: Map<String, String>) {
        val contentResolver = context.contentResolver
        // The share row is built from the local ShareDetail, because the response object is not
        // used.
        execute(contentResolver, arrayListOf(SharesHelper.buildInsertShareOperation(accountId, resourceId, shareDetail)))
    }

    override fun convertURLsToInternalIds(responseWithRelativePaths: Any?) {
    }

    /**
     * Reads in the same order writeToParcel writes: superclass state first, then the ShareDetail.
     * A null ShareDetail throws here.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        shareDetail = parcel.readParcelable(ShareDetail::class.java.classLoader)!!
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(shareDetail, flags)
    }
}
