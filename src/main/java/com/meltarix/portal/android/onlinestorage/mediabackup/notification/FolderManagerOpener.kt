/*
 * Tries to open a file manager at a folder by trying up to four intents in order and starting the
 * first one that resolves to an activity. The || operator short-circuits, so later intents are
 * neither built nor tried. If none resolves, a handled crash is reported instead of throwing. Each
 * launch adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
 * non-activity context.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.notification

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import java.io.File

internal class FolderManagerOpener(private val context: Context) {

    fun openFolderManager(targetFolder: File) {
        // The download viewer comes second, so on devices where it resolves, the folder-specific
        // intents after it are never tried and the target folder goes unused.
        val showedSomeActivity = showActivityIfPossible(
            getFolderOpeningIntentForSamsung(targetFolder)
        ) ||
            showActivityIfPossible(getDownloadFolderOpeningIntent()) ||
            showActivityIfPossible(getFolderOpeningIntentForSamsungAndHuawei(targetFolder)) ||
            showActivityIfPossible(getFolderOpeningIntentForESFileExplorerApp(targetFolder))

        if (!showedSomeActivity) {
            CrashInfo.submitHandledCrash(RuntimeException("Failed to open File Manager"))
        }
    }

    /**
     * A null intent, or one that no installed activity handles, returns false without starting
     * anything. The flags are replaced, not added to.
     */
    private fun showActivityIfPossible(intent: Intent?): Boolean {
        val componentResolved = intent?.resolveActivity(context.packageManager) != null
        if (componentResolved) {
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
        return componentResolved
    }

    private fun getFolderOpeningIntentForSamsung(targetFolder: File): Intent? {
        // This is null when that package has no launch intent, for example when it is not
        // installed. Otherwise its launch intent is retargeted with a custom action and a
        // start-path extra.
        return context.packageManager.getLaunchIntentForPackage("com.sec.android.app.myfiles")?.apply {
            action = "samsung.myfiles.intent.action.LAUNCH_MY_FILES"
            putExtra("samsung.myfiles.intent.extra.START_PATH", targetFolder.absolutePath)
        }
    }

    private fun getFolderOpeningIntentForSamsungAndHuawei(targetFolder: File): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            type = DocumentsContract.Document.MIME_TYPE_DIR
            putExtra("org.openintents.extra.ABSOLUTE_PATH", targetFolder.absolutePath)
        }
    }

    private fun getFolderOpeningIntentForESFileExplorerApp(targetFolder: File): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            setDataAndType(Uri.parse(targetFolder.absolutePath), "resource/folder")
        }
    }

    private fun getDownloadFolderOpeningIntent(): Intent {
        // The target folder is ignored here. These are the same flags that showActivityIfPossible
        // sets again.
        return Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }
}
