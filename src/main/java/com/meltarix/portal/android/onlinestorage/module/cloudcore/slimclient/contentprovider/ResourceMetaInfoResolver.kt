/*
 * Answers a metainfo query by reading credentials and a resource id from the URI's query
 * parameters. It then fetches the resource through a SlimRestFSClientImpl built on the provider's
 * communicator and packs the result into a one-row MatrixCursor. The row always has three columns:
 * download URL, thumbnail URL and error code. On failure both URLs are null and the error column
 * holds the SlimErrorType int value, so callers learn of errors from the cursor rather than from
 * an exception. URI parsing runs before the try block, so a missing required parameter still
 * throws to the caller.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.contentprovider

import android.accounts.Account
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri

import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.Injection
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.SlimErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.SlimRestFSClientImpl
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.SmartDriveCredentials
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.SmartDriveProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.toSlimErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException

import timber.log.Timber

/**
 * This class tries to obtain a downloadable and thumbnail URL from the SmartDrive REST endpoint.
 * In case of success, it converts an URI with parameters to a MatrixCursor which can be consumed
 * by any other client.
 */
internal class ResourceMetaInfoResolver internal constructor(private val context: Context) {

    /**
     * Obtained once per resolver from Injection and reused for every request.
     */
    private val smartDriveProvider: SmartDriveProvider = Injection.getSmartDriveProvider()

    internal fun getMetaInfo(uri: Uri): MatrixCursor {
        val (smartDriveCredentials, resourceId) = parseUriToParameters(uri)
        val projection = arrayOf<String>(KEY_RESULT_DOWNLOAD_URL, KEY_RESULT_THUMBNAIL_URL, KEY_RESULT_ERROR)
        val cursor = MatrixCursor(projection, 1)

        var metaInfo : MetaInfo? = null
        var slimErrorType : SlimErrorType? = null
        // Any exception is logged and converted, including the IllegalArgumentException for a
        // missing download URI and the not-found error for an empty response.
        try {
            metaInfo = requestMetaInfo(smartDriveCredentials, resourceId)
        } catch (exception: Exception) {
            Timber.e(exception)
            slimErrorType = exception.toSlimErrorType()
        }

        // Value order must match the projection above: download, thumbnail, error.
        val values = arrayOf<Any?>(metaInfo?.downloadUrl, metaInfo?.thumbnailUrl, slimErrorType?.intValue)
        cursor.addRow(values)
        return cursor
    }

    /**
     * @param uri Containing credentials and resourceId
     * @return A pair<SmartDriveCredentials, String>
     */
    private fun parseUriToParameters(uri: Uri): Pair<SmartDriveCredentials, String> {
        // Account name and type are passed without a null check, while the account id, endpoint
        // and resource id are enforced with !!.
        val account = Account(uri.getQueryParameter(KEY_ANDROID_ACCOUNT_NAME), uri.getQueryParameter(KEY_ANDROID_ACCOUNT_TYPE))
        val smartDriveCredentials = SmartDriveCredentials(uri.getQueryParameter(KEY_ACCOUNT_ID)!!, account,
                uri.getQueryParameter(KEY_CONTEXT_ENDPOINT)!!)
        val resourceId = uri.getQueryParameter(KEY_RESOURCE_ID)!!

        return Pair<SmartDriveCredentials, String>(smartDriveCredentials, resourceId)
    }

    @Throws(SmartDriveException::class)
    private fun requestMetaInfo(smartDriveCredentials: SmartDriveCredentials, resourceId: String): MetaInfo {
        val smartDriveCommunicator = smartDriveProvider.getSmartDriveCommunicator(context, smartDriveCredentials)
        val slimRestFSClient = SlimRestFSClientImpl(smartDriveCommunicator)
        // A null result from the sync call is reported as NETWORK_RESPONSE_NOT_FOUND.
        val resourceInfo = slimRestFSClient.performResourceSync(null, resourceId, null) ?: throw SmartDriveException(
                ErrorType.NETWORK_RESPONSE_NOT_FOUND)

        val downloadUrl = resourceInfo.meta?.downloadURI
        val thumbnailUrl = resourceInfo.meta?.thumbnailURI

        // Missing meta aborts the request; within meta only the download URL is required, and the
        // thumbnail URL may stay null.
        resourceInfo.meta ?: throw IllegalArgumentException("Response is missing responseMetaInfo")
        return MetaInfo(downloadUrl ?: throw IllegalArgumentException("Response is missing downloadURI"), thumbnailUrl)
    }

    private data class MetaInfo(val downloadUrl: String, val thumbnailUrl: String?)

    companion object {

        const val KEY_ANDROID_ACCOUNT_NAME = "key_android_account_name"
        const val KEY_ANDROID_ACCOUNT_TYPE = "key_android_account_type"
        const val KEY_ACCOUNT_ID = "key_account_id"
        const val KEY_CONTEXT_ENDPOINT = "key_context_endpoint"
        const val KEY_RESOURCE_ID = "key_resource_id"

        const val KEY_RESULT_DOWNLOAD_URL = "key_result_download_url"
        const val KEY_RESULT_THUMBNAIL_URL = "key_result_thumbnail_url"
        const val KEY_RESULT_ERROR = "key_result_error"

    }
}
