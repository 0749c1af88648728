/*
 * Persists the rating type from a ConfigDocument and decides which rating flow may run.
 * persistConfiguration stores or clears the configured type. setDebugOverride and
 * setDebugRatingType write separate debug keys into the same preferences, and while the override
 * flag is set, ratingType reads the debug type instead. isRatingDialogAllowed and
 * shouldStartInAppFlow both derive from that single resolved value.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable
import timber.log.Timber

@Reusable
@SuppressLint("ApplySharedPref")
class RatingTypeConfigBlock(val preferences: Lazy<SharedPreferences>) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        // edit returns Unit, so let yields a non-null value, and the elvis branch runs only when
        // ratingDialog is null, removing the stored type.
        configDocument.ratingDialog?.let {
            Timber.d("Got rating configuration: %s", it.toString())
            preferences.get().edit(commit = true) {
                putString(RATING_TYPE, it.ratingType.name)
            }
        } ?: preferences.get().edit(commit = true) {
            remove(RATING_TYPE)
        }
    }

    override fun postConfigHook() {

    }

    fun setDebugOverride(enabled: Boolean) {
        // This plain edit applies asynchronously, unlike the committed writes in
        // persistConfiguration.
        preferences.get().edit {
            putBoolean(DEBUG_OVERRIDE, enabled)
        }
    }

    fun setDebugRatingType(ratingTypeString: String) {
        preferences.get().edit {
            putString(DEBUG_RATING_TYPE, ratingTypeString)
        }
    }

    private val ratingType: RatingType
        get() {
            // Both branches default to DIALOG. valueOf throws IllegalArgumentException if the
            // stored string is not a RatingType constant name, such as an arbitrary string passed
            // to setDebugRatingType.
            return if (preferences.get().getBoolean(DEBUG_OVERRIDE, false)) {
                val preferences = this.preferences.get()
                RatingType.valueOf(preferences.getString(DEBUG_RATING_TYPE, RatingType.DIALOG.name) ?: RatingType.DIALOG.name)
            } else {
                val preferences = this.preferences.get()
                RatingType.valueOf(preferences.getString(RATING_TYPE, RatingType.DIALOG.name) ?: RatingType.DIALOG.name)
            }
        }

    val isRatingDialogAllowed: Boolean
        get() {
            return ratingType == RatingType.DIALOG
        }

    fun shouldStartInAppFlow(): Boolean {
        return ratingType == RatingType.IN_APP
    }

    val isDebugOverrideEnabled: Boolean
        get() = preferences.get().getBoolean(DEBUG_OVERRIDE, false)

    /**
     * Defaults to NONE, whereas ratingType falls back to DIALOG when the same debug key is
     * missing.
     */
    val debugRatingType: String
        get() = preferences.get()
            .getString(DEBUG_RATING_TYPE, RatingType.NONE.name) ?: RatingType.NONE.name

    companion object {
        private const val RATING_TYPE = "ratingType"
        private const val DEBUG_RATING_TYPE = "debug_ratingType"
        private const val DEBUG_OVERRIDE = "debug_override"
    }
}
