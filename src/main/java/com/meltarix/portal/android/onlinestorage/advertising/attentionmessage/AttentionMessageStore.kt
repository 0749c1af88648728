/*
 * Persists two sets of attention-message ids in the app settings SharedPreferences: ids enabled by
 * remote configuration, and ids whose indicator has already been shown. Ids are stored as string
 * sets and parsed back to Int on every read. The preferences and a single shared editor are both
 * created lazily on first use, and every write is applied asynchronously with apply.
 */
package com.meltarix.portal.android.onlinestorage.advertising.attentionmessage

import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.android.onlinestorage.utils.ModuleSharedPrefsRegistry

class AttentionMessageStore(context: Context) {
    private enum class PrefKeys(val value: String) {
        ENABLED_ATTENTION_MESSAGES("${PREF_PREFIX}enabled.ids"),
        DISPLAYED_ATTENTION_INDICATOR("${PREF_PREFIX}displayed.ids")
    }

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    /**
     * One editor is reused for all writes, and each method applies its own changes.
     */
    private val preferencesEditor: SharedPreferences.Editor by lazy { preferences.edit() }

    companion object {
        private const val PREF_PREFIX = "attention."
        private val PREFS_NAME = ModuleSharedPrefsRegistry.APP_SETTINGS_PREFERENCES.preferenceName
    }

    fun isAttentionMessageEnabled(attentionMessageId: Int): Boolean {
        // An absent key reads as an empty set, so every id counts as disabled until a
        // configuration is stored.
        val id = preferences.getStringSet(PrefKeys.ENABLED_ATTENTION_MESSAGES.value, emptySet())!!
            .map { it.toInt() }
        return id.contains(attentionMessageId)
    }

    fun isAttentionIndicatorDisplayed(attentionMessageId: Int): Boolean {
        val displayedKeys =
            preferences.getStringSet(PrefKeys.DISPLAYED_ATTENTION_INDICATOR.value, emptySet())!!
                .map { it.toInt() }
        return displayedKeys.contains(attentionMessageId)
    }

    fun setAttentionIndicatorDisplayed(attentionMessageId: Int) {
        // Copies the stored set before adding to it, because the set returned by getStringSet must
        // not be modified in place.
        preferencesEditor.putStringSet(
            PrefKeys.DISPLAYED_ATTENTION_INDICATOR.value,
            preferences.getStringSet(PrefKeys.DISPLAYED_ATTENTION_INDICATOR.value, emptySet())!!.toMutableSet()
                .apply { add(attentionMessageId.toString()) }
        )
            .apply()
    }

    /**
     * Replaces the whole enabled set instead of merging with it, so ids missing from the list
     * become disabled.
     */
    fun storeRemoteConfiguration(enabledMessageIds: List<Int>) {
        preferencesEditor.putStringSet(
            PrefKeys.ENABLED_ATTENTION_MESSAGES.value,
            enabledMessageIds.map { it.toString() }.toSet()
        )
            .apply()
    }

    fun clear() {
        // Removes only this store's two keys and leaves other entries in the shared settings file
        // untouched.
        PrefKeys.values().forEach { preferencesEditor.remove(it.value) }
        preferencesEditor.apply()
    }
}
