/*
 * Exposes files resolved from the query parameters of a content uri to other apps through granted
 * uri permissions. Each call rebuilds a FILE Resource from the uri's resourceURI, name, mimetype
 * and contentETag parameters. It then asks FileUtils.getFileForUri, with an AccountId made from
 * the same uri, for the local file. openFile returns a descriptor on that file, query reports its
 * name and size, and getType derives a MIME type; inserts and updates throw, and delete changes
 * nothing.
 */
package com.meltarix.portal.android.onlinestorage.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.text.TextUtils

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.utils.FileUtils

import java.io.FileNotFoundException

/**
 * The file ContentProvider which provides files to be opened by other external parties.
 * It is not exported; access to the files is given to other applications through granted uri permissions.
 */
class ResourcesContentProvider : ContentProvider() {
    companion object {
        private val COLUMNS = arrayOf(
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE,
        )

        /**
         * Converts a ContentProvider open mode into ParcelFileDescriptor flags, e.g. wa becomes
         * write-only, create and append, and rwt becomes read-write, create and truncate. w and wt
         * are treated alike, and any other string throws IllegalArgumentException.
         */
        private fun modeToMode(mode: String): Int {
            val modeBits: Int
            if ("r" == mode) {
                modeBits = ParcelFileDescriptor.MODE_READ_ONLY
            } else if ("w" == mode || "wt" == mode) {
                modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY or
                        ParcelFileDescriptor.MODE_CREATE or
                        ParcelFileDescriptor.MODE_TRUNCATE
            } else if ("wa" == mode) {
                modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY or
                        ParcelFileDescriptor.MODE_CREATE or
                        ParcelFileDescriptor.MODE_APPEND
            } else if ("rw" == mode) {
                modeBits = ParcelFileDescriptor.MODE_READ_WRITE or
                        ParcelFileDescriptor.MODE_CREATE
            } else if ("rwt" == mode) {
                modeBits = ParcelFileDescriptor.MODE_READ_WRITE or
                        ParcelFileDescriptor.MODE_CREATE or
                        ParcelFileDescriptor.MODE_TRUNCATE
            } else {
                throw IllegalArgumentException("Invalid mode: $mode")
            }
            return modeBits
        }
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun attachInfo(context: Context, info: ProviderInfo) {
        // The base attachInfo runs first. Registration is then rejected with SecurityException if
        // the provider is exported or does not grant uri permissions, so files are reachable only
        // through granted permissions.
        super.attachInfo(context, info)
        if (info.exported) {
            throw SecurityException("Provider must not be exported")
        }

        if (!info.grantUriPermissions) {
            throw SecurityException("Provider must grant uri permissions")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        throw UnsupportedOperationException("No external inserts")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("No external updates")
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val resource = createResourceOutOfUri(uri)
        val file = FileUtils.getFileForUri(AccountId(uri), resource)
        // A uri that resolves to no local file fails here, before the mode is checked.
        if (file == null) {
            throw FileNotFoundException("File: " + resource.name + " not found")
        }
        val module = modeToMode(mode)
        return ParcelFileDescriptor.open(file, module)
    }

    private fun createResourceOutOfUri(uri: Uri): Resource {
        // resourceURI and name are required, and checkNotNull throws IllegalStateException when
        // either is missing; mimetype and contentETag may be null.
        val resourceURI = checkNotNull(uri.getQueryParameter("resourceURI"))
        val name = checkNotNull(uri.getQueryParameter("name"))
        // The display name is read from the same name parameter.
        val displayName = checkNotNull(uri.getQueryParameter("name"))
        val mimeType = uri.getQueryParameter("mimetype")
        val resourceType = ResourceType.FILE
        val contentETag = uri.getQueryParameter("contentETag")
        // The remaining constructor arguments get fixed values, since the uri carries only these
        // four parameters.
        return Resource(
            resourceURI,
            name,
            displayName,
            mimeType,
            resourceType,
            contentETag,
            null,
            -1,
            false,
            null,
            null,
            0,
            null,
            "",
            false,
            0,
            false,
            "",
            0,
            0,
        )
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // Always returns one row with display name and size, ignoring projection, selection and
        // sort order; the name is null when the uri lacks it.
        val ret = MatrixCursor(COLUMNS)
        ret.addRow(
            arrayOf<Any?>(
                uri.getQueryParameter("name"),
                getFileSizeFromUriOrFile(uri),
            ),
        )
        return ret
    }

    private fun getFileSizeFromUriOrFile(uri: Uri): Long {
        val accountId = AccountId(uri)
        val resource = createResourceOutOfUri(uri)
        val file = FileUtils.getFileForUri(accountId, resource)
        // Reports 0 when no file is resolved; a missing resourceURI or name still throws from
        // createResourceOutOfUri.
        return file?.length() ?: 0
    }

    override fun getType(uri: Uri): String {
        val context = checkNotNull(context)
        val mime = FileUtils.tryGettingSystemSupportedMimeType(
            context,
            uri.getQueryParameter("mimetype"),
            uri.getQueryParameter("name"),
        )
        // Falls back to application/octet-stream when FileUtils returns null or an empty type.
        return if (TextUtils.isEmpty(mime)) {
            "application/octet-stream"
        } else {
            mime
        }
    }

    /**
     * Reports 0 rows deleted without touching any file.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
