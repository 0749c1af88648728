/*
 * Contract each module implements to delete its own data for a removed account.
 */
package com.meltarix.portal.android.mail.contracts

import android.content.Context

/**
 * Holds data of an account outside the account store (a module's database, preferences, ...)
 * and deletes it when the account is removed.
 */
interface AccountDataHolder {
    fun cleanAccountData(context: Context, cleaningData: AccountCleaningData)
}
