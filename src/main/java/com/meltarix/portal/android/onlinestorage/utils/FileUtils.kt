/*
 * Derives every local path of the module from the application context, fetched from
 * ComponentProvider on each access. Each account has a files directory on external app storage (or
 * internal storage when that is unavailable), a cache directory, and an upload subdirectory of the
 * cache, and the first two hold one subdirectory per resource id. Opening and exporting never hand
 * out a path: they build a content uri carrying the resource's id, name, type, eTag and account as
 * query parameters, and they grant read access to it.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.widget.Toast

import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.file.FileSizeFormatter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic

import java.io.File
import java.util.Locale

import timber.log.Timber

/**
 * Where the module keeps the local copies of cloud files, and how they are opened and shared.
 * Per account there is a files directory (copies kept offline), a cache directory (opened files)
 * and an upload directory inside the cache (files copied for an upload).
 */
object FileUtils {
    private const val MODULE_DIRECTORY = "onlinestorage"
    private const val UPLOAD_DIRECTORY = "upload"
    private const val GENERIC_MIME_TYPE = "application/octet-stream"

    /**
     * The authority of ResourcesContentProvider, after the package name (see the manifest).
     */
    private const val RESOURCES_AUTHORITY_SUFFIX = ".onlinestorage.resources"

    private val context: Context
        get() = ComponentProvider.getApplicationComponent().context

    /**
     * getExternalFilesDir returns null when shared storage is not available, hence the internal
     * fallback.
     */
    private fun filesDirectory(accountId: AccountId): File =
        File(File(context.getExternalFilesDir(null) ?: context.filesDir, MODULE_DIRECTORY), directoryName(accountId.value))

    private fun cacheDirectory(accountId: AccountId): File =
        File(File(context.cacheDir, MODULE_DIRECTORY), directoryName(accountId.value))

    private fun uploadDirectory(accountId: AccountId): File = File(cacheDirectory(accountId), UPLOAD_DIRECTORY)

    /**
     * Every character outside letters, digits, dot, underscore and hyphen becomes an underscore,
     * so an id cannot add a path separator; "a/b c" becomes "a_b_c".
     */
    private fun directoryName(value: String): String = value.replace(Regex("[^A-Za-z0-9._-]"), "_")

    /**
     * One directory per resource id keeps two resources with the same file name from overwriting
     * each other's copy.
     */
    private fun resourceDirectory(base: File, resource: ResourceBasic): File = File(base, directoryName(resource.resourceId))

    /**
     * The local copy of the resource, from the files or else the cache directory; null when there
     * is none.
     */
    @JvmStatic
    fun getFileForUri(accountId: AccountId?, resource: ResourceBasic): File? {
        if (accountId == null) {
            return null
        }
        // The files directory is checked first, so an offline copy wins over a cached one; only an
        // existing regular file counts.
        return listOf(filesDirectory(accountId), cacheDirectory(accountId))
            .map { File(resourceDirectory(it, resource), resource.name) }
            .firstOrNull { it.isFile }
    }

    /**
     * Where a download of the resource for opening it is stored.
     */
    @JvmStatic
    fun getCacheFile(accountId: AccountId, resource: ResourceBasic): File =
        File(resourceDirectory(cacheDirectory(accountId), resource), resource.name)

    /**
     * A file in the upload directory named "#[timestamp]#" (with the extension, if any).
     */
    @JvmStatic
    fun getCacheUploadFile(accountId: AccountId, timestamp: String, extension: String?): File {
        // For example timestamp "123" with extension "jpg" gives "#123#.jpg", and a null or empty
        // extension gives "#123#" with no dot.
        val name = "#$timestamp#" + if (extension.isNullOrEmpty()) "" else ".$extension"
        return File(uploadDirectory(accountId), name)
    }

    /**
     * Deletes the file when it is a copy made for an upload.
     */
    @JvmStatic
    fun deleteFileIfItsTemporaryUpload(accountId: AccountId, file: File?) {
        // Only a file whose parent is exactly the upload directory is deleted, compared by
        // absolute path; files elsewhere, even in a subdirectory of it, stay.
        if (file != null && file.parentFile?.absolutePath == uploadDirectory(accountId).absolutePath) {
            // A failed delete is only logged; the caller gets no result.
            if (!file.delete()) {
                Timber.w("Could not delete %s", file)
            }
        }
    }

