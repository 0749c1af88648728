/*
 * Stores two integer flags per account in a private preferences file, each keyed by a prefix plus
 * the account UUID, and answers paying and upselling questions from them. Accounts come from the
 * injected Preferences. invalidateAccountList prunes the flags of UUIDs that are no longer in that
 * list.
 */
package com.meltarix.portal.manager

import android.content.Context
import android.content.SharedPreferences
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences

/**
 * Carries the server's paid-account flags per account, as the mobile context reports them:
 * the pay-mail status (1 = paying, 2 = not paying, 0 = unknown) and the advertisement status
 * (1 = show advertising, 2 = no advertising, 0 = unknown). A paying account gets no upselling.
 */
class PayMailManager(context: Context, private val preferences: Preferences) {

    /**
     * Opened once, at construction. Each key is either paymail.status.<uuid> or
     * advertisement.status.<uuid>.
     */
    private val statusPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * True when at least one account is a paying one.
     */
    val isPayMailCustomer: Boolean
        get() = preferences.accounts.any { getPayMailStatus(it.uuid) == STATUS_YES }

    fun setPayMailStatus(status: Int, account: Account?) {
        // A null account is ignored and nothing is written.
        account ?: return
        statusPreferences.edit().putInt(PAY_MAIL_STATUS + account.uuid, status).apply()
    }

    /**
     * A UUID with no stored flag gives STATUS_UNKNOWN (0). A null UUID builds the key
     * "paymail.status.null", and when nothing is stored there it also gives 0.
     */
    fun getPayMailStatus(accountUuid: String?): Int =
        statusPreferences.getInt(PAY_MAIL_STATUS + accountUuid, STATUS_UNKNOWN)

    fun setAdvertisementStatus(status: Int, account: Account?) {
        account ?: return
        // A null account is ignored, as in setPayMailStatus.
        statusPreferences.edit().putInt(ADVERTISEMENT_STATUS + account.uuid, status).apply()
    }

    fun getAdvertisementStatus(accountUuid: String?): Int =
        statusPreferences.getInt(ADVERTISEMENT_STATUS + accountUuid, STATUS_UNKNOWN)

    fun isPayMailAccount(accountId: Long): Boolean {
        // An id that matches no account returns false.
        val account = preferences.getAccount(accountId) ?: return false
        return getPayMailStatus(account.uuid) == STATUS_YES
    }

    /**
     * Upselling is offered only to accounts the server has reported as not paying.
     */
    fun isUpsellingPossible(account: Account?): Boolean =
        account != null && getPayMailStatus(account.uuid) == STATUS_NO

    /**
     * More storage can be sold to a non-paying account that still shows advertising.
     */
    fun isStorageUpsellingPossible(account: Account?): Boolean =
        isUpsellingPossible(account) && getAdvertisementStatus(account!!.uuid) != STATUS_NO

    /**
     * Drops the flags of accounts that no longer exist.
     */
    fun invalidateAccountList() {
        // The UUIDs are collected once, before the stored keys are scanned.
        val uuids = preferences.accounts.map { it.uuid }.toSet()
        val editor = statusPreferences.edit()
        // A key survives only if it equals one of the two keys of a current account. With accounts
        // {a}, paymail.status.b is removed and paymail.status.a stays. With no accounts, every key
        // is removed.
        statusPreferences.all.keys
            .filter { key -> uuids.none { key == PAY_MAIL_STATUS + it || key == ADVERTISEMENT_STATUS + it } }
            .forEach { editor.remove(it) }
        // All removals are written in one batch.
        editor.apply()
    }

    companion object {
        private const val PREFS = "PayMailManager"
        private const val PAY_MAIL_STATUS = "paymail.status."
        private const val ADVERTISEMENT_STATUS = "advertisement.status."
        /**
         * Returned by both getters whenever no flag is stored.
         */
        const val STATUS_UNKNOWN = 0
        const val STATUS_YES = 1
        const val STATUS_NO = 2
    }
}
