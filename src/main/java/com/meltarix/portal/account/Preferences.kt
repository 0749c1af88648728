/*
 * Keeps an in-memory registry of Account objects built from a comma-separated uuid list held in a
 * Storage object, and reads and writes app-level account settings (default account uuid, last used
 * and last entered account ids) through that same storage exposed as SharedPreferences.
 * Construction copies an older SharedPreferences file into an empty storage, then loads the
 * accounts. Lookups use a uuid map and an insertion-ordered set, which addAccount keeps in step.
 * Many members are synchronized on this instance. Deletion removes an account from both
 * collections, clears settings that point to it, and then hands it to a modules manager and to the
 * account itself.
 */
package com.meltarix.portal.account

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.injection.ComponentProvider

import timber.log.Timber

/**
 * Preferences holds the collection of Accounts and the per-application settings,
 * both persisted in a Storage object.
 */
class Preferences(context: Context) {

    companion object {

        private const val DEFAULT_ACCOUNT_UUID_KEY = "defaultAccountUuid"

        private const val LAST_USED_ACCOUNT_ID_KEY = "lastUsedAccountId"

        private const val LAST_ENTERED_ACCOUNT_ID_KEY = "lastEnteredAccountId"

        /**
         * A null account never matches; otherwise the answer comes from Account.equalsUsername.
         */
        private fun hasSameUsername(account: Account?, userName: String?): Boolean {
            return account?.equalsUsername(userName) ?: false
        }
    }

    private val context: Context

    private val storage: Storage

    /**
     * Keyed by uuid and null until loadAccounts runs, which is how ensureAccountsLoaded decides
     * whether to load.
     */
    private var accountsMap: MutableMap<String, Account>? = null

    /**
     * Holds the same accounts as accountsMap in insertion order, so accounts and the
     * defaultAccount fallback see the stored order.
     */
    private var accountsInOrder: MutableSet<Account>? = null

    val preferences: SharedPreferences
        get() = storage

    /**
     * Holds the account created by newAccount() until it is cleared; loadAccounts adds it back
     * while its accountNumber is still -1.
     */
    private var newAccount: Account? = null

    init {
        this.context = context
        this.storage = Storage.getStorage(context)

        // Only an empty storage triggers the copy, so existing stored data is never overwritten by
        // the older file.
        if (storage.size() == 0L) {
            Timber.i("Preferences storage is zero-size, importing from " + "Android-style preferences")
            val editor = storage.edit()
            editor.copy(context.getSharedPreferences("AndroidMail.Main", Context.MODE_PRIVATE))
            editor.apply()
        }

        // Loading here leaves both collections non-null for the members that use them with !!
        // without calling ensureAccountsLoaded.
        ensureAccountsLoaded()
    }

    private fun ensureAccountsLoaded() {
        if (accountsMap == null) {
            loadAccounts()
        }
    }

    private fun loadAccounts() {
        accountsMap = HashMap()
        accountsInOrder = LinkedHashSet()

        val accountUuids = preferences.getString("accountUuids", null)

        // A missing or empty list leaves both collections empty; for example, "a,b" creates two
        // Accounts with uuids "a" and "b", in that order.
        if (accountUuids != null && accountUuids.isNotEmpty()) {
            val uuids = accountUuids.split(",").iterator()
            while (uuids.hasNext()) {
                val accountUuid = uuids.next()
                val account = Account(this, accountUuid)
                addAccount(account)
            }
        }
        val account = newAccount
        // The collections were just rebuilt from stored uuids only, so a pending account has to be
        // added back here or it would drop out of the registry.
        if (account != null && account.accountNumber == -1) {
            addAccount(account)
            newAccount = null
        }
    }

    /**
     * Returns all accounts in the order they were added.
     */
    val accounts: Array<Account>
        get() {
            ensureAccountsLoaded()
            // Returns a copy, so later additions or removals don't show in an array already handed
            // out.
            return accountsInOrder!!.toTypedArray()
        }

    private fun addAccount(account: Account) {
        accountsInOrder!!.add(account)
        // A repeated uuid replaces the map entry, while the set keeps an account that is already
        // equal to one in it.
        accountsMap!![account.uuid] = account
    }

    val availableAccounts: Collection<Account>
        @Synchronized
        get() {
            // Skips accounts whose deletion has started and keeps the order of accounts.
            val availableAccounts = ArrayList<Account>(accountsMap!!.size)
            for (account in accounts) {
                if (!account.isInDeleteProcess()) {
                    availableAccounts.add(account)
                }
            }
            return availableAccounts
        }

    @Synchronized
    fun getAccount(uuid: String?): Account? {
        ensureAccountsLoaded()

        // A null or unknown uuid gives null after a warning log.
        val result = accountsMap!![uuid]
        if (result == null) {
            Timber.w("no account with uuid \"" + uuid + "\"")
        }
        return result
    }

    @Synchronized
    fun getAccount(accountId: Long): Account? {
        var account: Account? = null
        // An id of -100 is never looked up and gives null; other ids are matched only among
        // available accounts, and the first match wins.
        if (accountId != -100L) {
            ensureAccountsLoaded()
            account = availableAccounts.firstOrNull { it.id == accountId }
        }
        return account
    }

    @Synchronized
    fun getAccountByName(userName: String?, currentAccount: Account?): Account? {
        // Returns the current account without scanning when its username already matches.
        return if (!hasSameUsername(currentAccount, userName)) {
            getAccountByName(userName)
        } else currentAccount
    }

    @Synchronized
    fun getAccountByName(userName: String?): Account? {
        var result: Account? = null

        for (account in availableAccounts) {
            if (hasSameUsername(account, userName)) {
                result = account
                break
            }
        }
        return result
    }

