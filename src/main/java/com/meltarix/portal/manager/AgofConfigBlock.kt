/*
 * Stores the AGOF survey flag from the config document in SharedPreferences and reads it back,
 * with false as the default.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.AgofJson
import com.meltarix.portal.cocosconfig.network.ConfigDocument

import dagger.Lazy
import dagger.Reusable

import timber.log.Timber

@Reusable
@SuppressLint("ApplySharedPref")
class AgofConfigBlock(val preferences: Lazy<SharedPreferences>) :
    ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        val agofJson: AgofJson? = configDocument.agof
        // When the AGOF section is absent, the stored flag is left unchanged rather than reset.
        if (agofJson != null) {
            Timber.d("Got AGOF configuration: %s", agofJson.toString())
            preferences.get().edit().apply {
                // isSurveyEnabled reads this same literal key, so the two must change together.
                putBoolean("agof.survey.enabled", agofJson.surveyEnabled)
                commit()
            }
        }
    }

    override fun postConfigHook() {}

    val isSurveyEnabled: Boolean
        get() = preferences.get().getBoolean("agof.survey.enabled", false)
}
