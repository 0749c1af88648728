/*
 * Fetches only the "ui:geo" field of one resource with a GET and returns it as a
 * ResponseResourceGeo. The field filter is part of PATH itself, as a query string after the
 * "__RESID__" token. There is no body, no url rewriting and no database write. Both hooks are
 * no-ops, so the result exists only in the returned object.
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
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseResourceGeo

/**
 * Reads the place ("ui:geo") where a photo was taken; nothing is stored.
 */
class GetResourceGeoOperation : AbstractRestFSOperation<ResponseResourceGeo> {

    constructor(resourceId: String, accountId: AccountId) : super(PATH, Method.GET, null, accountId, resourceId)

    private constructor(parcel: Parcel) : super(parcel)

    override fun builder(): AbstractBodyBuilder = EmptyBodyBuilder()

    /**
     * The reply is bound to ResponseResourceGeo, which matches the single field that PATH asks
     * for.
     */
    override fun getResponseType(factory: TypeFactory): JavaType = factory.constructType(ResponseResourceGeo::class.java)

    override fun convertURLsToInternalIds(responseWithRelativePaths: ResponseResourceGeo?) = Unit

    override fun syncLocalDB(context: Context, responsePojo: ResponseResourceGeo?, headers: Map<String, String>) = Unit

    companion object {
        /**
         * Changing the fields parameter changes what the reply contains, so ResponseResourceGeo
         * has to stay in line with it.
         */
        private const val PATH = "__RESID__?fields=ui:geo"

        @JvmField
        val CREATOR: Parcelable.Creator<GetResourceGeoOperation> = object : Parcelable.Creator<GetResourceGeoOperation> {
            override fun createFromParcel(parcel: Parcel): GetResourceGeoOperation = GetResourceGeoOperation(parcel)

            override fun newArray(size: Int): Array<GetResourceGeoOperation?> = arrayOfNulls(size)
        }
    }
}
