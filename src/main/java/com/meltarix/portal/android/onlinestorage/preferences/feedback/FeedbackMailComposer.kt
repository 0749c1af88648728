/*
 * compose reads the address and the subject from string resources, filling the subject with the
 * branded app name and the version. It ends the body with the fact block from deviceInformation,
 * one "Label: value" line per fact. The version, the account count and the backup state each come
 * from a helper that catches a failed lookup, logs it and returns a fallback, so such a failure
 * does not stop the mail.
 */
package com.meltarix.portal.android.onlinestorage.preferences.feedback

import android.content.Context
import android.os.Build
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.module.R
import timber.log.Timber

/**
 * Writes the feedback mail of the help screen: addressed to the cloud's feedback address, with an
 * empty area for the user's text above a block of facts that help support (app version, device,
 * Android version, app kind, number of cloud accounts, auto backup state). No account names or
 * other personal data go into it.
 */
class FeedbackMailComposer(
    private val context: Context,
    private val hostApi: HostApi,
    private val autoUploadManager: AutoUploadManager,
    private val onlineStorageAccountManager: OnlineStorageAccountManager
) {

    fun compose(): FeedbackMail {
        val subject = context.getString(
            R.string.cloud_feedback_mail_subject,
            context.getString(R.string.cloud_app_name_branded),
            appVersion()
        )
        // The three leading newlines leave empty lines above the "-----" divider, where the user's
        // own text goes.
        return FeedbackMail(
            toAddress = context.getString(R.string.cloud_feedback_mail_address),
            subject = subject,
            body = "\n\n\n" + deviceInformation()
        )
    }

    private fun deviceInformation(): String {
        val lines = listOf(
            "-----",
            "App version: " + appVersion(),
            "Device: " + Build.MANUFACTURER + " " + Build.MODEL,
            "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")",
            "App kind: " + if (hostApi.isAllInOne) "all-in-one" else "cloud",
            "Cloud accounts: " + accountCount(),
            "Auto backup: " + autoBackupState()
        )
        return lines.joinToString("\n")
    }

    /**
     * versionName can be null, and getPackageInfo throws when the package is not found; both cases
     * give "", so the subject then shows no version.
     */
    private fun appVersion(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        Timber.w(e, "No package info")
        ""
    }

    /**
     * A failed lookup reports 0, which reads the same as a device without cloud accounts.
     */
    private fun accountCount(): Int = try {
        onlineStorageAccountManager.listOfAccounts.size
    } catch (e: RuntimeException) {
        Timber.w(e, "No account list")
        0
    }

    /**
     * Unlike accountCount, a failure gets its own value, "unknown", instead of looking like off.
     */
    private fun autoBackupState(): String = try {
        if (autoUploadManager.isAutoUploadEnabled) "on" else "off"
    } catch (e: RuntimeException) {
        Timber.w(e, "No auto backup state")
        "unknown"
    }
}
