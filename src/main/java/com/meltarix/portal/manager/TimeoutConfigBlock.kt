/*
 * Persists the post avise status update rate from ConfigDocument timeouts and schedules the
 * related worker when that rate changes. persistConfiguration records in postAviseTimeoutChanged
 * whether the new rate differs from the stored one. postConfigHook, called afterward, reads that
 * flag to enqueue an immediate run. The companion's getPostAviseTimeout reads a named preferences
 * file directly through a Context, with a three-hour default.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import com.meltarix.portal.worker.PostAviseUserStateUpdateWorker

import dagger.Lazy
import dagger.Reusable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * Persists and retrieves [ConfigDocument] data for timouts.
 */
@Reusable
@SuppressLint("ApplySharedPref")
class TimeoutConfigBlock @Inject constructor(
    val preferences: Lazy<SharedPreferences>,
    private val postAviseUserStateUpdateWorkerEnqueuer: PostAviseUserStateUpdateWorker.Enqueuer,
) : ConfigBlock<ConfigDocument> {

    /**
     * Written only when timeouts are present, so it keeps its previous value after a config
     * without timeouts.
     */
    var postAviseTimeoutChanged = false

    override fun persistConfiguration(configDocument: ConfigDocument) {
        val timeouts = configDocument.timeouts
        // Read before clearing, because the clear below would erase it; -1 marks an absent value,
        // so the first stored rate counts as a change.
        val oldPostAviseUpdateTimeout = preferences.get().getLong(SETTING_TIMEOUT_POST_AVISE_STATUS, -1)
        // The whole preference store is wiped even when timeouts is null, which then leaves it
        // empty.
        clearSharedPreferences()
        timeouts?.let {
            postAviseTimeoutChanged =
                oldPostAviseUpdateTimeout != it.postAviseStatusUpdateRate

            preferences.get().edit().apply {
                Timber.d("Got Timeout configuration: %s", it.toString())
                putLong(SETTING_TIMEOUT_POST_AVISE_STATUS, it.postAviseStatusUpdateRate)
                commit()
            }
        }
    }

    private fun clearSharedPreferences() {
        preferences.get().edit().apply {
            clear()
            commit()
        }
    }

    override fun postConfigHook() {
        if (postAviseTimeoutChanged) {
            // The worker is enqueued to run at once, picking up the newly persisted rate.
            postAviseUserStateUpdateWorkerEnqueuer.enqueue(runImmediately = true)
        }
    }

    companion object {
        const val SETTING_TIMEOUT_POST_AVISE_STATUS = "postavise.status.timeout"

        const val PREFS = "timeout-config"
        /**
         * Falls back to TimeUnit.HOURS.toMillis(3), which is 10800000 ms, when the key is missing.
         */
        fun getPostAviseTimeout(context: Context): Long =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getLong(
                    SETTING_TIMEOUT_POST_AVISE_STATUS,
                    TimeUnit.HOURS.toMillis(3)
                )
    }
}
