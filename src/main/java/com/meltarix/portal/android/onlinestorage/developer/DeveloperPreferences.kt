package com.meltarix.portal.android.onlinestorage.developer

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores developer preferences.
 */
class DeveloperPreferences(context: Context) {

    /**
     * Creates and stores preferences lazily.
     */
    private val preferences: SharedPreferences by lazy {
        // Renaming this file name strands values stored under the old name. The file is opened on
        // the first property access, not at construction.
        context.getSharedPreferences("com.meltarix.portal.android.onlinestorage.developer.DeveloperActivityPreferences", Context.MODE_PRIVATE)
    }

    /**
     * Whether toasts should be displayed on certain tracking events.
     */
    var trackingToasts : Boolean
        get()      = preferences.getBoolean(PREF_DEBUG_TRACKING_TOASTS, false)
        set(value) = preferences.edit().putBoolean(PREF_DEBUG_TRACKING_TOASTS, value).apply()


    /**
     * Whether AutoBackupKillSwitch should be hard-set to enabled or not.
     */
    var autoBackupHardKill : Boolean
        get()      = preferences.getBoolean(PREF_AUTOBACKUP_HARD_KILL_SWITCH_ENABLED, false)
        set(value) = preferences.edit().putBoolean(PREF_AUTOBACKUP_HARD_KILL_SWITCH_ENABLED, value).apply()

    /**
     * Whether AutoBackupKillSwitch should be soft-set to enabled or not.
     */
    var autoBackupSoftKill : Boolean
        get()      = preferences.getBoolean(PREF_AUTOBACKUP_SOFT_KILL_SWITCH_ENABLED, false)
        set(value) = preferences.edit().putBoolean(PREF_AUTOBACKUP_SOFT_KILL_SWITCH_ENABLED, value).apply()

    /**
     * Whether strict mode is on.
     */
    var isStrictModeOn: Boolean
        get()       = preferences.getBoolean(PREF_DEBUG_STRICT_MODE, true)
        set(value)  = preferences.edit().putBoolean(PREF_DEBUG_STRICT_MODE, value).apply()

    /**
     * Whether LeakCanary is on.
     */
    var isLeakCanaryOn: Boolean
        get()       = preferences.getBoolean(PREF_DEBUG_LEAK_CANARY_ENABLED, true)
        set(value)  = preferences.edit().putBoolean(PREF_DEBUG_LEAK_CANARY_ENABLED, value).apply()

    /**
     * Whether MVVM Resource Explorer is on.
     */
    var mvvmExplorer: Boolean
        get()       = preferences.getBoolean(PREF_DEBUG_MVVM_RESOURCE_EXPLORER, false)
        set(value)  = preferences.edit().putBoolean(PREF_DEBUG_MVVM_RESOURCE_EXPLORER, value).apply()

    /**
     * Whether the PclCocosDraft should be used as the cocos draft or not.
     */
    var pclCocosDraft : Boolean
        get()      = preferences.getBoolean(PREF_DEBUG_USE_PCL_COCOS_DRAFT, false)
        set(value) = preferences.edit().putBoolean(PREF_DEBUG_USE_PCL_COCOS_DRAFT, value).apply()

    /**
     * Whether the OtherCocosDraft should be used as the cocos draft or not.
     */
    var cocosDraft : Boolean
        get()      = preferences.getBoolean(PREF_DEBUG_USE_OTHER_COCOS_DRAFT, false)
        set(value) = preferences.edit().putBoolean(PREF_DEBUG_USE_OTHER_COCOS_DRAFT, value).apply()

    /**
     * Whether to force iap or not.
     */
    var forceIap : Boolean
        get()       = preferences.getBoolean(PREF_DEBUG_FORCE_IAP, false)
        set(value)  = preferences.edit().putBoolean(PREF_DEBUG_FORCE_IAP, value).apply()
    /**
     * Whether to force ott or not.
     */
    var forceOtt : Boolean
        get()       = preferences.getBoolean(PREF_DEBUG_FORCE_OTT, false)
        set(value)  = preferences.edit().putBoolean(PREF_DEBUG_FORCE_OTT, value).apply()

    /**
     * Changing a key string drops its stored value, so the getter returns its default. Every
     * setter uses apply(), so a read right after a write sees the new value while the disk write
     * finishes in the background.
     */
    companion object {
        const val PREF_DEBUG_TRACKING_TOASTS = "debug_tracking_toasts"
        const val PREF_AUTOBACKUP_HARD_KILL_SWITCH_ENABLED = "debug_autobackup_hard_kill_switch"
        const val PREF_AUTOBACKUP_SOFT_KILL_SWITCH_ENABLED = "debug_autobackup_soft_kill_switch"
        // Strict mode and LeakCanary default to true when never set. Every other flag defaults to
        // false.
        const val PREF_DEBUG_STRICT_MODE = "debug_strict_mode"
        const val PREF_DEBUG_MVVM_RESOURCE_EXPLORER = "debug_mvvm_resource_explorer"
        const val PREF_DEBUG_LEAK_CANARY_ENABLED = "debug_leak_canary"
        const val PREF_DEBUG_USE_PCL_COCOS_DRAFT = "debug_use_pcl_cocos_draft"
        // This string has no "other" in it, unlike the constant's name. Keep it as it is so
        // existing stored values still match.
        const val PREF_DEBUG_USE_OTHER_COCOS_DRAFT = "debug_use_cocos_draft"
        const val PREF_DEBUG_FORCE_IAP = "debug_force_iap"
        const val PREF_DEBUG_FORCE_OTT = "debug_force_ott"
    }

}
