/*
 * Backs the lock screen: loads the default account's name for the subtitle and removes every
 * account on logout. Both run off the main thread and post their results to LiveData.
 */
package com.meltarix.portal.ui.pinlock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.cleaning.AccountRemover
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class LockScreenViewModel(
    private val backgroundDispatcher: CoroutineContext,
    private val accountRemover: AccountRemover,
    private val preferences: Preferences,
    val screenPinLockManager: PinLockManager,
) : ViewModel() {

    val userNameLiveData = MutableLiveData<String>()
    val deleteAccountSuccessLiveData = MutableLiveData<Boolean>()

    /**
     * Asynchronously updates [userNameLiveData]
     */
    fun loadUserName() {
        viewModelScope.launch(backgroundDispatcher) {
            val defaultAccount = preferences.defaultAccount

            // With no default account nothing is posted and the observer never fires.
            if (defaultAccount != null) userNameLiveData.postValue(defaultAccount.name)
        }
    }

    /**
     * Asynchronously deletes all accounts by using the common [accountRemover], updates [deleteAccountSuccessLiveData] after every deleted account
     */
    fun deleteAllAccounts() {
        viewModelScope.launch(backgroundDispatcher) {
            try {
                preferences.availableAccounts.forEach { account ->
                    accountRemover.removeAccount(
                        account.uuid
                    )
                    // Posted inside the loop, once per removed account; with no accounts nothing
                    // is posted.
                    deleteAccountSuccessLiveData.postValue(true)
                }
            } catch (e: Exception) {
                // Any exception ends the loop and posts false; accounts removed before it stay
                // removed.
                deleteAccountSuccessLiveData.postValue(false)
            }
        }
    }
}
