/*
 * Feeds the one-inbox navigation drawer its folder list. Each load runs on the background
 * dispatcher. It fetches the current account's one-inbox folders from the repo and keeps eight
 * rows unless show-all is on. It then converts them to drawer representations and posts them to
 * folderListLiveData. The folder observer, setting selectedFolderId, and the show-all and collapse
 * toggles all start a reload. Account id and teaser visibility are kept in the SavedStateHandle,
 * and show-all is kept in shared preferences.
 */
package com.meltarix.portal.oneinbox.navigationDrawer

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.manager.UpsellingConfigBlock
import com.meltarix.portal.navigationDrawer.NavigationDrawerFolderTypeConverter
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerFolderRepresentation
import com.meltarix.portal.navigationDrawer.repo.NavigationDrawerRepo
import com.meltarix.portal.service.PersistentCommandEnqueuer
import com.meltarix.portal.ui.folder.FolderDeletedListener
import com.meltarix.portal.ui.folder.FolderObserver
import com.meltarix.portal.ui.folder.FoldersChangedListener
import com.meltarix.portal.ui.maillist.viewmodel.ObserverProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class NavigationDrawerOneInboxViewModel constructor(
        private val savedStateBundle: SavedStateHandle,
        observerProvider: ObserverProvider,
        private val backgroundDispatcher: CoroutineContext,
        private val navigationDrawerRepo: NavigationDrawerRepo,
        private val upSellingConfigBlock: UpsellingConfigBlock,
        private val accountPreferences: Preferences,
        private val sharedPreferences: SharedPreferences,
        private val commandEnquirer: PersistentCommandEnqueuer
) : ViewModel(), FoldersChangedListener, FolderDeletedListener {

    private val folderObserver: FolderObserver = observerProvider.provideFolderObserver(this, this)

    val folderListLiveData = MutableLiveData<List<NavigationDrawerFolderRepresentation>>()

    /**
     * Starts from the saved state, or -1 when absent. The setter does not write back to the saved
     * state; it only reloads.
     */
    var selectedFolderId: Long = savedStateBundle.get(FOLDER_ID_KEY) ?: -1L
        set(value) {
            field = value
            getAllNavigationDrawerData()
        }

    /**
     * Placed after folderObserver and selectedFolderId, because Kotlin runs initializers in
     * textual order and both must exist before register and the first load.
     */
    init {
        folderObserver.register()
        getAllNavigationDrawerData()
    }

    var isTeaserVisible: Boolean
        get() = savedStateBundle.get<Boolean>(TEASER_VISIBILITY_KEY) ?: false
        private set(value) = savedStateBundle.set(TEASER_VISIBILITY_KEY, value)

    var isShowingAllFolders: Boolean
        get() = sharedPreferences.getBoolean(SHOW_ALL_KEY, false)
        set(value) = sharedPreferences.edit().putBoolean(SHOW_ALL_KEY, value).apply()

    /**
     * Throws when the handle lacks ACCOUNT_ID_KEY, so account, isUnifiedAccountId and every folder
     * load depend on that key being present.
     */
    var accountId: Long
        get() = savedStateBundle.get(ACCOUNT_ID_KEY)
                ?: throw IllegalArgumentException("Account should not be null")

        private set(value) = savedStateBundle.set(ACCOUNT_ID_KEY, value)

    // -100 is the id of the unified account
    val isUnifiedAccountId: Boolean
        get() = (accountId) == -100L

    /**
     * Looked up again on each access, and null for an unknown id.
     */
    val account: Account?
        get() = accountPreferences.getAccount(accountId)

    val isSmartInboxFoldersCollapsed: Boolean
        get() = account?.isSmartInboxFoldersCollapsed() ?: false

    override fun onCleared() {
        super.onCleared()
        folderObserver.unregister()
    }

    override fun onFoldersChanged() {
        getAllNavigationDrawerData()
    }

    override fun onFolderDeleted() {
        getAllFolders()
    }

    /**
     * Only enqueues a folder-listing command for the account; it does not reload
     * folderListLiveData itself.
     */
    fun updateFoldersData() {
        viewModelScope.launch(backgroundDispatcher) {
            commandEnquirer.listFolders(accountId, true)
        }
    }

    fun switchSeeAllFolders() {
        isShowingAllFolders = !isShowingAllFolders
        getAllFolders()
    }

    /**
     * With no account, the flag is not toggled, and the reload also does nothing because
     * getAllFolders returns early.
     */
    fun switchCollapseVirtualFolders() {
        account?.run {
            isSmartInboxFoldersCollapsed = !isSmartInboxFoldersCollapsed
        }
        getAllFolders()
    }

    /**
     * Writes the saved state only when the id differs. Unlike selectedFolderId, it starts no
     * reload.
     */
    fun updateAfterAccountChange(newAccountId: Long) {
        if (accountId != newAccountId) {
            accountId = newAccountId
        }
    }

    fun getUpSellingLinkUrl(defaultUrlString: String): String {
        return upSellingConfigBlock.getUpsellingUrl(defaultUrlString) ?: defaultUrlString
    }

    fun shouldShowFolderActions(): Boolean {
        return account != null
    }

    /**
     * Searches only the last posted list. It returns null before the first load finishes, and also
     * for a folder past the eighth row while show-all is off.
     */
    fun getFolderIdFor(folderType: Int): Long? {
        return folderListLiveData.value?.firstOrNull { it.folderType == folderType }?.folderId
    }

    fun getFolderTypeFor(folderId: Long): Int? {
        return folderListLiveData.value?.firstOrNull { it.folderId == folderId }?.folderType
    }

    private fun getAllNavigationDrawerData() {
        getAllFolders()
    }

    private fun getAllFolders() {
        viewModelScope.launch(backgroundDispatcher) {
            // Reads account once into a local value, so the id stays fixed for the whole load. A
            // null account ends the coroutine without posting.
            val account = account ?: return@launch
            val allFolders = navigationDrawerRepo.getOneInboxFolders(account.id)
            // Example: with 12 folders and show-all off, the first 8 remain; with 5 folders, take
            // returns all 5.
            val selectedFolders = if (isShowingAllFolders) {
                allFolders
            } else allFolders.take(MAX_COLLAPSED_VISIBLE_ROWS)

            val folderList = ArrayList<NavigationDrawerFolderRepresentation>(selectedFolders.size)

            selectedFolders.forEach { folderEntity ->
                folderList.add(NavigationDrawerFolderTypeConverter.getOneInboxFolderRepresentation(folderEntity))
            }
            // Uses postValue because this runs off the main thread; posts made in quick succession
            // may merge, so observers see only the latest list.
            folderListLiveData.postValue(folderList)
        }
    }

    companion object {
        private const val MAX_COLLAPSED_VISIBLE_ROWS = 8
        private const val TEASER_VISIBILITY_KEY = "NavigationDrawerFragment.TeaserVisibility"
        private const val SHOW_ALL_KEY = "NavigationDrawerFragment.ShowAll"
        const val ACCOUNT_ID_KEY = "NavigationDrawerFragment.AccountId"
        const val FOLDER_ID_KEY = "NavigationDrawerFragment.FolderId"
    }
}
