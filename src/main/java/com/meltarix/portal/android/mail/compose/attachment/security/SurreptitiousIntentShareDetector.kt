/*
 * Decides whether a file uri resolves into an app's private data folders. A path that cannot be
 * resolved is treated as such a uri, and any other scheme is not.
 */
package com.meltarix.portal.android.mail.compose.attachment.security

import android.net.Uri

import timber.log.Timber

import java.io.File
import java.io.IOException

/**
 * Guards against the "surreptitious share" attack: another app hands a file:// uri that points
 * into an app's private data folder (for example this app's account database) so that it gets
 * attached and sent. Symbolic links and ".." are resolved first.
 */
class SurreptitiousIntentShareDetector {

    fun isSurreptitiousFileUri(uri: Uri): Boolean {
        // A null scheme counts as a file path, so bare paths are checked too. content and other
        // schemes return false at once.
        if (uri.scheme != null && uri.scheme != "file") {
            return false
        }
        // A file uri with no path returns false.
        val path = uri.path ?: return false
        val canonicalPath = try {
            File(path).canonicalPath
        } catch (exception: IOException) {
            // A path that cannot be resolved is not trusted.
            Timber.w(exception, "Cannot resolve %s", path)
            return true
        }
        // Compares prefixes on the resolved path. For example, "/sdcard/../data/data/x/db"
        // resolves to "/data/data/x/db" and gives true.
        return PRIVATE_DATA_PREFIXES.any { canonicalPath.startsWith(it) }
    }

    private companion object {
        val PRIVATE_DATA_PREFIXES = listOf("/data/data/", "/data/user/", "/data/user_de/")
    }
}
