/*
 * Groups developer-only operations that act on injected stores, configs, notification helpers and
 * background workers. The setters write flags into DeveloperPreferences or the config objects;
 * some also show a toast or restart auto-upload handling. Trigger methods enqueue workers, run
 * commands off the calling thread, or build test notifications and local PCL messages from fixed
 * content. The class keeps no state besides its constructor dependencies. Toasts are posted to the
 * main looper, so any method may be called from a background thread such as a broadcast
 * receiver's.
 */
package com.meltarix.portal.android.onlinestorage.developer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.meltarix.android.pcl.controller.CocosPCLConfiguration
import com.meltarix.android.pcl.controller.PCLDownloaderFactory
import com.meltarix.android.pcl.local.LocalPCLManager
import com.meltarix.android.pcl.local.LocalPCLMessageBuilder
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessageStore
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingStore
import com.meltarix.portal.android.onlinestorage.config.DevelopmentConfig
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig
import com.meltarix.portal.android.onlinestorage.config.cocos.ApplyAppSettingsCommandProvider
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolder
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertisingPreferences
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadResumingWorker
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogWorker
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCommandProvider
import com.meltarix.portal.android.onlinestorage.push.PushMessageHandler
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightStore
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder
import com.meltarix.portal.android.onlinestorage.utils.ui.StyledToast
import com.meltarix.portal.android.onlinestorage.workers.GlideDiskCacheCleanUpWorker
import com.meltarix.portal.android.onlinestorage.workers.UploadQueueRetryingWorker

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Several methods fetch autoUploadManager or onlineStorageAccountManager from ComponentProvider at
 * call time rather than through the constructor, so the application component must be ready when
 * they run.
 */
