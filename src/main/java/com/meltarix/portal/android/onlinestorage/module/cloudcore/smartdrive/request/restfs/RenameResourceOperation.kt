/*
 * Renames one resource by setting the "name" property of the "ui:fs" namespace through the patch
 * flow of AbstractPatchUpdateResourcePropertyOperation. It then writes the new name into the
 * stored resource row. The public constructor records the name on builder(), and syncLocalDB reads
 * it back from there. The local write therefore uses the requested name rather than anything in
 * the reply. The reply map is not inspected, and no urls are rewritten.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.type.TypeFactory

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.EmptyBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.NonParcelableBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper

/**
 * Renames a resource ("name" of the "ui:fs" namespace) and the stored copy.
 */
class RenameResourceOperation : AbstractPatchUpdateResourcePropertyOperation {

    /**
     * Hands the whole parcel to the superclass, since this class adds no fields of its own to
     * read.
     */
    constructor(input: Parcel) : super(input)

    constructor(resourceId: String, newName: String, accountId: AccountId) : super(accountId, resourceId) {
        builder().setPropertyTo(NAMESPACE_FS, PROPERTY_NAME, newName)
    }

    override fun convertURLsToInternalIds(responseWithRelativePaths: Map<String, ResponsePartialInfoCompact>?) = Unit

    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: Map<String, ResponsePartialInfoCompact>?, headers: Map<String, String>) {
        val name = builder().getProperty(NAMESPACE_FS, PROPERTY_NAME)
        execute(
            context.contentResolver, listOf(
                ContentProviderOperationWrapper(
                    "RENAME $resourceId to $name",
                    ContentProviderOperation.newUpdate(
                        Contract.getBaseResourceUri(accountId).buildUpon().appendEncodedPath(resourceId).build()
                    ).withValue("name", name).withValue("name_normalized", ResourceHelper.normalizeFileName(name)).build(),
                    0,
                    1
                )
            )
        )
    }

    companion object {
        private const val NAMESPACE_FS = "ui:fs"
        private const val PROPERTY_NAME = "name"

        /**
         * Typed as a Creator of the base class, but it always builds a RenameResourceOperation, so
         * a parceled rename comes back as this subclass.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AbstractPatchUpdateResourcePropertyOperation> =
            object : Parcelable.Creator<AbstractPatchUpdateResourcePropertyOperation> {
                override fun createFromParcel(source: Parcel): AbstractPatchUpdateResourcePropertyOperation = RenameResourceOperation(source)

                override fun newArray(size: Int): Array<AbstractPatchUpdateResourcePropertyOperation?> = arrayOfNulls(size)
            }
    }
}
