/*
 * Stores the permissionPlayOut section of a fetched ConfigDocument in the injected
 * SharedPreferences and exposes each stored value through a getter with a fallback default.
 * persistConfiguration is the only writer of these private keys: it either writes all of them or
 * removes all of them. The getters read the preferences on every access, so a later persist shows
 * up without recreating the object. mode and overriddenForcedLayer also consult a separate debug
 * preferences file. The mode override there is gated by isDebugOverrideEnabled, which returns
 * false.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The lint suppression covers the synchronous commit = true writes in persistConfiguration.
 */
@Reusable
@SuppressLint("ApplySharedPref")
class PermissionPlayOutConfigBlock(
    val preferences: Lazy<SharedPreferences>,
    context: Context
) : ConfigBlock<ConfigDocument> {
    /**
     * Opened eagerly in the constructor, unlike preferences, which Lazy resolves only on its first
     * get() call; it is read only by mode and overriddenForcedLayer.
     */
    private val debugOverridePreferences = context.getSharedPreferences("debug.advertisement", Context.MODE_PRIVATE)

    override fun persistConfiguration(configDocument: ConfigDocument) {
        val pppConfiguration = configDocument.permissionPlayOut
        Timber.i("Will persist PermissionPlayOut config: %s", pppConfiguration)
        // A missing section clears every key, so each getter falls back to its default; for
        // example, checkInterval then returns DEFAULT_CHECK_INTERVAL, which is 3,600,000 ms.
        if (pppConfiguration != null) {
            // commit = true blocks until the write reaches storage instead of queueing it as apply
            // does.
            preferences.get().edit(commit = true) {
                putBoolean(PERMISSION_PLAY_OUT_ENABLED, pppConfiguration.isEnabled)
                putLong(PERMISSION_PLAY_OUT_CHECK_INTERVAL, pppConfiguration.checkInterval)
                putLong(PERMISSION_PLAY_OUT_CLOSE_ACTION_TIMER, pppConfiguration.closeActionTimer)
                putLong(PERMISSION_PLAY_OUT_SHOW_INTERVAL, pppConfiguration.showInterval)
                putLong(PERMISSION_PLAY_OUT_MAX_TIME_ACCESS_TOKEN_CREATION, pppConfiguration.getAccessTokenMaxTime)
                putLong(PERMISSION_PLAY_OUT_MAX_TIME_PPP_SHOW, pppConfiguration.initToShowMaxTime)
                // The mode is stored by enum name and turned back into a PermissionPlayOutMode by
                // parseValue in the mode getter.
                putString(PERMISSION_PLAY_OUT_MODE, pppConfiguration.mode.name)
                putLong(PERMISSION_PLAY_OUT_TOKEN_EXPIRY_THRESHOLD, pppConfiguration.tokenExpiryThreshold)
                putBoolean(PERMISSION_PLAY_OUT_BACK_BUTTON_ALLOWED, pppConfiguration.backButtonAllowed)
            }
        } else {
            preferences.get().edit(commit = true) {
                remove(PERMISSION_PLAY_OUT_ENABLED)
                remove(PERMISSION_PLAY_OUT_CHECK_INTERVAL)
                remove(PERMISSION_PLAY_OUT_CLOSE_ACTION_TIMER)
                remove(PERMISSION_PLAY_OUT_SHOW_INTERVAL)
                remove(PERMISSION_PLAY_OUT_MAX_TIME_ACCESS_TOKEN_CREATION)
                remove(PERMISSION_PLAY_OUT_MAX_TIME_PPP_SHOW)
                remove(PERMISSION_PLAY_OUT_MODE)
                remove(PERMISSION_PLAY_OUT_TOKEN_EXPIRY_THRESHOLD)
                remove(PERMISSION_PLAY_OUT_BACK_BUTTON_ALLOWED)
            }
        }
    }

    override fun postConfigHook() = Unit

    /**
     * Reports disabled both before anything has been persisted and after the section was removed.
     */
    val isPermissionPlayOutEnabled: Boolean get() = preferences.get().getBoolean(PERMISSION_PLAY_OUT_ENABLED, false)

    val checkInterval: Long get() = preferences.get().getLong(PERMISSION_PLAY_OUT_CHECK_INTERVAL, DEFAULT_CHECK_INTERVAL)

    /**
     * Without a stored value this is 24 * HOURS_IN_MILLIS, which is 86,400,000 ms.
     */
    val showInterval: Long get() = preferences.get().getLong(PERMISSION_PLAY_OUT_SHOW_INTERVAL, DEFAULT_SHOW_INTERVAL)

    /**
     * Defaults to 0 when absent, while the other durations fall back to named constants.
     */
    val closeActionTimer: Long get() = preferences.get().getLong(PERMISSION_PLAY_OUT_CLOSE_ACTION_TIMER, 0)

    val maxTimeForAccessTokenCreation: Long
        get() = preferences.get()
            .getLong(PERMISSION_PLAY_OUT_MAX_TIME_ACCESS_TOKEN_CREATION, DEFAULT_MAX_TIME_ACCESS_TOKEN_CREATION)

    val maxTimeForPPPShowCallback: Long
        get() = preferences.get().getLong(PERMISSION_PLAY_OUT_MAX_TIME_PPP_SHOW, DEFAULT_MAX_TIME_PPP_SHOW)

    val mode: PermissionPlayOutMode
        get() {
            // isDebugOverrideEnabled returns false, so this branch is not taken and the value
            // always comes from the configured key; when taken, the debug key wins and the
            // configured mode is only its fallback.
            val modeValue = if (isDebugOverrideEnabled) {
                debugOverridePreferences.getString(
                    "ppp_debug_mode",
                    preferences.get().getString(PERMISSION_PLAY_OUT_MODE, ""),
                )!!
            } else {
                // The non-null default means a missing key reaches the !! as a string rather than
                // as null.
                preferences.get().getString(PERMISSION_PLAY_OUT_MODE, "")!!
            }
            Timber.d("PermissionPlayOutMode $modeValue")
            return PermissionPlayOutMode.parseValue(modeValue)
        }

    val tokenExpiryThreshold: Long
        get() = preferences.get().getLong(PERMISSION_PLAY_OUT_TOKEN_EXPIRY_THRESHOLD, DEFAULT_TOKEN_EXPIRY_THRESHOLD)

    val isBackButtonAllowed: Boolean
        get() = preferences.get().getBoolean(
            PERMISSION_PLAY_OUT_BACK_BUTTON_ALLOWED,
            DEFAULT_BACK_BUTTON_ALLOWED,
        )

    /**
     * Read only from the debug file, and returns an empty string when no forced layer was stored
     * there.
     */
    val overriddenForcedLayer: String
        get() = debugOverridePreferences.getString("ppp_debug_forced_override", "")!!

    /**
     * Returns false regardless of any stored preference.
     */
    val isDebugTimeoutBypassActive: Boolean get() = false

    private val isDebugOverrideEnabled: Boolean get() = false

    companion object {
        /**
         * Milliseconds per hour; the duration defaults in this block are expressed in
         * milliseconds.
         */
        private const val HOURS_IN_MILLIS = 3600000L
        const val DEFAULT_BACK_BUTTON_ALLOWED = true
        const val DEFAULT_MAX_TIME_ACCESS_TOKEN_CREATION = 3000L
        const val DEFAULT_MAX_TIME_PPP_SHOW = 5000L
        const val DEFAULT_SHOW_INTERVAL = 24 * HOURS_IN_MILLIS
        const val DEFAULT_CHECK_INTERVAL = HOURS_IN_MILLIS
        /**
         * A val rather than a const because TimeUnit.MINUTES.toMillis(15) is a function call; it
         * evaluates to 900,000 ms.
         */
        val DEFAULT_TOKEN_EXPIRY_THRESHOLD = TimeUnit.MINUTES.toMillis(15)

        private const val PERMISSION_PLAY_OUT_ENABLED = "permission_play_out.enabled"
        private const val PERMISSION_PLAY_OUT_CHECK_INTERVAL = "permission_play_out.check_interval"
        private const val PERMISSION_PLAY_OUT_CLOSE_ACTION_TIMER = "permission_play_out.close_action_timer"
        private const val PERMISSION_PLAY_OUT_SHOW_INTERVAL = "permission_play_out.show_interval"
        private const val PERMISSION_PLAY_OUT_MAX_TIME_ACCESS_TOKEN_CREATION =
            "permission_play_out.timeout.access_token_creation"
        private const val PERMISSION_PLAY_OUT_MAX_TIME_PPP_SHOW = "permission_play_out.timeout.ppp_show"
        private const val PERMISSION_PLAY_OUT_MODE = "permission_play_out.mode"
        private const val PERMISSION_PLAY_OUT_TOKEN_EXPIRY_THRESHOLD = "permission_play_out.token_expiry_threshold"
        private const val PERMISSION_PLAY_OUT_BACK_BUTTON_ALLOWED = "permission_play_out.back_button_allowed"

        /**
         * Debug options for testing;
         */
        private val DEBUG_CHECK_INTERVAL = TimeUnit.MINUTES.toMillis(5)
        private val DEBUG_SHOW_INTERVAL = TimeUnit.MINUTES.toMillis(10)
        private val DEBUG_TOKEN_EXPIRY_THRESHOLD = TimeUnit.MINUTES.toMillis(1)
        private const val DEBUG_BACK_BUTTON_ALLOWED = false
    }
}
