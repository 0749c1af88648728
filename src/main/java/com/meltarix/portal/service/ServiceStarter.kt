/*
 * Wraps ContextCompat.startForegroundService, which calls startForegroundService on API 26 and
 * later and plain startService before that. The started service must then call startForeground
 * promptly, as ContactSyncMigrationService does.
 */
package com.meltarix.portal.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts the mail app's services that go to the foreground at once (the account migration after an
 * update), so they may be started from the background too.
 */
object ServiceStarter {

    @JvmStatic
    fun startServiceAsForeground(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}
