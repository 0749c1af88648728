package com.meltarix.portal.account

/**
 * Underlying class used to compute new id for our mailAccounts.
 */
class AccountIdProvider {

    /**
     * A per-instance lock, so two callers only get distinct ids when they share this provider.
     */
    private val lock = Any()

    /**
     * Returns the next id that is supposed to be assigned to the mail account.
     */
    fun getNextLongAccountId(preferences: Preferences): Long = synchronized(lock) {
        // Next id is the highest existing id plus one: ids 3 and 7 give 8, and no accounts gives
        // 1.
        val accounts = preferences.accounts
        (accounts.map { it.id }.maxOrNull() ?: 0L) + 1
    }
}
