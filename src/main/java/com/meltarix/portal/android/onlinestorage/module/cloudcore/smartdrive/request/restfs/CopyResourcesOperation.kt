/*
 * Copies resources into a target folder with a POST to the folder's "children/copy" path, with the
 * conflict resolution mode added as a query parameter. The source keys go into a
 * ResourceListBuilder, each prefixed with "../../../". That builder is parceled after the parent's
 * fields and read back in the same order. The answer is read as a map from strings to
 * ResponsePartialInfoCompact, but id conversion and database write both do nothing.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.ResourceListBuilder

/**
 * Copies resources into a folder. The copies show up when the folder is listed again, so nothing
 * is written into the database here.
 */
class CopyResourcesOperation : AbstractChildrenOperation<ResponsePartialInfoCompact> {

    private val builder: ResourceListBuilder

    constructor(
        fromResourceKeys: Array<String>,
        targetParentResource: String?,
        accountId: AccountId?,
        conflictResolution: String
    ) : super(PATH_WITH_CONFLICT_RESOLUTION + conflictResolution, Method.POST, accountId, targetParentResource) {
        builder = ResourceListBuilder()
        // Each key is prefixed before it goes into the body, so key "r1" is sent as "../../../r1".
        builder.addResources(*fromResourceKeys.map { "../../../$it" }.toTypedArray())
    }

    private constructor(parcel: Parcel) : super(parcel) {
        // Throws when the parcel holds no builder.
        builder = parcel.readParcelable(ResourceListBuilder::class.java.classLoader)!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the parent's fields, so the parcel constructor reads it after
        // super(parcel) has consumed them.
        dest.writeParcelable(builder, 0)
    }

    override fun builder(): ResourceListBuilder = builder

    override fun getResponseType(factory: TypeFactory): JavaType =
        factory.constructMapType(Map::class.java, String::class.java, ResponsePartialInfoCompact::class.java)

    override fun convertURLsToInternalIds(responseWithRelativePaths: Map<String, ResponsePartialInfoCompact>?) = Unit

    override fun syncLocalDB(context: Context, responsePojo: Map<String, ResponsePartialInfoCompact>?, headers: Map<String, String>) = Unit

    companion object {
        private const val PATH = "__RESID__/children/copy"
        private const val PATH_WITH_CONFLICT_RESOLUTION = "$PATH?conflictResolution="

        @JvmField
        val CREATOR: Parcelable.Creator<CopyResourcesOperation> = object : Parcelable.Creator<CopyResourcesOperation> {
            override fun createFromParcel(parcel: Parcel): CopyResourcesOperation = CopyResourcesOperation(parcel)

            override fun newArray(size: Int): Array<CopyResourcesOperation?> = arrayOfNulls(size)
        }
    }
}
