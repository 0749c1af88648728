/*
 * Reads the two auto backup kill switches from the shared app settings file. Each switch counts as
 * on when either the developer preference or the stored value is set.
 */
package com.meltarix.portal.android.onlinestorage.config

import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences

/**
 * The remote kill switches of auto backup: the hard one stops it entirely, the soft one stops
 * offering it. The developer settings can switch either on as well.
 */
class AutobackupConfig(context: Context, private val developerPreferences: DeveloperPreferences) {

    /**
     * Opened on the first access to either switch.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
    }

    /**
     * The getter ORs in the developer flag, but the setter writes only the stored value. So after
     * setting false, the switch still reads true while the developer flag is on.
     */
    var isAutoBackupHardKillOn: Boolean
        get() = developerPreferences.autoBackupHardKill || preferences.getBoolean(SETTING_HARD_KILL, false)
        set(on) = preferences.edit().putBoolean(SETTING_HARD_KILL, on).apply()

    /**
     * Same rule as the hard switch, on its own key. The two switches never affect each other.
     */
    var isAutoBackupSoftKillOn: Boolean
        get() = developerPreferences.autoBackupSoftKill || preferences.getBoolean(SETTING_SOFT_KILL, false)
        set(on) = preferences.edit().putBoolean(SETTING_SOFT_KILL, on).apply()

    companion object {
        private const val SETTING_HARD_KILL = "autobackup.hard.kill"
        private const val SETTING_SOFT_KILL = "autobackup.soft.kill"
    }
}
