/*
 * Asks the server to create a file under a parent folder with a POST to "<parent>/children". The
 * body gives the name, size, file type and upload type, which is chunked or simple. With
 * overwriteShadowFile the path gets "?overwriteShadowFile=true", and with isAutomaticTransfer an
 * API key header from string resources is added. A 409 is handed back instead of failing. After
 * onResponse, callers read isConflicted, isFailed, uploadResource and getMultipartError from the
 * stored status and result. Nothing is written to the database.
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
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseUploadInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UploadResource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UploadType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.NonParcelableBodyBuilder

/**
 * Creates a file in a folder and asks for the url its content is uploaded to. The answer has one
 * part; a conflict (409) means a file of that name exists, which a second request with
 * [overwriteShadowFile] may replace when it is only an unfinished upload.
 */
class CreateSingleFileOperation : AbstractChildrenOperation<ResponseUploadInfo> {

    private val fileName: String
    private val fileSize: Long
    private val overwriteShadowFile: Boolean
    private val isChunkUpload: Boolean
    private val isAutomaticTransfer: Boolean

    constructor(
        parentResourceId: String,
        fileName: String,
        fileSize: Long,
        overwriteShadowFile: Boolean,
        isChunkUpload: Boolean,
        isAutomaticTransfer: Boolean,
        accountId: AccountId
    ) : super(
        PATH + if (overwriteShadowFile) QUERY_OVERWRITE_SHADOW else "", Method.POST, accountId, parentResourceId
    ) {
        this.fileName = fileName
        this.fileSize = fileSize
        this.overwriteShadowFile = overwriteShadowFile
        this.isChunkUpload = isChunkUpload
        this.isAutomaticTransfer = isAutomaticTransfer
    }

    private constructor(parcel: Parcel) : super(parcel) {
        fileName = parcel.readString()!!
        fileSize = parcel.readLong()
        // Booleans are read as bytes in the same order writeToParcel wrote them; only 1 reads as
        // true.
        overwriteShadowFile = parcel.readByte() == 1.toByte()
        isChunkUpload = parcel.readByte() == 1.toByte()
        isAutomaticTransfer = parcel.readByte() == 1.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(fileName)
        dest.writeLong(fileSize)
        dest.writeByte(if (overwriteShadowFile) 1 else 0)
        dest.writeByte(if (isChunkUpload) 1 else 0)
        dest.writeByte(if (isAutomaticTransfer) 1 else 0)
    }

    override fun getHeaders(context: Context): MutableMap<String, String> {
        val headers = super.getHeaders(context)
        if (isAutomaticTransfer) {
            // The key is read from string resources on each call; transfers that are not automatic
            // send no key header.
            headers[HEADER_API_KEY] = context.getString(R.string.restfs_auto_backup_api_key)
        }
        return headers
    }

    override fun builder(): AbstractBodyBuilder = object : NonParcelableBodyBuilder() {
        override fun build(): ContainerNode<*> {
            val body = JsonNodeFactory.instance.objectNode()
            val fs = body.putObject("ui:fs")
            fs.put("name", fileName)
            fs.put("resourceType", ResourceType.FILE.value)
            fs.put("size", fileSize)
            // The upload type follows isChunkUpload, so a chunked request carries
            // UploadType.CHUNKED's value under "upload.type".
            body.putObject("upload").put("type", (if (isChunkUpload) UploadType.CHUNKED else UploadType.SIMPLE).value)
            return body
        }

        // The answer is expected to hold one part, the created file.
        override fun getExpectedResultPartsCount(): Int = 1
    }

    override fun getResponseType(factory: TypeFactory): JavaType =
        factory.constructMapType(Map::class.java, String::class.java, ResponseUploadInfo::class.java)

    /**
     * A failed part is read, not thrown, so that its conflict can be resolved.
     */
    override fun handlesErrorStatus(statusCode: Int): Boolean = statusCode == HTTP_CONFLICT

    override fun convertURLsToInternalIds(responseWithRelativePaths: Map<String, ResponseUploadInfo>?) = Unit

    override fun syncLocalDB(context: Context, responsePojo: Map<String, ResponseUploadInfo>?, headers: Map<String, String>) = Unit

    /**
     * The first value of the stored result; null before onResponse, when the answer was empty, or
     * when the map has no entries.
     */
    private val part: ResponseUploadInfo?
        get() = result?.values?.firstOrNull()

    /**
     * A conflict counts whether it is reported for the whole response or for the single part.
     */
    val isConflicted: Boolean
        get() = statusCode == HTTP_CONFLICT || part?.getStatusCode() == HTTP_CONFLICT

    /**
     * A conflict never counts as a failure; a missing part counts as status 0. Example: overall
     * 200 with part 403 is failed, while overall 409 is conflicted but not failed.
     */
    val isFailed: Boolean
        get() = !isConflicted && (statusCode >= HTTP_BAD_REQUEST || (part?.getStatusCode() ?: 0) >= HTTP_BAD_REQUEST)

    /**
     * The created file, or null when the server created none.
     */
    val uploadResource: UploadResource?
        get() {
            val info = part ?: return null
            if (!info.isSuccessful()) {
                return null
            }
            // The part's Location header is preferred over its resourceURI; with neither there is
            // no file to report.
            val location = info.getHeaders().location ?: info.resourceURI ?: return null
            return UploadResource(convertToResourceId(location), info.uploadURI, fileName)
        }

    /**
     * The status code and error code of the failed part.
     */
    fun getMultipartError(response: Map<String, ResponseUploadInfo>?): Pair<Int, String?> {
        // Picks the first part with a status of 400 or more. Without one it falls back to the
        // stored overall status with no error code, which is (-1, null) before any answer.
        val failed = response?.values?.firstOrNull { it.getStatusCode() >= HTTP_BAD_REQUEST }
        return if (failed != null) Pair(failed.getStatusCode(), failed.errorCode) else Pair(statusCode, null)
    }

    companion object {
        private const val PATH = "__RESID__/children"
        private const val QUERY_OVERWRITE_SHADOW = "?overwriteShadowFile=true"
        private const val HEADER_API_KEY = "X-UI-API-KEY"
        private const val HTTP_BAD_REQUEST = 400
        private const val HTTP_CONFLICT = 409

        @JvmField
        val CREATOR: Parcelable.Creator<CreateSingleFileOperation> = object : Parcelable.Creator<CreateSingleFileOperation> {
            override fun createFromParcel(parcel: Parcel): CreateSingleFileOperation = CreateSingleFileOperation(parcel)

            override fun newArray(size: Int): Array<CreateSingleFileOperation?> = arrayOfNulls(size)
        }
    }
}
