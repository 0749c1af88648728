/*
 * Starts a service as a foreground service through ContextCompat, which uses
 * startForegroundService on Android O and later and plain startService before that.
 */
package com.meltarix.portal.android.onlinestorage.service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts the cloud's transfer services. They post a notification and go to the foreground at once,
 * so they may be started from the background too.
 */
object ServiceStarter {

    @JvmStatic
    fun startServiceAsForeground(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}
