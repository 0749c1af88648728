/*
 * Keeps the navigation drawer's account list and selected account id. Construction registers a
 * folder content observer with this view model as listener, so each change triggers
 * loadAccountList(), which maps the repo's display accounts on the background dispatcher and posts
 * them to accountListLiveData; onCleared() unregisters the observer.
 */
package com.meltarix.portal.navigationDrawer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.navigationDrawer.data.DrawerAccountRepresentation
import com.meltarix.portal.navigationDrawer.data.toDrawerAccountRepresentation
import com.meltarix.portal.navigationDrawer.repo.DrawerAccountListRepo
import com.meltarix.portal.ui.maillist.viewmodel.ObserverProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch

class DrawerAccountListViewModel(
    observerProvider: ObserverProvider,
    private val backgroundDispatcher: CoroutineContext,
    private val preferences: Preferences,
    private val drawerAccountListRepo: DrawerAccountListRepo
) : ViewModel(), DrawerAccountListChangeListener {

    private val drawerAccountListContentObserver = observerProvider.provideDrawerAccountListObserver(this).apply {
        register()
    }
    /**
     * Starts from the last used account id, with -1 passed as the fallback argument.
     */
    var selectedAccountId = preferences.getLastUsedAccountId(-1)
    val accountListLiveData = MutableLiveData<List<DrawerAccountRepresentation>>()

    /**
     * Looked up from preferences on every read, so it follows later assignments to
     * selectedAccountId.
     */
    val selectedAccount: Account?
        get() = preferences.getAccount(selectedAccountId)

    override fun onChanged() {
        loadAccountList()
    }

    fun loadAccountList() {
        viewModelScope.launch(backgroundDispatcher) {
            val drawerAccountRepresentationList = drawerAccountListRepo.getDisplayAccounts()
                .map { it.toDrawerAccountRepresentation() }
            // postValue is needed because this coroutine runs off the main thread.
            accountListLiveData.postValue(drawerAccountRepresentationList)
        }
    }

    override fun onCleared() {
        drawerAccountListContentObserver.unregister()
    }
}
