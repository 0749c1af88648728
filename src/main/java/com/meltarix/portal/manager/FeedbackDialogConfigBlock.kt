/*
 * Stores the feedback dialog settings from a ConfigDocument: a long threshold and a show flag,
 * both read back by the getters. A present section is saved only when its threshold is
 * non-negative. An absent section resets both keys to their defaults. Writes use apply, so the
 * disk write is asynchronous but the getters see the new values immediately.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Persists the feedback_dialog configuration received from the config service.
 */
@SuppressLint("ApplySharedPref")
@Reusable
class FeedbackDialogConfigBlock(
    val preferences: Lazy<SharedPreferences>
) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        configDocument.feedbackDialog?.let { feedbackDialog ->

            Timber.d("Got feedbackDialogSettings configuration: %s", feedbackDialog.toString())

            // A negative threshold skips the write entirely and leaves both the old threshold and
            // the old show flag in place; for example, -1 changes nothing.
            if (feedbackDialog.showAfterXDaysOfCrash >= 0) {
                val editor = preferences.get().edit()
                editor.putLong(
                    "show_after_x_days_of_crash",
                    feedbackDialog.showAfterXDaysOfCrash
                )
                editor.putBoolean("show_feedback_dialog", feedbackDialog.showFeedbackDialog)
                editor.apply()
            }
        } ?: run {
            Timber.d("feedbackDialogSettings configuration is null, Reset values if exist")

            val editor = preferences.get().edit()
            editor.putLong("show_after_x_days_of_crash", DEFAULT_NUMBER_OF_DAYS)
            editor.putBoolean("show_feedback_dialog", false)
            editor.apply()
        }
    }

    fun getShowAfterXDaysOfCrash() =
        preferences.get().getLong(
            "show_after_x_days_of_crash", DEFAULT_NUMBER_OF_DAYS
        )

    fun canShowFeedbackDialog() = preferences.get().getBoolean("show_feedback_dialog", false)

    override fun postConfigHook() {
    }

    companion object {
        /**
         * Three days expressed in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000. It serves
         * as the reset value and as the getter's default.
         */
        private val DEFAULT_NUMBER_OF_DAYS: Long =
            TimeUnit.MILLISECONDS.convert(3L, TimeUnit.DAYS)

        // One minute
        private val DEBUG_DEFAULT_NUMBER_OF_DAYS: Long =
            TimeUnit.MILLISECONDS.convert(1L, TimeUnit.MINUTES)
    }
}