    @JvmStatic
    fun deleteCachedFiles(accountId: AccountId, resource: ResourceBasic?) {
        if (resource != null) {
            // Removes only the resource's cache directory with everything in it; an offline copy
            // under the files directory stays.
            resourceDirectory(cacheDirectory(accountId), resource).deleteRecursively()
        }
    }

    @JvmStatic
    fun deleteAllFiles(accountId: AccountId) {
        deleteCacheDirectory(accountId)
        deleteFilesDirectory(accountId)
    }

    @JvmStatic
    fun deleteCacheDirectory(accountId: AccountId) {
        cacheDirectory(accountId).deleteRecursively()
    }

    @JvmStatic
    fun deleteFilesDirectory(accountId: AccountId) {
        filesDirectory(accountId).deleteRecursively()
    }

    /**
     * The uri under which other apps may read the resource's local copy (see ResourcesContentProvider).
     */
    @JvmStatic
    fun buildContentUriForResource(context: Context, accountId: AccountId, resource: ResourceBasic): Uri =
        Uri.Builder()
            .scheme("content")
            .authority(context.packageName + RESOURCES_AUTHORITY_SUFFIX)
            .appendQueryParameter("resourceURI", resource.resourceId)
            .appendQueryParameter("name", resource.name)
            .appendQueryParameter("mimetype", resource.mimeType)
            .appendQueryParameter("contentETag", resource.eTag)
            .appendQueryParameter(AccountId.QUERY_PARAMETER, accountId.value)
            .build()

    /**
     * The given type when it is a specific one, else the type of the name's extension; the given
     * type (or "") when neither tells more.
     */
    @JvmStatic
    fun tryGettingSystemSupportedMimeType(context: Context, mimeType: String?, name: String?): String {
        if (!mimeType.isNullOrEmpty() && mimeType != GENERIC_MIME_TYPE && mimeType != "*/*") {
            return mimeType
        }
        // No dot gives "", so "README" has no extension; the lower-casing makes "Photo.JPG" look
        // up "jpg".
        val extension = name?.substringAfterLast('.', "")?.lowercase(Locale.ROOT)
        val byExtension = if (extension.isNullOrEmpty()) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        // An unknown extension returns the given type unchanged, so octet-stream stays
        // octet-stream and null becomes "".
        return byExtension ?: mimeType.orEmpty()
    }

    /**
     * True when an installed app can show files of the type.
     */
    @JvmStatic
    fun canHandleMimeType(context: Context, mimeType: String?): Boolean {
        if (TextUtils.isEmpty(mimeType)) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW).setType(mimeType)
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, the ones an implicit
        // startActivity can reach.
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    /**
     * Shows the resource's local copy in an app that can view it.
     */
    @JvmStatic
    fun open(activity: Activity, accountId: AccountId?, resource: ResourceBasic) {
        // Without an account no content uri can be built.
        if (accountId == null) {
            Timber.w("No account to open %s with", resource.name)
            return
        }
        val uri = buildContentUriForResource(activity, accountId, resource)
        // An empty lookup result falls back to octet-stream, so the intent always has a type.
        val mimeType = tryGettingSystemSupportedMimeType(activity, resource.mimeType, resource.name).ifEmpty { GENERIC_MIME_TYPE }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startOrTell(activity, intent)
    }

    /**
     * Hands the resource's local copy to another app (for example to save it elsewhere).
     */
    @JvmStatic
    fun exportFile(activity: Activity, accountId: AccountId, resource: ResourceBasic) {
        val uri = buildContentUriForResource(activity, accountId, resource)
        val mimeType = tryGettingSystemSupportedMimeType(activity, resource.mimeType, resource.name).ifEmpty { GENERIC_MIME_TYPE }
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser, titled with the file name, asks the user for the receiving app every time.
        startOrTell(activity, Intent.createChooser(intent, resource.name))
    }

    private fun startOrTell(activity: Activity, intent: Intent) {
        // With no matching app startActivity throws ActivityNotFoundException; catching it turns
        // that into a toast instead of a crash.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app for %s", intent)
            Toast.makeText(activity, R.string.cloud_no_app_for_file, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * "[remaining] of [max] free".
     */
    @JvmStatic
    fun formatSpaceLeft(context: Context, remaining: Long, max: Long): String =
        context.getString(R.string.cloud_space_left, FileSizeFormatter.formatSize(remaining), FileSizeFormatter.formatSize(max))
}
