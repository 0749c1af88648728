/*
 * Reads the accounts and the default account from Preferences on every call, so the result follows
 * account changes without any caching. getMagazineAccount is just the head of the sorted list.
 */
package com.meltarix.portal.magazine.preferences

import android.app.Application
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.manager.PayMailManager
import javax.inject.Inject

/**
 * Picks the accounts the magazine may use: news are offered for DACH accounts only. Among those,
 * a free mail account is preferred to a pay mail account, and the default account to the others.
 */
class MagazineAccountFilter @Inject constructor(
    private val application: Application,
    private val preferences: Preferences,
    private val payMailManager: PayMailManager
) {

    /** All accounts the magazine may use, best candidate first. */
    fun getMagazineAccounts(): List<Account> {
        val defaultUuid = preferences.defaultAccount?.uuid
        // Both keys sort false before true, and the sort is stable, so ties keep the order of
        // preferences.accounts. Example: DACH accounts [A pay, B free, C free default] become [C,
        // B, A]; non-DACH accounts never appear.
        return preferences.accounts
            .filter { it.isDach }
            .sortedWith(
                compareBy<Account> { payMailManager.isPayMailAccount(it.id) }
                    .thenBy { it.uuid != defaultUuid }
            )
    }

    /** The account the magazine uses for its access token and news push, or null if none fits. */
    fun getMagazineAccount(): Account? = getMagazineAccounts().firstOrNull()
}
