/*
 * Turns a broadcast into a developer action. On each broadcast it injects its dependencies from
 * the application component, then reads one string extra under the key in STRING_EXTRA. It matches
 * that string against a fixed set of command words and calls the matching method on
 * DeveloperActions. Toggle commands end in " 0" or " 1", which select false or true. A missing
 * intent or extra does nothing; an unknown string is only logged.
 */
package com.meltarix.portal.android.onlinestorage.developer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider

import javax.inject.Inject

import timber.log.Timber

class AdbDebugBroadcastReceiver : BroadcastReceiver() {

    /**
     * Filled by the inject call at the start of onReceive; reading it before that call throws
     * UninitializedPropertyAccessException, so doAction must only run after injection.
     */
    @Inject
    lateinit var developerActions: DeveloperActions

    override fun onReceive(context: Context, intent: Intent?) {
        // Injection runs again on every broadcast, before doAction needs developerActions.
        ComponentProvider.getApplicationComponent().inject(this)
        // A null intent is skipped silently, with nothing logged.
        intent?.let { doAction(it) }
    }

    private fun doAction(intent: Intent) {
        // The whole command, including any " 0"/" 1" suffix, travels in this single extra.
        val string = intent.getStringExtra(STRING_EXTRA)
        // Without the extra nothing happens at all, not even the log line below.
        string?.let {
            Timber.d("AdbDebugBroadcastReceiver got action: $string")
            // Matching is exact and case-sensitive on the whole string. For example, "strictMode
            // 1" calls setStrictMode(true), while "strictMode1" or "strictMode 2" match no branch
            // and are dropped after the log line.
            when (string) {
                "resetAutoBackupAdvertising" -> developerActions.resetAutoBackupAdvertising()
                "autoBackupNotification" -> developerActions.triggerAutoBackupNotification()
                "newFolderNotification" -> developerActions.triggerNewFolderNotification()
                "cleanGlideDiskCache" -> developerActions.cleanGlideDiskCache()
                "retryUploadQueue" -> developerActions.retryUploadQueue()
                "triggerWritableShareTestNotification" -> developerActions.triggerWritableShareTestNotification()
                "downloadFaq" -> developerActions.downloadFaq()
                "resumeAutoUpload" -> developerActions.resumeAutoUpload()
                "developmentMode 0" -> developerActions.setDevelopmentMode(false)
                "developmentMode 1" -> developerActions.setDevelopmentMode(true)
                "mvvmExplorer 0" -> developerActions.setMvvmExplorer(false)
                "mvvmExplorer 1" -> developerActions.setMvvmExplorer(true)
                "trackingToasts 0" -> developerActions.setTrackingToasts(false)
                "trackingToasts 1" -> developerActions.setTrackingToasts(true)
                "strictMode 0" -> developerActions.setStrictMode(false)
                "strictMode 1" -> developerActions.setStrictMode(true)
                "experimentalTimeline 0" -> developerActions.setExperimentalTimeline(false)
                "experimentalTimeline 1" -> developerActions.setExperimentalTimeline(true)
                "draftCocos 0" -> developerActions.setDraftOtherCocos(false)
                "draftCocos 1" -> developerActions.setDraftOtherCocos(true)
                "autoBackupHardKill 0" -> developerActions.setAutoBackupHardKillSwitch(false)
                "autoBackupHardKill 1" -> developerActions.setAutoBackupHardKillSwitch(true)
                "autoBackupSoftKill 0" -> developerActions.setAutoBackupSoftKillSwitch(false)
                "autoBackupSoftKill 1" -> developerActions.setAutoBackupSoftKillSwitch(true)
                "uploadApm" -> developerActions.uploadApm()
                "makeCrash" -> developerActions.makeCrash()
                "enqueuePcl" -> developerActions.enqueuePCL()
                "enqueueBigPcl" -> developerActions.enqueueBigPCL()
                "resetTimelineSearchSpotlight" -> developerActions.resetTimelineSearchSpotlight()
                "resetAttentionMessages" -> developerActions.resetAttentionMessages()
                "downloadPcl" -> developerActions.downloadPcl()
                "downloadCocosConfig" -> developerActions.downloadCocosConfig()
            }
        }
    }

    companion object {
        /**
         * Key of the intent extra that doAction reads the command from.
         */
        const val STRING_EXTRA = "s"
    }
}
