/*
 * Reports any lock task state other than LOCK_TASK_MODE_NONE, so both pinned and fully locked
 * modes count.
 */
package com.meltarix.portal.android.onlinestorage.utils.deviceinfo

import android.app.ActivityManager
import android.content.Context

/**
 * Whether the app runs pinned (lock task mode), where it must not start other apps' screens.
 */
object LockTaskMode {
    @JvmStatic
    fun isAppInLockTaskMode(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
    }
}
