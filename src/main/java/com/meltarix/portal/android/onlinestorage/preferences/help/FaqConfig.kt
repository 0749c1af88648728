/*
 * Keeps the FAQ configuration as JSON in the default shared preferences. setFaqConfig serializes
 * it with the Jackson mapper, and every read of faqElements parses it again. Before the first
 * save, the fallback JSON makes faqElements an empty list.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.fasterxml.jackson.module.kotlin.readValue
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.meltarix.portal.android.lib.json.SafeObjectMapper

class FaqConfig(context: Context) {

    companion object {
        private const val KEY_FAQ = "KEY_HELP_SCREEN_FAQ"
        private const val FALLBACK_EMPTY_JSON = "{\"elements\": []}"
    }

    private val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    private val objectMapper = SafeObjectMapper().registerKotlinModule()

    private fun getFaqConfig(): FaqCocosConfig {
        // The !! holds because a non-null default is passed for a missing key.
        val faqJson = preferences.getString(KEY_FAQ, FALLBACK_EMPTY_JSON)!!
        return objectMapper.readValue(faqJson)
    }

    fun setFaqConfig(faq: FaqCocosConfig) {
        val faqConfigJson = objectMapper.writeValueAsString(faq)
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // the next read sees the new value.
        preferences.edit().putString(KEY_FAQ, faqConfigJson).apply()
    }

    val faqElements: List<FaqElement>
        get() = getFaqConfig().elements.orEmpty()
}
