/*
 * Stores one integer per account in SharedPreferences, under a key made of a fixed prefix and the
 * account id value. shouldNotify compares the current usage against that value and against the
 * threshold and step from UpsellingConfig. setLastNotifiedPercentage writes the value.
 */
package com.meltarix.portal.android.onlinestorage.upselling

import android.content.SharedPreferences
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import javax.inject.Inject

/**
 * Remembers per account at which storage usage the low-storage upselling was last shown, so that
 * it is shown again only after the usage grew by the configured step.
 */
class UpsellingPreferences {

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var upsellingConfig: UpsellingConfig

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    fun getLastNotifiedPercentage(accountId: AccountId): Int =
        preferences.getInt(KEY_LAST_NOTIFIED_PERCENTAGE + accountId.value, 0)

    fun setLastNotifiedPercentage(accountId: AccountId, percentage: Int) {
        preferences.edit().putInt(KEY_LAST_NOTIFIED_PERCENTAGE + accountId.value, percentage).apply()
    }

    /**
     * True when the usage reached the configured threshold and grew by the configured step since
     * the upselling was shown last.
     */
    fun shouldNotify(accountId: AccountId, usedPercentage: Int): Boolean {
        if (usedPercentage < upsellingConfig.upsellingPercentage) {
            return false
        }
        val last = getLastNotifiedPercentage(accountId)
        // With a threshold of 80 and a step of 5: usage 79 gives false, and 82 with nothing stored
        // gives true. Once 82 is stored, 86 gives false and 87 gives true.
        return last == 0 || usedPercentage >= last + upsellingConfig.upsellingPercentageIncrement
    }

    private companion object {
        const val KEY_LAST_NOTIFIED_PERCENTAGE = "upselling.last_notified_percentage."
    }
}
