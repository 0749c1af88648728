/*
 * Answers consent questions by handing per-account flag checks to TracoUserConsentStorage and
 * TC/AC string lookups to ConsentStorage. A missing uuid gives the restrictive answer in each flag
 * check.
 */
package com.meltarix.portal.consents

import com.meltarix.portal.account.Preferences

class ConsentStatusProvider(
    private val preferences: Preferences,
    private val consentStorage: ConsentStorage,
    private val tracoUserConsentStorage: TracoUserConsentStorage
) {

    fun isAnyFlagOptedOut(accountUuid: String?, vararg flags: TracoFlag): Boolean {
        // A null uuid counts as opted out, so an unknown account is treated as having no consent.
        return accountUuid?.let { tracoUserConsentStorage.isAnyFlagOptedOut(it, *flags) } ?: true
    }

    fun areAllFlagsOptedIn(accountUuid: String?, vararg flags: TracoFlag): Boolean {
        return accountUuid?.let { tracoUserConsentStorage.areFlagsOptedIn(it, *flags) } ?: false
    }

    // Int variant of isAnyFlagOptedOut: 1 when opted out or no account is given
    fun isAnyFlagOptedOutInt(accountUuid: String?, vararg flags: TracoFlag): Int {
        return accountUuid?.let { tracoUserConsentStorage.getFlagsOptedOutInt(it, *flags) } ?: 1
    }

    fun hasAnyUserOptedOut(vararg flags: TracoFlag): Boolean {
        val availableAccounts = preferences.availableAccounts
        // With no accounts the answer is true, like the null-uuid case. Otherwise one opted-out
        // account is enough.
        if (availableAccounts.isEmpty()) return true
        return availableAccounts.any { tracoUserConsentStorage.isAnyFlagOptedOut(it.uuid, *flags) }
    }

    // Int variant of hasAnyUserOptedOut: 1 for true, 0 for false
    fun hasAnyUserOptedOutInt(vararg flags: TracoFlag): Int {
        return if (hasAnyUserOptedOut(*flags)) 1 else 0
    }

    /**
     * The default of -1 makes ConsentStorage fall back to the default account, because it looks up
     * ids of zero or more only.
     */
    fun getTcString(accountId: Long = -1): String {
        return consentStorage.getTcString(accountId)
    }

    fun getAcString(accountId: Long = -1): String {
        return consentStorage.getAcString(accountId)
    }
}
