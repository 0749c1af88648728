/*
 * Persists the suggestion history as one JSON string under a single key in the given
 * SharedPreferences, using a mapper that is created lazily. read() decodes the stored list, and
 * write() replaces it with the serialized list passed in.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.module.kotlin.readValue
import timber.log.Timber

class AccountSuggestionsHistoryStore(private val prefs: SharedPreferences) {
    private val mapper by lazy {
        createMapper()
    }

    /**
     * Only a JsonMappingException is caught here. It wipes every key in these preferences, not
     * just the history, and yields an empty list.
     */
    private fun readOrClear(serializedHistory: String): MutableList<Suggestion> {
        return try {
            mapper.readValue(serializedHistory)
        } catch (e: JsonMappingException) {
            Timber.e(e, "Reading suggestion failed, maybe model has changed, clearing list")
            prefs.edit().clear().apply()
            arrayListOf()
        }
    }

    fun read(): MutableList<Suggestion> {
        val string = prefs.getString(KEY_SUGGESTIONS_HISTORY, EMPTY_LIST)!!

        return readOrClear(string)
    }

    fun write(history: MutableList<Suggestion>) {
        prefs.edit()
            .putString(KEY_SUGGESTIONS_HISTORY, mapper.writeValueAsString(history))
            .apply()
    }

    companion object {
        const val KEY_SUGGESTIONS_HISTORY = "history"
        const val EMPTY_LIST = "[]"
    }
}
