/*
 * Describes a PATCH request that changes the "description" property in the "ui:photoalbum"
 * namespace of one resource. After the request succeeds, it writes the same description into the
 * local content provider. The new value is stored once in the inherited builder by the
 * constructor. syncLocalDB reads it back from there, so the request body and the local row always
 * receive the same text. Response parsing and URL conversion are left empty, because the local
 * update needs nothing from the server reply.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper

class UpdateDescriptionOperation : AbstractPatchUpdateResourcePropertyOperation {

    constructor(input: Parcel) : super(input)

    constructor(resourceId: String, newDescription: String?, accountId: AccountId) : super(accountId, resourceId) {
        // The namespace and name used here must match the getProperty call in syncResourceName, or
        // the local update would read a different property than the one sent.
        builder().setPropertyTo(NAMESPACE_PHOTOALBUM, PROPERTY_NAME, newDescription)
    }

    override fun syncLocalDB(
        context: Context,
        responsePojo: Map<String, ResponsePartialInfoCompact>?,
        headers: Map<String, String>
    ) {
        // The server response and headers are ignored. The local row is updated only from the
        // value held in the builder.
        execute(context.contentResolver, syncResourceName())
    }

    private fun syncResourceName(): List<ContentProviderOperationWrapper> {
        val resourceId = resourceId
        // The description comes from the builder rather than from a field, so an instance restored
        // from a Parcel uses the same value that was sent.
        val description = builder().getProperty(NAMESPACE_PHOTOALBUM, PROPERTY_NAME)
        return listOf(
            buildUpdateDescriptionOperation(resourceId, description)
        )
    }

    /**
     * The target URI is the account's base resource URI with the raw resource id appended, e.g. id
     * "abc" becomes ".../abc". Only the "description" column of that row is updated.
     */
    private fun buildUpdateDescriptionOperation(resourceId: String, description: String) =
        ContentProviderOperationWrapper(
            "UPDATING description of $resourceId to $description",
            ContentProviderOperation.newUpdate(
                Contract.getBaseResourceUri(accountId)
                    .buildUpon()
                    .appendEncodedPath(resourceId)
                    .build()
            ).withValue("description", description).build(),
            0,
            1
        )

    override fun convertURLsToInternalIds(responseWithRelativePaths: Map<String, ResponsePartialInfoCompact>?) = Unit

    companion object {

        private const val NAMESPACE_PHOTOALBUM = "ui:photoalbum"
        private const val PROPERTY_NAME = "description"

        /**
         * The creator is typed as the abstract base class but builds this subclass, so Parcel
         * readers expecting the base type get an UpdateDescriptionOperation back.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AbstractPatchUpdateResourcePropertyOperation>
            = object : Parcelable.Creator<AbstractPatchUpdateResourcePropertyOperation> {
                override fun createFromParcel(source: Parcel): AbstractPatchUpdateResourcePropertyOperation =
                    UpdateDescriptionOperation(source)
                override fun newArray(size: Int): Array<AbstractPatchUpdateResourcePropertyOperation?> =
                    arrayOfNulls(size)
            }
    }
}
