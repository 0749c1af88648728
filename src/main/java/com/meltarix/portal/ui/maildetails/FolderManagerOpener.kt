/*
 * Opens a file manager on a given folder by trying a fixed sequence of launch intents and stopping
 * at the first one that starts an activity. The checks are chained with short-circuit &&, so later
 * intents are built and tried only when earlier ones fail. If none starts, a handled crash is
 * reported and the caller sees no error.
 */
package com.meltarix.portal.ui.maildetails

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.meltarix.portal.trackingcrashes.CrashManager

import java.io.File

class FolderManagerOpener(private val context: Context, private val crashManager: CrashManager) {
    fun openFolderManager(targetFolder: File) {
        // The order runs from a launch intent for one specific installed file manager with a start
        // path, to the system downloads list, which ignores targetFolder, to two generic
        // ACTION_VIEW forms carrying the path as an extra or as data.
        if (!showActivityIfPossible(getFolderOpeningIntentForSamsung(targetFolder)) &&
            !showActivityIfPossible(getDownloadFolderOpeningIntent()) &&
            !showActivityIfPossible(getFolderOpeningIntentForSamsungAndHuawei(targetFolder)) &&
            !showActivityIfPossible(getFolderOpeningIntentForESFileExplorerApp(targetFolder))
        ) {
            // The exception is passed to the report, not thrown.
            crashManager.submitHandledCrash(RuntimeException(), "Failed to open File Manager")
        }
    }

    /**
     * Returns true once startActivity returns without ActivityNotFoundException, and false for a
     * null intent without trying anything; any other exception propagates to the caller.
     */
    private fun showActivityIfPossible(intent: Intent?): Boolean {
        var activityFound = false

        try {
            if (intent != null) {
                // This overwrites any flags the builders set; NEW_TASK is required when the
                // context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                activityFound = true
            }
        } catch (e: ActivityNotFoundException) {
            activityFound = false
        }

        return activityFound
    }

    private fun getFolderOpeningIntentForSamsung(targetFolder: File): Intent? {
        // getLaunchIntentForPackage returns null when that package is not installed, so apply is
        // skipped and showActivityIfPossible treats the null as not found.
        return context.packageManager.getLaunchIntentForPackage("com.sec.android.app.myfiles")?.apply {
            action = "samsung.myfiles.intent.action.LAUNCH_MY_FILES"
            putExtra("samsung.myfiles.intent.extra.START_PATH", targetFolder.absolutePath)
        }
    }

    private fun getFolderOpeningIntentForSamsungAndHuawei(targetFolder: File): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            type = "vnd.android.document/directory"
            // The path is passed as a plain absolute-path string extra, not as the intent's data
            // URI.
            putExtra("org.openintents.extra.ABSOLUTE_PATH", targetFolder.absolutePath)
        }
    }

    private fun getFolderOpeningIntentForESFileExplorerApp(targetFolder: File): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            // Uri.parse on a bare path such as /storage/x yields a URI with no scheme.
            setDataAndType(Uri.parse(targetFolder.absolutePath), "resource/folder")
        }
    }

    private fun getDownloadFolderOpeningIntent(): Intent {
        return Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
