/*
 * Runs each RestFS operation through an OkHttpRequestFlow, which supplies the authorization and
 * calls request. request builds the call from the entry point resolved for the session, the API
 * key, and the operation's headers and body. handleResponse then lets the operation parse the
 * answer, convert urls to internal ids and sync the database, in that order. Uploads and downloads
 * skip the flow and send plain requests without authorization through execute. Failures surface as
 * SmartDriveException: request errors keep their type, and IO errors become a network error.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive

import android.content.Context

import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.requestflow.OkHttpRequestFlow
import com.meltarix.portal.android.onlinestorage.module.cloudcore.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Userinfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.CompoundOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.LocalDataSyncFailedException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.UserInfoOperation

import java.io.File
import java.io.IOException

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.source

import timber.log.Timber

/**
 * Sends the RestFS operations of one account to its RestFS service and writes their answers into
 * the account's database.
 */
class SmartDriveCommunicator(
    val context: Context,
    val loginSession: SmartDriveLoginSession,
    private val okHttpClient: OkHttpClient,
    val accountId: AccountId
) {
    /**
     * Asked on every request for the session's API entry point, using the same client as the
     * operations.
     */
    private val endPointResolver = RestFsEndPointResolver(okHttpClient)

    /**
     * The user info of the last successful [downloadUserInfosAndSystemFolders], or null.
     */
    @Volatile
    var lastUserInfo: Userinfo? = null
        /**
         * Written only by downloadUserInfosAndSystemFolders; it is volatile so readers on other
         * threads see the newest value.
         */
        private set

    /**
     * Sends the operation and, when it asks for it, writes the answer into the database. Failed
     * answers, lost connections and failed writes are thrown as [SmartDriveException].
     */
    @Throws(SmartDriveException::class)
    fun <T> performOperation(operation: AbstractRestFSOperation<T>) {
        // Sets Contract's base uris before the operation or its database sync can use them.
        Contract.initBaseUris(context)
        operation.onPrepare(context)
        // Read once per operation, then both sent as the API key header and used to resolve the
        // entry point.
        val apiKey = context.getString(R.string.cloud_restfs_api_key)
        try {
            // Read before the flow starts, so every request made for this operation sends the same
            // headers.
            val operationHeaders = operation.getHeaders(context)
            val response = object : OkHttpRequestFlow(loginSession, loginSession.accessTokenProvider) {
                override fun request(authorization: String?): Response {
                    // The entry point is named by the mobile context, which the flow has loaded by now.
                    val url = endPointResolver.getApiEntryPoint(loginSession, apiKey) + operation.requestPath
                    val builder = Request.Builder().url(url)
                    authorization?.let { builder.header("Authorization", it) }
                    // An operation's own key header wins. header() replaces earlier values, and
                    // the operation's headers are applied after this one.
                    if (!operationHeaders.containsKey(HEADER_API_KEY)) {
                        builder.header(HEADER_API_KEY, apiKey)
                    }
                    operationHeaders.forEach { (name, value) -> builder.header(name, value) }
                    builder.method(operation.method.name, createBody(operation, operationHeaders))
                    return okHttpClient.newCall(builder.build()).execute()
                }

                // Null until the mobile context is loaded, because restFsScope reads it from
                // there.
                override fun getOAuthScope(): String? = loginSession.restFsScope
            }.execute()
            // use closes the response even when handleResponse throws.
            response.use { handleResponse(operation, it) }
        } catch (e: RequestException) {
            // The error type is derived from the RequestException itself.
            throw SmartDriveException(ErrorType.fromThrowable(e), e)
        } catch (e: IOException) {
            throw SmartDriveException(ErrorType.GENERAL_NETWORK_CONNECTION_ERROR, e)
        }
    }

    /**
     * Compound operations send their requests themselves, through this communicator.
     */
    @Throws(SmartDriveException::class)
    fun performOperation(operation: CompoundOperation) {
        operation.performRequest(this)
    }

    private fun createBody(operation: AbstractRestFSOperation<*>, headers: Map<String, String>): RequestBody? {
        return when (operation.method) {
            AbstractRestFSOperation.Method.POST, AbstractRestFSOperation.Method.PUT, AbstractRestFSOperation.Method.PATCH -> {
                val builder = operation.builder()
                // OkHttp requires a body for POST, PUT and PATCH, so an operation whose builder
                // has none sends an empty body.
                val json = if (builder.hasBody()) builder.build().toString() else ""
                // A Content-Type from the operation's headers overrides JSON.
                json.toRequestBody((headers["Content-Type"] ?: JSON).toMediaType())
            }
            else -> null
        }
    }

    @Throws(SmartDriveException::class, IOException::class)
    private fun <T> handleResponse(operation: AbstractRestFSOperation<T>, response: Response) {
        val code = response.code
        val headers = response.headers.toMap()
        val eTag = response.header("ETag")
        when {
            // Checked first because 304 lies outside 200..299 and would otherwise reach the
            // failure branch unless the operation handles that status. The operation is told of it
            // with no result, and nothing is parsed or synced.
            code == HTTP_NOT_MODIFIED -> {
                Timber.v("%s: not modified", operation)
                operation.onResponse(code, eTag, headers, null)
            }
            // An operation can claim an error status and have it parsed like a success.
            response.isSuccessful || operation.handlesErrorStatus(code) -> {
                val result = operation.parseResponse(response)
                // onResponse sees the parsed result before its urls are converted to internal ids
                // and before the database is synced.
                operation.onResponse(code, eTag, headers, result)
                operation.convertURLsToInternalIds(result)
                if (operation.shouldSync) {
                    try {
                        operation.syncLocalDbBasedOnPreviousResult(context)
                    } catch (e: LocalDataSyncFailedException) {
                        // A failed database sync is reported as inconsistent data, not as a
                        // network error.
                        throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, e)
                    }
                }
            }
            else -> {
                operation.onResponse(code, eTag, headers, null)
                Timber.w("%s failed with %d", operation, code)
                // onResponse still runs, with no result, before the failure is thrown with the
                // answer's headers attached.
                throw SmartDriveException.createFromResponse(code, "$operation failed with HTTP $code", headers)
            }
        }
    }

    /**
     * Sends the content behind [contentUri] to the upload url of a created file.
     */
    @Throws(SmartDriveException::class)
    fun uploadContent(uploadUri: String, contentUri: android.net.Uri) {
        val resolver = context.contentResolver
        // The content type comes from the content provider, or is octet-stream when the provider
        // names none.
        val mimeType = resolver.getType(contentUri) ?: OCTET_STREAM
        val body = object : RequestBody() {
            override fun contentType() = mimeType.toMediaType()

            override fun writeTo(sink: okio.BufferedSink) {
                // The stream is opened only when OkHttp writes the body and is closed after the
                // write. An unreadable uri fails the call with an IOException, which execute turns
                // into a network error.
                val input = resolver.openInputStream(contentUri) ?: throw IOException("Cannot read $contentUri")
                input.use { stream -> sink.writeAll(stream.source()) }
            }
        }
        // No authorization header is added; the upload url is sent as given.
        execute(Request.Builder().url(uploadUri).put(body).build()) {}
    }

    /**
     * Writes what the address [url] answers (one that needs no sign-in, as a mail attachment's
     * temporary address) into [target].
     */
    @Throws(SmartDriveException::class)
    fun download(url: String, target: File) {
        // On a failed status, execute throws before anything is written to target.
        execute(Request.Builder().url(url).build()) { response ->
            target.outputStream().use { response.body!!.byteStream().copyTo(it) }
        }
    }

    /**
     * Closes the response after onSuccess. Any status outside 200..299 becomes a
     * SmartDriveException without headers.
     */
    private fun execute(request: Request, onSuccess: (Response) -> Unit) {
        try {
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw SmartDriveException.createFromResponse(response.code, "${request.method} failed with HTTP ${response.code}", null)
                }
                onSuccess(response)
            }
        } catch (e: IOException) {
            throw SmartDriveException(ErrorType.GENERAL_NETWORK_CONNECTION_ERROR, e)
        }
    }

    /**
     * Loads the user info and the system folders; null when that fails.
     */
    fun downloadUserInfosAndSystemFolders(): Userinfo? {
        return try {
            val userInfoOperation = UserInfoOperation(accountId)
            // The user info comes first, then the root and trash folders; the first failure stops
            // the rest.
            performOperation(userInfoOperation)
            val externalFolder = context.getExternalFilesDir(null) ?: context.filesDir
            for (alias in listOf(getAliases().root, getAliases().trash)) {
                performOperation(GetResourceOperation(alias, null, accountId, externalFolder))
            }
            // lastUserInfo is replaced only by a non-null result; on failure it keeps its former
            // value.
            userInfoOperation.result?.also { lastUserInfo = it }
        } catch (e: SmartDriveException) {
            Timber.e(e, "Could not download the user info")
            null
        }
    }

    /**
     * The alias ids of the system folders.
     */
    class Aliases {
        /**
         * Both ids come from Contract's system folders, so the root alias here is what the picker
         * starts its folder stack with.
         */
        val root: String = Contract.SystemFolder.ROOT.resourceId
        val trash: String = Contract.SystemFolder.TRASH.resourceId

        /**
         * Every system folder the server offers is shown.
         */
        fun isFeatureEnabled(systemFolder: Contract.SystemFolder): Boolean = true
    }

    companion object {
        private const val HEADER_API_KEY = "X-UI-API-KEY"
        private const val JSON = "application/json"
        private const val OCTET_STREAM = "application/octet-stream"
        private const val HTTP_NOT_MODIFIED = 304

        /**
         * One instance shared by every communicator.
         */
        private val aliases = Aliases()

        @JvmStatic
        fun getAliases(): Aliases = aliases
    }
}
