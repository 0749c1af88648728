/*
 * FileProvider subclass that turns chosen debug files into content URIs for sharing. It shares log
 * files found in the cache logs directory and a copy of the mail database placed in the cache
 * databases directory. debugFiles is the entry point: it maps the selected labels to these two
 * sources and gathers their URIs, logs first. Every URI uses the authority from getAuthority,
 * which must match the provider's declared authority for FileProvider.getUriForFile to accept the
 * file.
 */
package com.meltarix.portal.ui.preferences

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

import timber.log.Timber

/**
 * Class for sharing debug files.
 */
class DebugFileProvider : FileProvider() {
    companion object {
        @JvmStatic
        fun getAuthority(context: Context): String {
            // The package name plus a fixed suffix; for a package com.example.app this gives
            // com.example.app.debugfileprovider.
            return context.packageName + ".debugfileprovider"
        }

        /**
         * Labels are matched as exact strings and unknown ones are ignored, so an empty set gives
         * an empty list.
         */
        @JvmStatic
        fun debugFiles(context: Context, selectedItems: Set<CharSequence>): ArrayList<Uri> {
            val uris = ArrayList<Uri>()

            if (selectedItems.contains("Logfile")) {
                uris.addAll(logFiles(context))
            }

            if (selectedItems.contains("MailDatabase")) {
                uris.add(mailDb(context))
            }

            return uris
        }

        private fun mailDb(context: Context): Uri {
            return getUriForFile(context, mailDbFile(context))
        }

        private fun mailDbFile(context: Context): File {
            val databaseFile = context.getDatabasePath("MailDB.db")

            val databaseCacheFile = File(databasesCacheDirectory(context), databaseFile.name)

            // The database is shared through a copy under the cache path. The equality check skips
            // the copy when the database path already is that cache file. copyTo returns the
            // target file, and any I/O failure propagates out of debugFiles.
            return if (databaseFile == databaseCacheFile) {
                databaseFile
            } else {
                // Previous file will be replaced.
                databaseFile.copyTo(databaseCacheFile, overwrite = true)
            }
        }

        private fun logFiles(context: Context): List<Uri> {
            val logsDir = logsCacheDirectory(context)

            if (!logsDir.isDirectory) {
                Timber.e("Directory \"" + logsDir + "\" does not exist or is not a directory")

                return emptyList()
            }

            // Matches debug.log and rotated names such as debug.log.1 or debug.log.12.
            val logFiles = logsDir.listFiles({ _, name ->
                Regex("^debug.log(\\.\\d+)?$").matches(name)
            })

            // listFiles returns null on an I/O error instead of throwing, so that case is logged
            // and yields an empty list.
            if (logFiles == null) {
                Timber.e("An I/O error happened while listing file content of directory \"" + logsDir + "\".")

                return emptyList()
            } else {
                // The order follows listFiles, which is unspecified, so the URIs are not sorted by
                // rotation number.
                val uris = ArrayList<Uri>(logFiles.size)

                for (logFile in logFiles) {
                    uris.add(getUriForFile(context, logFile))
                }

                return uris
            }
        }

        private fun logsCacheDirectory(context: Context): File {
            return File(context.cacheDir, "logs")
        }

        private fun databasesCacheDirectory(context: Context): File {
            return File(context.cacheDir, "databases")
        }

        private fun getUriForFile(context: Context, file: File): Uri {
            return FileProvider.getUriForFile(context, getAuthority(context), file)
        }
    }
}
