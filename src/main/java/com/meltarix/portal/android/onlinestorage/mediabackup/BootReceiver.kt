/*
 * A broadcast receiver that, once boot has completed, injects its AutoUploadManager and lets it
 * decide whether to start or stop the automatic upload.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import javax.inject.Inject

/**
 * After the device started, the automatic backup resumes watching the media store (jobs and
 * services do not survive a reboot on every device).
 */
class BootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var manager: AutoUploadManager

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action returns before injection, so the manager field stays uninitialized in
        // that case.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }
        // Injection must come first, because reading the lateinit manager before it is set throws.
        ComponentProvider.getApplicationComponent().inject(this)
        manager.startOrStopAutoUpload()
    }
}
