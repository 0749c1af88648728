/*
 * Each public call builds its URL with ExternalShareRestApiBuilder, serializes any body with the
 * one shared Jackson mapper, and runs the request through perform. perform turns an IOException
 * into a network SmartDriveException, and a failed status into a ShareException subclass or a
 * SmartDriveException. A successful response is either parsed by readBody inside use, which closes
 * it afterwards, or closed at once when only success matters.
 */
package com.meltarix.portal.android.onlinestorage.shares.link.network

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.converter.ToResourceConverter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseResourceInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseUploadInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UploadResource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UploadType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContext
import java.io.IOException
import okhttp3.Response

/**
 * The requests on a share link that someone else owns: read its folders, and in a writable share
 * rename, create folders, trash and upload. A share that wants a PIN, a wrong PIN, an expired and a
 * vanished share each fail with their own exception.
 */
class ExternalShareNetworkRequest(private val apiBuilder: ExternalShareRestApiBuilder) {

    /**
     * Shared by all calls. Ignoring unknown properties lets ResponseInfo and CreatedFile bind only
     * the fields they declare, so extra keys in an answer do not fail parsing.
     */
    private val mapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * option is added twice, so the query carries option=children&option=share as two separate
     * values. pin may be null for a share without one.
     */
    @Throws(SmartDriveException::class, ShareException::class)
    fun getShareDetails(ownerId: String, shareHash: String, resourceId: String, pin: String?): ResponseInfo {
        val url = apiBuilder.resourceUrl(ownerId, shareHash, resourceId)
            .addQueryParameter("option", "children")
            .addQueryParameter("option", "share")
            .build()
        return perform { apiBuilder.execute("GET", url, pin) }.use { readBody(it, ResponseInfo::class.java) }
    }

    @Throws(SmartDriveException::class, ShareException::class)
    fun renameResource(ownerId: String, shareHash: String, resourceId: String, newName: String, pin: String?) {
        val url = apiBuilder.resourceUrl(ownerId, shareHash, resourceId).build()
        // Only the name is sent, nested under ui:fs, for example {"ui:fs":{"name":"Report"}}.
        val json = mapper.writeValueAsString(mapOf("ui:fs" to mapOf("name" to newName)))
        // The answer body is not needed, so the response is closed at once. Any failure has
        // already been thrown by perform.
        perform { apiBuilder.execute("PATCH", url, pin, json) }.close()
    }

    @Throws(SmartDriveException::class, ShareException::class)
    fun createContainerResource(ownerId: String, shareHash: String, parentResourceId: String, name: String, pin: String?) {
        val url = apiBuilder.resourceUrl(ownerId, shareHash, parentResourceId)
            .addQueryParameter("conflict", "fail")
            .build()
        val json = mapper.writeValueAsString(mapOf("ui:fs" to mapOf("name" to name, "resourceType" to "container")))
        perform { apiBuilder.execute("POST", url, pin, json) }.close()
    }

    @Throws(SmartDriveException::class, ShareException::class)
    fun moveResourcesToTrash(ownerId: String, shareHash: String, resourceIds: List<String>, pin: String?) {
        val url = apiBuilder.trashUrl(ownerId, shareHash).build()
        // All ids go in one request, for example {"resources":["a","b"]}. An empty list is sent as
        // it is.
        val json = mapper.writeValueAsString(mapOf("resources" to resourceIds))
        perform { apiBuilder.execute("POST", url, pin, json) }.close()
    }

    /**
     * Creates the file [name] in the shared folder and returns where its content is to be sent.
     */
    @Throws(SmartDriveException::class, ShareException::class)
    fun createFilesForSharedResource(
        parentResourceId: String,
        shareContext: ExternalShareContext,
        pin: String?,
        name: String,
        size: Long,
        uploadType: UploadType
    ): UploadResource {
        val url = apiBuilder.resourceUrl(shareContext.ownerId, shareContext.shareHash, parentResourceId)
            .addQueryParameter("conflict", "rename")
            .addQueryParameter("uploadType", uploadType.value)
            .build()
        val json = mapper.writeValueAsString(mapOf("ui:fs" to mapOf("name" to name, "size" to size, "resourceType" to "file")))
        val info = perform { apiBuilder.execute("POST", url, pin, json) }.use { readBody(it, CreatedFile::class.java) }
        // resourceId stays null when the answer has no ui:fs or no resourceUri. Only a missing
        // upload address is turned into an error.
        val resourceId = info.fs?.resourceUri?.let { ToResourceConverter.convertResourceUriToResourceId(it) }
        val uploadUri = info.upload?.uploadURI
            ?: throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, "no upload uri for $name")
        return UploadResource(resourceId, uploadUri, info.fs?.name ?: name)
    }

    /**
     * Only an IOException from the call is wrapped, and other exceptions pass through unchanged. A
     * non-2xx response is closed before throwing. For example, 401 gives PinMissingException, 410
     * gives ExpiredShareException, and 500 gives a SmartDriveException typed by
     * ErrorType.fromHttpCode(500).
     */
    private fun perform(request: () -> Response): Response {
        val response = try {
            request()
        } catch (e: IOException) {
            throw SmartDriveException(ErrorType.GENERAL_NETWORK_CONNECTION_ERROR, e)
        }
        if (response.isSuccessful) {
            return response
        }
        response.close()
        throw when (response.code) {
            HTTP_UNAUTHORIZED -> PinMissingException()
            HTTP_FORBIDDEN -> WrongPinException()
            HTTP_GONE -> ExpiredShareException()
            HTTP_NOT_FOUND -> NotFoundException()
            else -> SmartDriveException(ErrorType.fromHttpCode(response.code), "external share request failed with ${response.code}")
        }
    }

    /**
     * string() reads the whole body into memory and can be read once per response. A null body and
     * malformed JSON both become GENERAL_DATA_INCONSISTENT, since Jackson's parse exceptions
     * extend IOException.
     */
    private fun <T> readBody(response: Response, type: Class<T>): T {
        val body = response.body?.string()
            ?: throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, "empty answer of the external share service")
        return try {
            mapper.readValue(body, type)
        } catch (e: IOException) {
            throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, e)
        }
    }

    /**
     * Answer to creating a file: the file's attributes and its upload address.
     */
    class CreatedFile {
        /**
         * Nullable mutable properties let Jackson fill a fresh instance, and a key missing from
         * the answer leaves its property null.
         */
        @JsonProperty("ui:fs")
        var fs: ResponseResourceInfo? = null

        @JsonProperty("ui:upload")
        var upload: ResponseUploadInfo? = null
    }

    /** A failure that belongs to the share link itself rather than to the connection. */
    open class ShareException(message: String) : Exception(message)

    /**
     * Each subclass matches one status in perform. Catching ShareException covers all four, while
     * connection and parsing problems arrive as SmartDriveException.
     */
    class PinMissingException : ShareException("the share wants a PIN")

    class WrongPinException : ShareException("the PIN of the share is wrong")

    class ExpiredShareException : ShareException("the share has expired")

    class NotFoundException : ShareException("the share does not exist")

    /**
     * Plain ints compared with Response.code. Any other non-2xx status falls through to
     * ErrorType.fromHttpCode.
     */
    private companion object {
        const val HTTP_UNAUTHORIZED = 401
        const val HTTP_FORBIDDEN = 403
        const val HTTP_NOT_FOUND = 404
        const val HTTP_GONE = 410
    }
}
