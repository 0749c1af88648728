/*
 * Combines the stored push account id from MagazinePreferenceManager with the current account list
 * from MagazineAccountFilter; both are read fresh on every call, so nothing here goes stale.
 */
package com.meltarix.portal.magazine.preferences

import com.meltarix.portal.account.Account
import javax.inject.Inject

/**
 * Tells which account breaking news pushes belong to: the one stored in the magazine
 * preferences while it is still a magazine account, and otherwise the best magazine account.
 */
class MagazinePushAccountManager @Inject constructor(
    private val magazineAccountFilter: MagazineAccountFilter
) {

    /** The account id of the news push account, or [MagazinePreferenceManager.NO_ACCOUNT_ID]. */
    fun getMagazinePushAccountId(magazinePreferenceManager: MagazinePreferenceManager): Long =
        getMagazinePushAccount(magazinePreferenceManager)?.id ?: MagazinePreferenceManager.NO_ACCOUNT_ID

    fun getMagazinePushAccount(magazinePreferenceManager: MagazinePreferenceManager): Account? {
        val storedId = magazinePreferenceManager.getPushUserAccountId()
        val accounts = magazineAccountFilter.getMagazineAccounts()
        // Example: stored id 7 with accounts [3, 7] gives 7; a stored id that no longer passes the
        // filter gives 3; an empty list gives null.
        return accounts.firstOrNull { it.id == storedId } ?: accounts.firstOrNull()
    }

    /** True when at least one account may receive breaking news. */
    fun hasMagazinePushAccount(): Boolean = magazineAccountFilter.getMagazineAccount() != null
}
