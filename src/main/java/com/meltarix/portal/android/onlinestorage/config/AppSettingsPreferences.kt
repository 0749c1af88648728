/*
 * Wraps one private preferences file that holds the push switch, the push registrations per
 * account as a JSON string, and the installation id. The push switch can be read directly or
 * observed as a Flowable through the injected converter. Registrations are stored with plain
 * string keys and turned into AccountIds on each read. Writes use apply, so memory is updated at
 * once and the disk is written later.
 */
package com.meltarix.portal.android.onlinestorage.config

import android.content.Context
import android.content.SharedPreferences

import com.fasterxml.jackson.core.type.TypeReference

import com.meltarix.portal.android.lib.json.SafeObjectMapper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.utils.ModuleSharedPrefsRegistry

import io.reactivex.Flowable

import java.io.IOException

import timber.log.Timber

/**
 * The module's app-wide settings: cloud push on or off, the push registrations per account and the
 * installation id.
 */
class AppSettingsPreferences(
    context: Context,
    private val preferencesToRxJavaConverter: PreferencesToRxJavaConverter
) {
    /**
     * Opened by the same name that the other config classes use, so all their keys share this
     * file.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(APPLICATION_PREFERENCES, Context.MODE_PRIVATE)

    private val mapper = SafeObjectMapper()

    /**
     * Defaults to true: push counts as on until false is stored.
     */
    var pushEnabled: Boolean
        get() = preferences.getBoolean(KEY_PUSH_ENABLED, true)
        set(value) = preferences.edit().putBoolean(KEY_PUSH_ENABLED, value).apply()

    /**
     * Emits the push setting now and on each change.
     */
    val pushEnabledObserver: Flowable<Boolean>
        get() = preferencesToRxJavaConverter.observeBoolean(preferences, KEY_PUSH_ENABLED, true)

    /**
     * The push registrations by account; a copy, written back by assigning it.
     */
    var pushRegistrationDetails: MutableMap<AccountId, PushRegistrationDetails>
        get() {
            // When nothing is stored, the result is an empty map, not null.
            val json = preferences.getString(KEY_PUSH_REGISTRATIONS, null) ?: return LinkedHashMap()
            return try {
                // The TypeReference keeps the generic map type, so the values come back as
                // PushRegistrationDetails rather than as plain maps.
                val stored: Map<String, PushRegistrationDetails> =
                    mapper.readValue(json, object : TypeReference<Map<String, PushRegistrationDetails>>() {})
                // String keys become AccountIds in a LinkedHashMap that keeps the stored order.
                // For example, {"a1":{...}} gives a map keyed by AccountId("a1").
                stored.mapKeysTo(LinkedHashMap()) { AccountId(it.key) }
            } catch (e: IOException) {
                // Unreadable JSON is logged and treated as no registrations. The next assignment
                // then overwrites it.
                Timber.e(e, "Stored push registrations are unreadable")
                LinkedHashMap()
            }
        }
        set(value) {
            // Keys go back to their plain string value, the reverse of the read.
            val json = mapper.writeValueAsString(value.mapKeys { it.key.value })
            preferences.edit().putString(KEY_PUSH_REGISTRATIONS, json).apply()
        }

    /**
     * Null until an id has been stored.
     */
    fun getInstallationId(): String? = preferences.getString(KEY_INSTALLATION_ID, null)

    fun setInstallationId(installationId: String) {
        preferences.edit().putString(KEY_INSTALLATION_ID, installationId).apply()
    }

    companion object {
        /**
         * JvmField, so Java callers and the other config classes open the very same file. Their
         * keys must not collide.
         */
        @JvmField
        val APPLICATION_PREFERENCES = ModuleSharedPrefsRegistry.APP_SETTINGS_PREFERENCES.preferenceName

        private const val KEY_PUSH_ENABLED = "push_enabled"
        private const val KEY_PUSH_REGISTRATIONS = "push_registration_details"
        private const val KEY_INSTALLATION_ID = "generated.installation.id"
    }
}
