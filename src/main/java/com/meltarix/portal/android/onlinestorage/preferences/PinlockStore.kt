package com.meltarix.portal.android.onlinestorage.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Class that allows retrieving and updating all pinlock relevant settings.
 */
class PinlockStore(context: Context) {

    /**
     * Preferences are opened lazily on first access, so constructing the store does no disk work.
     */
    private val preferences by lazy(preferencesInitializer(context))

    /**
     * One editor instance is reused for every write; each writer calls apply, so pending edits
     * from different methods share it.
     */
    private val preferencesEditor by lazy(preferences::edit)

    /**
     * Returns the current saved pin.
     *
     * @return the pin as a string. Returns an empty string if no pin has been saved
     */
    fun getPin(): String {
        // The default is an empty string, so the non-null assertion holds unless a null value was
        // stored under this key.
        return preferences.getString(PrefKeys.KEY_PINLOCK_PIN.value, "")!!
    }

    /**
     * Checks if pinlock is locked.
     *
     * @return if cloud drive is locked by the pin, unless no pin is actually set (in which case
     * it will always be automatically unlocked)
     */
    fun isLocked(): Boolean {
        // A stale locked flag is ignored when locking is not activated, so deactivating unlocks
        // without clearing the flag.
        return preferences.getBoolean(PrefKeys.KEY_PINLOCK_IS_LOCKED.value, false) && isLockActivated()
    }

    /**
     * Checks whether settings for biometric protection are enabled.
     */
    fun isBiometricProtectionEnabled() : Boolean {
        return preferences.getBoolean(PrefKeys.KEY_PINLOCK_BIOMETRIC_PROTECTION.value, false)
    }

    fun setLocked() {
        preferencesEditor
                .putBoolean(PrefKeys.KEY_PINLOCK_IS_LOCKED.value, true)
                .apply()
    }

    fun setUnlocked() {
        preferencesEditor
                .putBoolean(PrefKeys.KEY_PINLOCK_IS_LOCKED.value, false)
                .apply()
    }

    /**
     * Checks if pinlock is enabled.
     *
     * @return if pinlock is activated
     */
    fun isLockActivated(): Boolean {
        // Both the enabled flag and a non-empty pin are required; an enabled flag with an empty
        // pin counts as inactive.
        return preferences.getBoolean(PrefKeys.KEY_PINLOCK_PIN_ENABLED.value, false) && (getPin().length > 0)
    }

    /**
     * Activate pinlock.
     * Save the pin and record that pinlock is now active.
     */
    fun activateLocking(newPin: String) {
        // Flag and pin go in one apply, so readers see both written together.
        preferencesEditor
                .putBoolean(PrefKeys.KEY_PINLOCK_PIN_ENABLED.value, true)
                .putString(PrefKeys.KEY_PINLOCK_PIN.value, newPin)
                .apply()
    }

    /**
     * Deactivate pinlock.
     * Will also remove the currently stored pin.
     */
    fun deactivateLocking() {
        // The pin is overwritten with an empty string rather than removed, which still makes
        // isLockActivated false.
        preferencesEditor
                .putBoolean(PrefKeys.KEY_PINLOCK_PIN_ENABLED.value, false)
                .putString(PrefKeys.KEY_PINLOCK_PIN.value, "")
                .apply()
    }

    /**
     * Clear all stored data.
     */
    fun clear() {
        // Removes every key in PrefKeys, including username, which no other method here writes.
        preferencesEditor.also { editor ->
            PrefKeys.values().forEach { key -> editor.remove(key.value) }
        }.apply()
    }

    /**
     * The string values are the stored preference keys; renaming them drops settings already saved
     * under the old names.
     */
    private enum class PrefKeys(val value: String) {
        KEY_PINLOCK_USERNAME("username"),
        KEY_PINLOCK_PIN("pin"),
        KEY_PINLOCK_PIN_ENABLED("enablepinprotection"),
        KEY_PINLOCK_IS_LOCKED("is_locked"),
        KEY_PINLOCK_BIOMETRIC_PROTECTION("cloud_enablebiometricprotection")
    }
}
