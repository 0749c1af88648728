/*
 * Keeps an in-memory, insertion-ordered set of the host's cloud-capable accounts and tracks which
 * one is selected, which is the default and which receives autobackup. It persists those three ids
 * in a private SharedPreferences file. At construction it restores the stored selected and
 * autobackup ids, then builds one OnlineStorageAccount per host account with the CLOUD capability.
 * Host callbacks for added, deleted and selected accounts update the map and the selection, then
 * post sticky EventBus events; deletion also starts a background cleanup command. Most reads and
 * writes of the map and the selection are synchronized on the manager instance.
 */
package com.meltarix.portal.android.onlinestorage.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountEvents
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.onlinestorage.account.events.AccountAddedEvent
import com.meltarix.portal.android.onlinestorage.account.events.AccountRemovedEvent
import com.meltarix.portal.android.onlinestorage.account.events.AccountSelectedEvent
import com.meltarix.portal.android.onlinestorage.config.PreferencesToRxJavaConverter
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.ModuleSharedPrefsRegistry

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.LinkedHashMap

import okhttp3.OkHttpClient

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class OnlineStorageAccountManager(
    private val context: Context, private val hostApi: HostApi,
    private val trafficControlConfig: TrafficControlConfig, private val okHttpClient: OkHttpClient
) : AccountEvents {
    private val preferencesToRxJavaConverter = PreferencesToRxJavaConverter()
    /**
     * The LinkedHashMap keeps insertion order, so the first-account fallbacks in
     * getSelectedAccount and getDefaultAccount pick the earliest added account.
     */
    private val accountMap: MutableMap<AccountId, OnlineStorageAccount> =
        Collections.synchronizedMap(LinkedHashMap())
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(ACCOUNT_MANAGER_PREFERENCES, Context.MODE_PRIVATE)
    }
    /**
     * After construction only setSelectedAccount writes this field, which keeps it and the stored
     * preference in step.
     */
    private var _selectedAccountId: AccountId? = null

    var autobackupAccountId: AccountId? = null
        private set

    /**
     * Reading this can have a side effect: with no id set and at least one account present,
     * getSelectedAccount picks the first account and persists it.
     */
    val selectedAccountId: AccountId?
        @Synchronized get() {
            if (_selectedAccountId == null) {
                getSelectedAccount()
            }
            return _selectedAccountId
        }

    val accountsCount: Int @Synchronized get() = accountMap.size

    /**
     * The stored ids are restored before any account is built, and nothing checks that they still
     * match a host account. With a stale selected id, getSelectedAccount returns null instead of
     * falling back.
     */
    init {
        // read previous selected account id from Shared Preferences
        if (preferences.contains(PREFERENCE_SELECTED_ACCOUNT_ID)) {
            val accountIdString = preferences.getString(PREFERENCE_SELECTED_ACCOUNT_ID, null)
            if (!StringUtils.isEmpty(accountIdString)) {
                _selectedAccountId = AccountId.from(accountIdString!!)
            }
        }

        if (preferences.contains(PREFERENCE_AUTOBACKUP_ACCOUNT_ID)) {
            val accountIdString = preferences.getString(PREFERENCE_AUTOBACKUP_ACCOUNT_ID, null)
            if (!StringUtils.isEmpty(accountIdString)) {
                autobackupAccountId = AccountId.from(accountIdString!!)
            }
        }

        // create the list of previous accounts
        for (hostAccount in hostApi.accountsList) {
            // Accounts without the CLOUD capability are ignored here and in the add, delete and
            // select callbacks.
            if (hostAccount.capabilities.contains(Capability.CLOUD)) {
                addAccount(hostAccount)
            }
        }
    }

    @Synchronized
    fun getSelectedAccount(): OnlineStorageAccount? {
        // Example: with accounts A then B in the map and no selection, this returns A and stores A
        // as selected. With a selected id that is missing from the map, it returns null.
        return when {
            _selectedAccountId != null -> accountMap[_selectedAccountId]
            accountMap.isNotEmpty() -> {
                val account = accountMap.values.iterator().next()
                setSelectedAccount(account.accountId)
                accountMap[account.accountId]
            }
            else -> null
        }
    }

    // The callers read the accounts both as properties and through getters; these aliases keep
    // one declaration of each while both forms resolve.
    val selectedAccount: OnlineStorageAccount?
        @JvmName("selectedAccountAlias") get() = getSelectedAccount()

    val autobackupAccount: OnlineStorageAccount?
        @JvmName("autobackupAccountAlias") get() = getAutobackupAccount()

    @JvmName("selectedAccountIdAlias")
    fun getSelectedAccountId(): AccountId? = selectedAccountId

    @JvmName("autobackupAccountIdAlias")
    fun getAutobackupAccountId(): AccountId? = autobackupAccountId

    @JvmName("listOfAccountsAlias")
    fun getListOfAccounts(): List<OnlineStorageAccount> = listOfAccounts

    @Synchronized
    fun getAutobackupAccount(): OnlineStorageAccount? {
        return autobackupAccountId?.let { accountMap[it] }
    }

    /** A snapshot: callers iterate it while accounts may be added or removed. */
    @get:Synchronized
    val listOfAccounts: List<OnlineStorageAccount>
        get() = accountMap.values.toList()

    /**
     * Resolves the stored default id. If that id is missing, empty or no longer in the map, the
     * first account becomes the default and is saved. The result is null only when there are no
     * accounts.
     */
    @Synchronized
    fun getDefaultAccount(): OnlineStorageAccount? {
        var defaultAccount: OnlineStorageAccount? = null

        val defaultAccountString = preferences.getString(PREFERENCE_DEFAULT_ACCOUNT_ID,
            null)
        if (!StringUtils.isEmpty(defaultAccountString)) {
            val accountId = AccountId.from(defaultAccountString!!)
            defaultAccount = getAccount(accountId)
        }

        if (defaultAccount == null) {
            // The local shadows the property and holds one snapshot, so the emptiness check and
            // the first element come from the same copy.
            val listOfAccounts = listOfAccounts
            if (listOfAccounts.isNotEmpty()) {
                defaultAccount = listOfAccounts.iterator().next()
                setDefaultAccount(defaultAccount)
            }
        }

        return defaultAccount
    }

    @Synchronized
    fun getAccount(accountId: AccountId?): OnlineStorageAccount? =
        accountId?.let { accountMap[it] }

    /**
     * Reselecting the current id only logs, so no duplicate event or tracking call is made. The id
     * is not checked against the map, so the posted event can carry a null account.
     */
    @Synchronized
    fun selectAccount(accountId: AccountId) {
        if (accountId != _selectedAccountId) {
            setSelectedAccount(accountId)
            EventBus.getDefault().postSticky(AccountSelectedEvent(getSelectedAccount()))

            val applicationComponent = ComponentProvider.getApplicationComponent()
            applicationComponent.tracker.callTracker(TrackerSection.ACTION_ACCOUNT_SWITCH)
        } else {
            Timber.d("Account is already selected")
        }
    }

    @SuppressLint("CommitPrefEdits", "ApplySharedPref")
    @Synchronized
    private fun setDefaultAccount(account: OnlineStorageAccount) {
        // commit() writes synchronously, unlike the apply() calls used for the other keys.
        preferences.edit().putString(PREFERENCE_DEFAULT_ACCOUNT_ID, account.accountId.value).commit()
    }

    /**
     * This method is not synchronized, and the id is not checked against the map. Subscribers of
     * observeAutobackupAccountChanges see the change through the stored preference.
     */
    fun toggleAutobackupForAccount(accountId: AccountId?) {
        autobackupAccountId = accountId

        if (accountId != null) {
            preferences.edit().putString(PREFERENCE_AUTOBACKUP_ACCOUNT_ID, accountId.value).apply()
        } else {
            preferences.edit().remove(PREFERENCE_AUTOBACKUP_ACCOUNT_ID).apply()
        }
    }

    /**
     * A missing or empty stored value maps to AccountId.EMPTY rather than null, because RxJava 2
     * streams cannot emit null.
     */
    fun observeAutobackupAccountChanges(): Flowable<AccountId> {
        return preferencesToRxJavaConverter
            .observeString(preferences, PREFERENCE_AUTOBACKUP_ACCOUNT_ID, "")
            .map { accountIdStr: String -> if (!StringUtils.isEmpty(accountIdStr)) AccountId(accountIdStr) else AccountId.EMPTY }
    }

    @SuppressLint("CommitPrefEdits")
    @Synchronized
    fun performAccountDeletion(account: OnlineStorageAccount) {
        // Removal happens first so that the emptiness check below sees only the remaining
        // accounts. The autobackup id is left as it is.
        accountMap.remove(account.accountId)

        // if last account or removed account is the currently selected account, set the selected account to null
        if (accountMap.isEmpty() || account.accountId == _selectedAccountId) {
            setSelectedAccount(null)
        }

        // The account's own delete runs on the calling thread while the manager lock is held.
        account.delete()
        EventBus.getDefault().postSticky(AccountRemovedEvent(account))
    }

    @Synchronized
    override fun onAccountDeleted(hostAccount: HostAccount) {
        if (hostAccount.capabilities.contains(Capability.CLOUD)) {
            val accountId = AccountId(hostAccount.uuid)
            val account = accountMap[accountId]
            if (account != null) {
                performAccountDeletion(account)
                // The last-account flag is computed after removal, so it is true exactly when the
                // deleted account was the only one left.
                preformCleanup(account, accountMap.isEmpty())
            }
        }
    }

    @SuppressLint("CheckResult")
    fun preformCleanup(account: OnlineStorageAccount, isLastAccount: Boolean) {
        // The returned Disposable is discarded. The command runs on the io scheduler, the module
        // data cleaner runs only after a successful deletion of the last account, and any error is
        // reported as a handled crash.
        Completable.fromAction { DeleteAccountCommand(account).doCommand() }
                .subscribeOn(Schedulers.io())
                .doOnComplete({
                    if (isLastAccount) {
                        ComponentProvider.getApplicationComponent().moduleDataCleaner.clean()
                    }
                })
                .subscribe({ Timber.v("Successfully deleted account") }, { e ->
                    CrashInfo.submitHandledCrash(e, "Error deleting account")
                })
    }

    /**
     * This method is not synchronized, but the calls it makes are. A new account always becomes
     * selected, even when another one was already selected. Only AccountAddedEvent is posted, not
     * AccountSelectedEvent.
     */
    override fun onAccountAdded(hostAccount: HostAccount) {
        if (hostAccount.capabilities.contains(Capability.CLOUD)) {
            // add the newly added account and make it active
            val accountId = addAccount(hostAccount)
            setSelectedAccount(accountId)
            // User info and system folders are requested before the event is posted.
            getAccount(accountId)!!.smartDriveCommunicator.downloadUserInfosAndSystemFolders()
            EventBus.getDefault().postSticky(AccountAddedEvent(getSelectedAccount()))
        }
    }

    @Synchronized
    fun addAccount(hostAccount: HostAccount): AccountId {
        val accountId = AccountId(hostAccount.uuid)

        // Create the account meta data object
        val account = OnlineStorageAccount(context, accountId, hostAccount,
            SmartDriveCommunicatorProvider(trafficControlConfig, hostApi.moduleAccountEvents, okHttpClient,
                context, accountId, hostAccount))

        // An existing uuid replaces the stored account; the LinkedHashMap keeps the entry in its
        // original position.
        accountMap[accountId] = account

        return accountId
    }

    /**
     * This method posts no event, so each caller decides whether listeners should hear about the
     * change.
     */
    @Synchronized
    private fun setSelectedAccount(accountId: AccountId?) {
        // write selected account to preferences, or remove if selected account is to be set to null
        _selectedAccountId = accountId
        if (accountId != null) {
            preferences.edit().putString(PREFERENCE_SELECTED_ACCOUNT_ID, _selectedAccountId!!.value).apply()
        } else {
            preferences.edit().remove(PREFERENCE_SELECTED_ACCOUNT_ID).apply()
        }
    }

    @Synchronized
    override fun onAccountSelected(hostAccount: HostAccount?) {
        if (hostAccount != null) {
            if (hostAccount.capabilities.contains(Capability.CLOUD)) {
                // The host uuid is mapped to the local account, and selectAccount suppresses
                // repeated selections.
                val account = accountMap[AccountId(hostAccount.uuid)]
                selectAccount(account!!.accountId)
            }
        }
    }

    /**
     * Token refreshes need no action from this manager.
     */
    override fun onTokenRefreshed(hostAccount: HostAccount) = Unit

    companion object {
        /**
         * The preferences file name comes from the module registry, which keeps it separate from
         * the other module preference files.
         */
        private val ACCOUNT_MANAGER_PREFERENCES = ModuleSharedPrefsRegistry.ONLINE_STORAGE_ACCOUNT_MANAGER.preferenceName

        const val PREFERENCE_DEFAULT_ACCOUNT_ID = "defaultAccountId"
        private const val PREFERENCE_AUTOBACKUP_ACCOUNT_ID = "autobackupAccount"

        const val PREFERENCE_SELECTED_ACCOUNT_ID = "selectedAccount"
    }
}
