/*
 * Asks the server, with a POST to the upload sub-path of an existing file, for the upload
 * information needed to replace its content, and returns it as ResponseUploadInfo. The public
 * constructor sets the three fields. They are parceled after the superclass state and read back in
 * the same order. fileSize and isChunkUpload form the JSON body, and isAutomaticTransfer adds an
 * API key header. Nothing is written to the database.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.type.TypeFactory

import com.meltarix.portal.android.onlinestorage.module.cloudcore.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseUploadInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UploadType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.NonParcelableBodyBuilder

/**
 * Asks for the url that new content of an existing file is uploaded to.
 */
class OverwriteFileOperation : AbstractRestFSOperation<ResponseUploadInfo> {

    private val fileSize: Long
    private val isChunkUpload: Boolean
    private val isAutomaticTransfer: Boolean

    /**
     * resourceId is nullable here, unlike in the other single-resource operations, and it is
     * passed to the superclass unchanged.
     */
    constructor(
        resourceId: String?,
        fileSize: Long,
        isChunkUpload: Boolean,
        accountId: AccountId,
        isAutomaticTransfer: Boolean
    ) : super(PATH, Method.POST, null, accountId, resourceId) {
        this.fileSize = fileSize
        this.isChunkUpload = isChunkUpload
        this.isAutomaticTransfer = isAutomaticTransfer
    }

    /**
     * Reads in exactly the order writeToParcel writes: superclass state, then the long, then the
     * two flag bytes. A byte equal to 1 means true, and any other value means false.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        fileSize = parcel.readLong()
        isChunkUpload = parcel.readByte() == 1.toByte()
        isAutomaticTransfer = parcel.readByte() == 1.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeLong(fileSize)
        dest.writeByte(if (isChunkUpload) 1 else 0)
        dest.writeByte(if (isAutomaticTransfer) 1 else 0)
    }

    /**
     * Starts from the superclass headers and, only for automatic transfers, adds X-UI-API-KEY read
     * from the string resource restfs_auto_backup_api_key. Other overwrites send the superclass
     * headers alone.
     */
    override fun getHeaders(context: Context): MutableMap<String, String> {
        val headers = super.getHeaders(context)
        if (isAutomaticTransfer) {
            headers["X-UI-API-KEY"] = context.getString(R.string.restfs_auto_backup_api_key)
        }
        return headers
    }

    /**
     * A fresh builder is made on every call, and it reads the fields at build time. Example:
     * fileSize 5000 with isChunkUpload true gives size 5000 and type UploadType.CHUNKED.value.
     * With isChunkUpload false, the type is UploadType.SIMPLE.value.
     */
    override fun builder(): AbstractBodyBuilder = object : NonParcelableBodyBuilder() {
        override fun build(): ContainerNode<*> {
            val body = JsonNodeFactory.instance.objectNode()
            body.put("size", fileSize)
            body.put("type", (if (isChunkUpload) UploadType.CHUNKED else UploadType.SIMPLE).value)
            return body
        }
    }

    override fun getResponseType(factory: TypeFactory): JavaType = factory.constructType(ResponseUploadInfo::class.java)

    override fun convertURLsToInternalIds(responseWithRelativePaths: ResponseUploadInfo?) = Unit

    override fun syncLocalDB(context: Context, responsePojo: ResponseUploadInfo?, headers: Map<String, String>) = Unit

    companion object {
        private const val PATH = "__RESID__/upload"

        @JvmField
        val CREATOR: Parcelable.Creator<OverwriteFileOperation> = object : Parcelable.Creator<OverwriteFileOperation> {
            override fun createFromParcel(parcel: Parcel): OverwriteFileOperation = OverwriteFileOperation(parcel)

            override fun newArray(size: Int): Array<OverwriteFileOperation?> = arrayOfNulls(size)
        }
    }
}
