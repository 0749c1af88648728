/*
 * Runs the mail side's two cloud operations through SmartDriveCommunicator. One reads a resource
 * with its parents; the other creates a file in a folder and uploads content into it. Failures
 * surface as SmartDriveException, including a name conflict and a missing upload url.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient

import android.net.Uri
import java.io.File

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.CreateSingleFileOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation

/**
 * The few cloud calls of the mail side: read a resource, and save a file into a folder.
 */
class SlimRestFSClientImpl(private val smartDriveCommunicator: SmartDriveCommunicator) {

    private val context = smartDriveCommunicator.context

    @Throws(SmartDriveException::class)
    fun performResourceSync(parentResourceId: String?, resourceId: String, eTag: String?): ResponseInfo? {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files dir is used then.
        val externalFolder = context.getExternalFilesDir(null) ?: context.filesDir
        val operation = GetResourceWithParentsCompoundOperation(
            resourceId, eTag, smartDriveCommunicator.accountId, externalFolder, false
        )
        smartDriveCommunicator.performOperation(operation)
        // The operation's result is handed back as it is and can be null.
        return operation.result
    }

    /**
     * Creates the file in the folder and sends the content of [uri] to it; a name that is taken
     * fails with a file name conflict. An http(s) address (the mail service's address of an
     * attachment) is read first into a file of the cache.
     */
    @Throws(SmartDriveException::class)
    fun performUploadByUri(containerResourceId: String, uri: Uri, fileName: String) {
        if (uri.scheme == "http" || uri.scheme == "https") {
            // The temporary file goes in the cache dir and is deleted in finally, even when the
            // download or the upload fails.
            val file = File.createTempFile("upload", null, context.cacheDir)
            try {
                smartDriveCommunicator.download(uri.toString(), file)
                // The recursive call gets a file uri, whose scheme is neither http nor https. It
                // takes the local branch below and recurses no further.
                performUploadByUri(containerResourceId, Uri.fromFile(file), fileName)
            } finally {
                file.delete()
            }
            return
        }
        // The size is -1 when no descriptor is returned. AssetFileDescriptor also reports an
        // unknown length as -1.
        val size = context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
        val operation = CreateSingleFileOperation(
            containerResourceId, fileName, size, false, false, false, smartDriveCommunicator.accountId
        )
        smartDriveCommunicator.performOperation(operation)
        // A taken name stops here, before any content is sent.
        if (operation.isConflicted) {
            throw SmartDriveException(ErrorType.GENERAL_FILE_NAME_CONFLICT, "$fileName exists")
        }
        // The file entry exists but has no upload target, which is reported as inconsistent data.
        val uploadUri = operation.uploadResource?.uploadUri
            ?: throw SmartDriveException(ErrorType.GENERAL_DATA_INCONSISTENT, "No upload url for $fileName")
        // Content is streamed from the local uri, or from the downloaded temp file, only after the
        // file entry exists.
        smartDriveCommunicator.uploadContent(uploadUri, uri)
    }
}
