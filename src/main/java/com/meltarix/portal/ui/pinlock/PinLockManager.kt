/*
 * Keeps the enabled flag, the PIN and the delay in a private SharedPreferences file, and the
 * locked state in memory. onAppBackgrounded and onAppForegrounded set isLocked from the time spent
 * away. showPinLockIfNeeded reads it to decide on the lock screen.
 */
package com.meltarix.portal.ui.pinlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import timber.log.Timber
import javax.inject.Inject

/**
 * Keeps the app's PIN lock: whether it is enabled, the PIN, the delay after which the app locks
 * again once it went to the background, and whether it is locked right now. A locked app shows
 * [LockScreenActivity] in front of any screen that calls [showPinLockIfNeeded].
 */
class PinLockManager @Inject constructor(private val context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** In memory only: a new process with locking enabled starts locked. */
    @Volatile
    var isLocked: Boolean = true
        private set

    /**
     * elapsedRealtime of the last move to the background, or 0 when none is pending. It is kept
     * only in memory.
     */
    private var backgroundSince: Long = 0L

    var isLockingEnabled: Boolean
        get() = preferences.getBoolean(KEY_ENABLED, false)
        set(enabled) {
            preferences.edit().putBoolean(KEY_ENABLED, enabled).apply()
            // Enabling the lock while the app is in use must not lock the user out at once.
            if (enabled) isLocked = false
        }

    /**
     * An unset PIN reads as an empty string, never null.
     */
    var pin: String
        get() = preferences.getString(KEY_PIN, "") ?: ""
        set(value) {
            preferences.edit().putString(KEY_PIN, value).apply()
        }

    /** Seconds in the background after which the app locks again. */
    var lockDelay: Int
        get() = preferences.getInt(KEY_DELAY, 0)
        set(value) {
            preferences.edit().putInt(KEY_DELAY, value).apply()
        }

    fun setLocked() {
        isLocked = true
    }

    fun setUnlocked() {
        isLocked = false
    }

    /** Called when the app goes to the background. */
    fun onAppBackgrounded() {
        backgroundSince = SystemClock.elapsedRealtime()
    }

    /** Called when the app comes back to the foreground: locks it when it stayed away longer than the delay. */
    fun onAppForegrounded() {
        // A foreground with no background before it, such as the first start, does nothing. With
        // locking disabled, the method returns before clearing backgroundSince, so a later
        // foreground measures from that older time.
        if (backgroundSince == 0L || !isLockingEnabled) return
        val awaySeconds = (SystemClock.elapsedRealtime() - backgroundSince) / 1000
        // Whole seconds, truncated. With lockDelay 30, 29.9 s away gives 29 and stays unlocked,
        // while 30.0 s locks. The default delay of 0 locks on every return.
        if (awaySeconds >= lockDelay) {
            Timber.d("Locking the app after %d s in the background", awaySeconds)
            isLocked = true
        }
        // Cleared so that a second onStart without an onStop does not lock again.
        backgroundSince = 0L
    }

    fun showPinLockIfNeeded(activity: Activity?) {
        // The lock screen is never started on top of itself.
        if (activity == null || activity is LockScreenActivity) return
        if (isLockingEnabled && isLocked) {
            activity.startActivity(Intent(activity, LockScreenActivity::class.java))
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "pin_lock"
        private const val KEY_ENABLED = "pin_lock_enabled"
        private const val KEY_PIN = "pin_lock_pin"
        private const val KEY_DELAY = "pin_lock_delay"
    }
}
