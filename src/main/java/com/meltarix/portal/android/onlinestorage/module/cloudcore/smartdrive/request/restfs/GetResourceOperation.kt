package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.os.Parcel
import android.os.Parcelable

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.ETagResolution

import java.io.File

/**
 * Use this operation to download meta data (with download URIs) about a resource by its resource id. This can be a
 * file or a folder.
 **/
open class GetResourceOperation : ListOperation {

    /**
     * @param resourceId id of the requested resource
     * @param eTag       eTag of the resource
     * @param accountId  account id
     */
    constructor(resourceId: String, eTag: String?, accountId: AccountId, externalFolder: File) : super(
            resourceId,
            eTag,
            ETagResolution.NONE,
            accountId,
            externalFolder
    ) {
        /**
         * The smart drive operation to get a resource does not produce download URIs by default.
         */
        addOption(AbstractResourceOperation.OPTION.ENABLE_DOWNLOAD_URI)
    }

    /**
     * Only the resource itself is fetched, so no child nodes are expected in the response.
     */
    override fun expectingChildNodes(): Boolean {
        return false
    }

    /**
     * Used by CREATOR to rebuild the operation from a parcel.
     */
    protected constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<GetResourceOperation> {
        override fun createFromParcel(parcel: Parcel): GetResourceOperation =
            GetResourceOperation(parcel)

        override fun newArray(size: Int): Array<GetResourceOperation?> = arrayOfNulls(size)
    }
}