@Suppress("TooManyFunctions")
class DeveloperActions(
    private val context: Context,
    private val developerPreferences: DeveloperPreferences,
    private val developmentConfig: DevelopmentConfig,
    private val experimentalFeaturesConfig: ExperimentalFeaturesConfig,
    private val faqCommandProvider: FaqCommandProvider,
    private val pushMessageHandler: PushMessageHandler,
    private val autoBackupAdvertising: AutoBackupAdvertising,
    private val backupNotificationManager: BackupNotificationManager,
    private val timelineSearchSpotlightStore: TimelineSearchSpotlightStore,
    private val attentionMessageStore: AttentionMessageStore,
    private val onboardingStore: OnboardingStore,
    private val autoBackupAdvertisingPreferences: AutoBackupAdvertisingPreferences,
    private val cocosPCLConfiguration: CocosPCLConfiguration,
    private val applyAppSettingsCommandProvider: ApplyAppSettingsCommandProvider,
    private val quotaNotificationBuilder: QuotaNotificationBuilder
) {

    fun isDevelopmentModeOn(): Boolean {
        // Reads back the same config that setDevelopmentMode writes.
        return developmentConfig.isDevelopmentModeOn()
    }

    fun isExperimentalTimelineEnabled(): Boolean {
        return experimentalFeaturesConfig.isExperimentalTimelineEnabled()
    }

    fun downloadFaq() {
        // fromAction defers the command until subscription, and subscribeOn(io) moves it off the
        // caller's thread, so this method returns before the FAQ command finishes and discards its
        // outcome.
        Completable.fromAction { faqCommandProvider.command.doCommand() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun uploadApm() {
        // Only enqueues work; the upload itself runs later in MonitoringLogWorker.
        MonitoringLogWorker.Enqueuer(context).enqueueDebug()
    }

    @SuppressLint("VisibleForTests", "MissingPermission")
    fun triggerAutoBackupNotification() {
        autoBackupAdvertising.showAdvertisingNotification()
    }

    fun triggerNewFolderNotification() {
        // Every argument is a constant, so each call shows the same new-folder notification
        // content.
        backupNotificationManager.showNewFolderNotification(
            BackupFolder(
                "Virtual Folder For Debug",
                1,
                "path",
                1,
                1,
                false,
                false
            )
        )
    }

    fun setStrictMode(enabled: Boolean) {
        // Writes and toasts only when the value actually changes, so sending the same value twice
        // toasts once. The toast asks for a restart before the new setting takes effect.
        if (enabled != developerPreferences.isStrictModeOn) {
            developerPreferences.isStrictModeOn = enabled
            showToast("Plz kill the app and run again to re-init")
        }
    }

    fun setLeakCanaryEnabled(enabled: Boolean) {
        // Same change-only write and restart toast as setStrictMode.
        if (enabled != developerPreferences.isLeakCanaryOn) {
            developerPreferences.isLeakCanaryOn = enabled
            showToast("Plz kill the app and run again to re-init")
        }
    }

    fun cleanGlideDiskCache() {
        GlideDiskCacheCleanUpWorker.Enqueuer(context).enqueueDebug()
    }

    fun retryUploadQueue() {
        UploadQueueRetryingWorker.Enqueuer(context).enqueueDebug()
    }

    fun resumeAutoUpload() {
        // Unlike the other worker triggers, this uses enqueue with an argument instead of
        // enqueueDebug.
        AutoUploadResumingWorker.Enqueuer(context).enqueue(10)
    }

    fun setDevelopmentMode(enabled: Boolean) {
        developmentConfig.setDevelopmentModeOn(enabled)
    }

    fun setTrackingToasts(enabled: Boolean) {
        developerPreferences.trackingToasts = enabled
    }

    fun setMvvmExplorer(enabled: Boolean) {
        developerPreferences.mvvmExplorer = enabled
    }

    fun setExperimentalTimeline(enabled: Boolean) {
        experimentalFeaturesConfig.setExperimentalTimelineEnabled(enabled)
    }

    fun setDraftPclCocos(useDraft: Boolean) {
        // The receiver's "draftCocos" commands call setDraftOtherCocos, not this method, so this
        // flag is changed only by other callers.
        developerPreferences.pclCocosDraft = useDraft
    }

    fun setDraftOtherCocos(useDraft: Boolean) {
        developerPreferences.cocosDraft = useDraft
    }

    fun setAutoBackupHardKillSwitch(isEnabled: Boolean) {
        developerPreferences.autoBackupHardKill = isEnabled
        // Right after writing the flag, asks the auto-upload manager to start or stop so the new
        // kill-switch value is applied at once rather than on a later check.
        ComponentProvider.getApplicationComponent().autoUploadManager.startOrStopAutoUpload(true)
    }

    fun setAutoBackupSoftKillSwitch(isEnabled: Boolean) {
        developerPreferences.autoBackupSoftKill = isEnabled
        // Same write-then-apply order as the hard kill switch, but for the soft flag.
        ComponentProvider.getApplicationComponent().autoUploadManager.startOrStopAutoUpload(true)
    }

    fun setForceOtt(force: Boolean) {
        developerPreferences.forceOtt = force
    }

    fun setForceIap(force: Boolean) {
        developerPreferences.forceIap = force
    }

    fun resetTimelineSearchSpotlight() {
        // The toast confirms the reset, because this action has no other visible effect.
        timelineSearchSpotlightStore.clear()
        showToast("Preferences of Timeline Search Spotlight are reset")
    }

    fun resetAttentionMessages() {
        attentionMessageStore.clear()
        // Clears two stores in one action; the toast names both.
        onboardingStore.clear()
        showToast("AttentionMessage and Onboarding preferences are reset")
    }

    fun resetAutoBackupAdvertising() {
        autoBackupAdvertisingPreferences.resetPreferences()
        showToast("Autobackup advertising preferences are reset")
    }

    fun downloadPcl() {
        // Each call builds a fresh Cocos downloader from cocosPCLConfiguration and context, and
        // runs refreshProductCommunicationLayers inside RxCommandExecutor.
        RxCommandExecutor().execute {
            PCLDownloaderFactory().createCocosInstance(
                cocosPCLConfiguration,
                context
            ).refreshProductCommunicationLayers()
        }
    }

    fun downloadCocosConfig() {
        // Runs the same applyAppSettingsCommand the provider exposes, through RxCommandExecutor
        // like downloadPcl.
        RxCommandExecutor().execute { applyAppSettingsCommandProvider.applyAppSettingsCommand.doCommand() }
    }

    @Suppress("ThrowingExceptionsWithoutMessageOrCause")
    fun makeCrash() {
        // DebugTestException is private and thrown only here, so a crash with this type can only
        // come from this method.
        throw DebugTestException()
    }

    fun triggerWritableShareTestNotification() {
        // Inserted into the payload below under "onlinestorageServiceId".
        val syncServiceId = "334341712128246062"
        val testPayload = """{
            "dataType":"WRITABLE_SHARE",
            "timestamp":"2639856298562",
            "onlinestorageServiceId":"$syncServiceId",
            "data": {
              "firstModificationMillis":153985628562,
              "lastModificationMillis":153985641535,
              "count":2,
              "resourceId":"601590098542199228",
              "action":"CREATE",
              "resources":[
                  {
                      "resourceId":"39568932692",
                      "parentResourceId":"29568632692"
                  },
                  {
                      "resourceId":"39568932693",
                      "parentResourceId":"29568632693"
                  }
                      ]
                  }
            }"""
        // The payload is wrapped in an Intent with action "Push" and extra "cloudData" and then
        // handed straight to pushMessageHandler. This sends the writable-share notification path
        // through the normal handler without receiving a push.
        val intent = Intent("Push")
        intent.putExtra("cloudData", testPayload)
        pushMessageHandler.handlePushMessage(intent)
    }

    fun enqueuePCL() {
        // enqueueBigPCL opens the same database name, so both debug messages go to one local
        // store.
        val localPCLManager = LocalPCLManager(context, "OnlineStoragePcl.db")
        val idProvider = PclIdProvider()
        val pclMessageBuilder = LocalPCLMessageBuilder(context, idProvider)
            .setTitle("Im just a PCL Im just a PCL Im just a PCL")
            .setMessage("I think its very important what's written here. Let's make this massage much longer, like in the real live.")
            .setFirstAction("intent://com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity")
            .setFirstActionString("Ok, who cares")
            .setFirstActionHighlight(true)
            .setSecondAction("close://")
            .setSecondActionString(R.string.close)
            .setIconDrawable(R.drawable.cloud_ic_pcl_autobackup)
            .setImageDrawable(R.drawable.cloud_ic_pcl_autobackup)
            .setImportant(false)
            .setCampaign("debug_campaign")
            .setPclType(3)
            .build()

        // The delete and the save use the same idProvider, and the delete comes first, so
        // repeating the command removes the earlier debug message before writing the new one.
        localPCLManager.deleteLocalPCLMessage(idProvider)
        localPCLManager.saveLocalPclMessage(pclMessageBuilder)
    }

    fun enqueueIapUserId() {
        // Fetches the account manager from the application component at call time and passes it to
        // the worker's Enqueuer.
        ObfuscatedIapUserIdWorker.Enqueuer(
            context,
            ComponentProvider.getApplicationComponent().onlineStorageAccountManager
        ).enqueue(true)
    }

    fun enqueueBigPCL() {
        val localPCLManager = LocalPCLManager(context, "OnlineStoragePcl.db")
        // Uses its own id provider, which keeps its delete-then-save cycle apart from the one in
        // enqueuePCL.
        val idProvider = BigPclIdProvider()
        // Compared with enqueuePCL, this message has no second action, a shorter text and PCL type
        // 1 instead of 3.
        val pclMessageBuilder = LocalPCLMessageBuilder(context, idProvider)
            .setTitle("Im a big PCL")
            .setMessage("I think its very important what's written here")
            .setFirstAction("intent://com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity")
            .setFirstActionString("Ok, who cares")
            .setFirstActionHighlight(true)
            .setIconDrawable(R.drawable.cloud_ic_pcl_autobackup)
            .setImageDrawable(R.drawable.cloud_ic_pcl_autobackup)
            .setImportant(false)
            .setCampaign("debug_campaign")
            .setPclType(1)
            .build()

        localPCLManager.deleteLocalPCLMessage(idProvider)
        localPCLManager.saveLocalPclMessage(pclMessageBuilder)
    }

    fun showQuotaNotification() {
        // Reads the selected account id at call time, so the notification is for whichever account
        // is selected when the method runs.
        quotaNotificationBuilder.showQuotaUpsellingNotification(
            ComponentProvider.getApplicationComponent().onlineStorageAccountManager.selectedAccountId, 0
        )
    }

    private fun showToast(toastText: String) {
        // Posting to a main-looper Handler lets callers on background threads show toasts, since
        // Toast needs a thread with a Looper.
        Handler(Looper.getMainLooper()).post {
            StyledToast.make(context, toastText, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Has no message or cause; only its type identifies it in a crash.
     */
    private class DebugTestException : RuntimeException()
}