    /**
     * Returns the Account matching given Android account.
     *
     * @param account Never `null`.
     *
     * @return `null` if no such match exists.
     */
    @Synchronized
    fun getAccountByAndroidAccount(account: android.accounts.Account): Account? {
        // Compares against the Android account each stored account builds through
        // getShallowAndroidAccount and returns the first equal one.
        for (otherAccount in availableAccounts) {
            if (account == otherAccount.getShallowAndroidAccount(context)) {
                return otherAccount
            }
        }
        return null
    }

    /**
     * Creates a new Account, keeps it as the pending new account and adds it to the known accounts.
     *
     * @return The new [Account] object.
     */
    @Synchronized
    fun newAccount(): Account {
        val newAccount = Account()
        this.newAccount = newAccount
        // Recording it as pending before adding it means a reload keeps it while its accountNumber
        // is still -1.
        addNewAccount(newAccount)
        return this.newAccount as Account
    }

    @Synchronized
    fun addNewAccount(newCreatedAccount: Account) {
        ensureAccountsLoaded()
        addAccount(newCreatedAccount)
    }

    /**
     * Only for newly created accounts which are not persistent.
     */
    @Synchronized
    fun deletePendingNewAccount(account: Account) {
        // Only the in-memory collections change; nothing is removed from storage here.
        accountsMap?.remove(account.uuid)
        accountsInOrder?.remove(account)
        if (account == newAccount) {
            this.newAccount = null
        }
    }

    @Synchronized
    fun deleteAccount(account: Account) {
        accountsMap?.remove(account.uuid)
        accountsInOrder?.remove(account)

        // The account's notification is cancelled using its accountNumber as the notification id.
        val notificationManger = context.getSystemService(Context.NOTIFICATION_SERVICE)
        val notificationManager = notificationManger as NotificationManager?
        notificationManager!!.cancel(account.accountNumber)

        // The default is cleared only when it pointed at this account; defaultAccount then falls
        // back to the first available account.
        if (account.uuid == preferences.getString(DEFAULT_ACCOUNT_UUID_KEY, null)) {
            preferences.edit().remove(DEFAULT_ACCOUNT_UUID_KEY).apply()
        }
        // Runs after the map removal, so its size check counts the remaining accounts.
        resetLastUsedAccountId(account)

        val deleteHandler = ComponentProvider.getApplicationComponent().mailApplication
            .modulesManager
        deleteHandler!!.deleteAccount(account)

        // Called after the collections and settings are updated; it receives this Preferences.
        account.delete(context, this)
        if (account == newAccount) {
            this.newAccount = null
        }
    }

    private fun resetLastUsedAccountId(account: Account) {
        val lastUsedAccountId = preferences.getLong(
            LAST_USED_ACCOUNT_ID_KEY,
            0L
        )
        // A stored -100 is removed only when fewer than two accounts remain. Any other stored id
        // is removed only when it equals this account's id: with 7 stored, deleting id 7 removes
        // it, while deleting id 3 keeps it.
        if (lastUsedAccountId == -100L) {
            if (accountsMap!!.size < 2) {
                preferences.edit()
                    .remove(LAST_USED_ACCOUNT_ID_KEY)
                    .apply()
            }
        } else if (account.id == lastUsedAccountId) {
            preferences.edit()
                .remove(LAST_USED_ACCOUNT_ID_KEY)
                .apply()
        }
    }

    val defaultAccount: Account?
        @Synchronized
        get() {
        // A missing or stale uuid logs a warning and falls back to the first available account;
        // the result is null when there are none.
        var defaultAccount = getAccount(preferences.getString(DEFAULT_ACCOUNT_UUID_KEY, null))
        if (defaultAccount == null) {
            val accounts = availableAccounts
            if (accounts.isNotEmpty()) {
                defaultAccount = accounts.iterator().next()
            }
        }
        return defaultAccount
    }

    fun setDefaultAccount(account: Account?) {
        val editor = preferences.edit()
        // Only the uuid is stored, and defaultAccount resolves it again on each read.
        editor.putString(DEFAULT_ACCOUNT_UUID_KEY, account!!.uuid).apply()
    }

    fun setLastUsedAccountId(accountId: Long) {
        Timber.d("setLastUsedAccountId %s", accountId)
        getAccount(accountId)

        // Any id is stored as last used; only positive ids also become last entered, so 5 sets
        // both while -100 sets only last used.
        preferences.edit()
            .putLong(LAST_USED_ACCOUNT_ID_KEY, accountId)
            .apply()

        if (accountId > 0) {
            preferences.edit()
                .putLong(LAST_ENTERED_ACCOUNT_ID_KEY, accountId)
                .apply()
        }
    }

    fun getLastUsedAccountId(defaultAccountId: Long): Long {
        // The given default is returned only when no value has been stored.
        return preferences.getLong(LAST_USED_ACCOUNT_ID_KEY, defaultAccountId)
    }

    /**
     * The value is -1 until a positive id has been passed to setLastUsedAccountId.
     */
    val lastEnteredAccountId: Long
        get() = preferences.getLong(LAST_ENTERED_ACCOUNT_ID_KEY, -1L)

    fun removeAccountFromPreferences(accountUuid: String) {
        // Storage removes the entries for that uuid; the in-memory collections are left unchanged.
        storage.removeAllEntriesOfAccountUuid(accountUuid)
    }

    @Synchronized
    fun addAccountForTesting(account: Account) {
        // Adds without ensureAccountsLoaded and relies on init having created the collections.
        addAccount(account)
    }
}

