/*
 * Sets the "index" property in the "ui:client" namespace of one folder, using the patch flow of
 * AbstractPatchUpdateResourcePropertyOperation. The integer is stored on builder() as text, so 3
 * becomes the string "3". The reply is neither converted nor written locally, because both hooks
 * are no-ops. Nothing in the database changes through this operation.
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
 * Sets the app's own "index" property ("ui:client" namespace) of a folder, which orders the root
 * backup folders.
 */
class SetCustomPropertiesOperation : AbstractPatchUpdateResourcePropertyOperation {

    /**
     * Hands the whole parcel to the superclass, since this class adds no fields to write or read.
     */
    constructor(input: Parcel) : super(input)

    constructor(resourceId: String, index: Int, accountId: AccountId) : super(accountId, resourceId) {
        // index.toString() turns, for example, -1 into "-1". No range check is made, so any Int is
        // sent as given.
        builder().setPropertyTo(NAMESPACE_CLIENT, PROPERTY_INDEX, index.toString())
    }

    override fun convertURLsToInternalIds(responseWithRelativePaths: Map<String, ResponsePartialInfoCompact>?) = Unit

    override fun syncLocalDB(context: Context, responsePojo: Map<String, ResponsePartialInfoCompact>?, headers: Map<String, String>) = Unit

    companion object {
        private const val NAMESPACE_CLIENT = "ui:client"
        private const val PROPERTY_INDEX = "index"

        /**
         * A Creator of the base class type that always yields a SetCustomPropertiesOperation, the
         * same pattern RenameResourceOperation uses.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AbstractPatchUpdateResourcePropertyOperation> =
            object : Parcelable.Creator<AbstractPatchUpdateResourcePropertyOperation> {
                override fun createFromParcel(source: Parcel): AbstractPatchUpdateResourcePropertyOperation = SetCustomPropertiesOperation(source)

                override fun newArray(size: Int): Array<AbstractPatchUpdateResourcePropertyOperation?> = arrayOfNulls(size)
            }
    }
}
