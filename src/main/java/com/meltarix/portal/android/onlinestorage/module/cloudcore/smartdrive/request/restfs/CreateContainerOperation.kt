/*
 * Creates a folder under a parent with a POST to "<parent>/children". The JSON body holds the
 * folder name and the container resource type under "ui:fs". Only folderName is added to the
 * parcel; the body builder is made anew on each builder() call. After the answer, syncLocalDB
 * takes the first successful part's Location header and turns it into a resource id. In one batch
 * it then upserts the folder row and links it as a child of the parent; no successful part or no
 * Location means no write.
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
 * Creates a folder in a folder. The answer has one part, whose "Location" header names the new
 * folder; it is stored with its name under its parent.
 */
class CreateContainerOperation : AbstractChildrenOperation<ResponsePartialInfoCompact> {

    private val folderName: String

    constructor(parentResourceId: String, folderName: String, accountId: AccountId) :
        super(PATH, Method.POST, accountId, parentResourceId) {
        this.folderName = folderName
    }

    private constructor(parcel: Parcel) : super(parcel) {
        folderName = parcel.readString()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(folderName)
    }

    /**
     * A fresh builder on each call captures folderName, so nothing about the body needs parceling;
     * the body looks like {"ui:fs":{"name":"Docs","resourceType":<container value>}}.
     */
    override fun builder(): AbstractBodyBuilder = object : NonParcelableBodyBuilder() {
        override fun build(): ContainerNode<*> {
            val body = JsonNodeFactory.instance.objectNode()
            val fs = body.putObject("ui:fs")
            fs.put("name", folderName)
            fs.put("resourceType", ResourceType.CONTAINER.value)
            return body
        }

        // The answer is expected to hold exactly one part, the created folder.
        override fun getExpectedResultPartsCount(): Int = 1
    }

    override fun getResponseType(factory: TypeFactory): JavaType =
        factory.constructMapType(Map::class.java, String::class.java, ResponsePartialInfoCompact::class.java)

    override fun convertURLsToInternalIds(responseWithRelativePaths: Map<String, ResponsePartialInfoCompact>?) = Unit

    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: Map<String, ResponsePartialInfoCompact>?, headers: Map<String, String>) {
        // A null answer, no successful part, or a part without a Location header returns without
        // touching the database.
        val location = responsePojo?.values?.firstOrNull { it.isSuccessful() }?.getHeaders()?.location ?: return
        val folderId = convertToResourceId(location)
        val values = ContentValues()
        values.put("resourceURI", folderId)
        values.put("name", folderName)
        values.put("name_normalized", ResourceHelper.normalizeFileName(folderName))
        values.put("resourceType", ResourceType.CONTAINER.value)
        // Both timestamps come from the device clock at sync time, not from the server, and the
        // two calls may differ by a millisecond.
        values.put("creationMillis", System.currentTimeMillis())
        values.put("modificationMillis", System.currentTimeMillis())
        // Both inserts go in one batch. Here resourceId is the parent, so the second row links the
        // new folder id under it.
        execute(
            context.contentResolver, listOf(
                ContentProviderOperationWrapper(
                    "INSERT folder $folderId", ContentProviderOperation.newInsert(Contract.getResourceUpsertUri(accountId)).withValues(values).build()
                ),
                ContentProviderOperationWrapper(
                    "INSERT CHILD $folderId into parent: $resourceId",
                    ContentProviderOperation.newInsert(
                        Contract.getBaseResourceContainerUri(accountId).buildUpon().appendPath(Contract.PATH_UPSERT).build()
                    ).withValue("parent_id", resourceId).withValue("child_id", folderId).build()
                )
            )
        )
    }

    companion object {
        private const val PATH = "__RESID__/children"

        @JvmField
        val CREATOR: Parcelable.Creator<CreateContainerOperation> = object : Parcelable.Creator<CreateContainerOperation> {
            override fun createFromParcel(parcel: Parcel): CreateContainerOperation = CreateContainerOperation(parcel)

            override fun newArray(size: Int): Array<CreateContainerOperation?> = arrayOfNulls(size)
        }
    }
}
