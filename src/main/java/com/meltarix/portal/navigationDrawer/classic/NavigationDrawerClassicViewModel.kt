/*
 * Backs a classic navigation drawer by loading one account's folders on a background dispatcher
 * and publishing them through two LiveData lists: one for ordinary folders and one for smart inbox
 * category folders. The account id and teaser flag live in the SavedStateHandle, and the show-all
 * toggle is kept in SharedPreferences. A FolderObserver is registered during construction and
 * unregistered in onCleared. Its callbacks reload the drawer: a change reloads both lists, and a
 * deletion reloads only the ordinary list. The toggle methods flip their stored flag first and
 * then repost only the list that flag affects.
 */
package com.meltarix.portal.navigationDrawer.classic

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.manager.SmartInboxNavDrawerEntriesVisibility
import com.meltarix.portal.manager.SmartInboxNavDrawerEntryState
import com.meltarix.portal.manager.SmartInboxNavDrawerVisibilityHelper
import com.meltarix.portal.manager.UpsellingConfigBlock
import com.meltarix.portal.navigationDrawer.NavigationDrawerFolderTypeConverter
import com.meltarix.portal.navigationDrawer.data.DrawerFolder
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerNonVirtualFolderRepresentation
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerVirtualFolderRepresentation
import com.meltarix.portal.navigationDrawer.repo.NavigationDrawerRepo
import com.meltarix.portal.service.PersistentCommandEnqueuer
import com.meltarix.portal.ui.folder.FolderDeletedListener
import com.meltarix.portal.ui.folder.FolderObserver
import com.meltarix.portal.ui.folder.FoldersChangedListener
import com.meltarix.portal.ui.maillist.viewmodel.ObserverProvider
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class NavigationDrawerClassicViewModel(
    private val savedStateBundle: SavedStateHandle,
    observerProvider: ObserverProvider,
    private val smartInboxPermissionStore: SmartInboxPermissionStore,
    private val backgroundDispatcher: CoroutineContext,
    private val navigationDrawerRepo: NavigationDrawerRepo,
    private val featureManager: FeatureManager,
    private val upSellingConfigBlock: UpsellingConfigBlock,
    private val accountPreferences: Preferences,
    private val sharedPreferences: SharedPreferences,
    private val commandEnquirer: PersistentCommandEnqueuer
): ViewModel(), FoldersChangedListener, FolderDeletedListener {

    val normalFolderListLiveData = MutableLiveData<List<NavigationDrawerNonVirtualFolderRepresentation>>()
    val smartInboxFolderListLiveData = MutableLiveData<List<NavigationDrawerVirtualFolderRepresentation>>()

    /**
     * Starts from the saved state and falls back to -1 when no folder id was stored. Every
     * assignment reloads both lists, even when the value is unchanged.
     */
    var selectedFolderId: Long = savedStateBundle.get<Long>("NavigationDrawerFragment.FolderId") ?: -1
        set(value) {
            field = value
            getAllNavigationDrawerData()
        }

    /**
     * Written only by postVirtualFolders, so it reflects the most recent smart inbox load. It
     * reads false until a load has finished.
     */
    var isTeaserVisible: Boolean
        get() = savedStateBundle.get<Boolean>(TEASER_VISIBILITY_KEY) ?: false
        private set(value) {
            savedStateBundle[TEASER_VISIBILITY_KEY] = value
        }

    /**
     * Defaults to false, so the drawer starts collapsed to MAX_COLLAPSED_VISIBLE_ROWS. The write
     * uses apply(), which persists the value asynchronously.
     */
    var isShowingAllFolders: Boolean
        get() = sharedPreferences.getBoolean(SHOW_ALL_KEY, false)
        set(value) {
            sharedPreferences.edit().putBoolean(SHOW_ALL_KEY, value).apply()
        }

    /**
     * Any read before an account id has been stored throws IllegalArgumentException. Every loader
     * and the account property read this value.
     */
    var accountId: Long
        get() = savedStateBundle.get<Long>("NavigationDrawerFragment.AccountId") ?: throw IllegalArgumentException("Account should not be null")
        private set(value) {
            savedStateBundle["NavigationDrawerFragment.AccountId"] = value
        }

    // -100 is the id of the unified inbox account
    val isUnifiedAccountId: Boolean
        get() = accountId == -100L

    /**
     * The view model is passed as both the folders-changed listener and the folder-deleted
     * listener. This initializer runs before the init block, so the observer is registered before
     * the first load.
     */
    private val folderObserver: FolderObserver =
        observerProvider.provideFolderObserver(this, this).also {
            it.register()
        }

    /**
     * Both LiveData properties are declared above this block, so they already exist when the first
     * load posts to them.
     */
    init {
        getAllNavigationDrawerData()
    }

    override fun onCleared() {
        super.onCleared()
        folderObserver.unregister()
    }

    override fun onFoldersChanged() {
        getAllNavigationDrawerData()
    }

    /**
     * A deletion refreshes only the ordinary folder list; the smart inbox list is left as it is.
     */
    override fun onFolderDeleted() {
       postNonVirtualFolders()
    }

    /**
     * The account is looked up again from the preferences on every access. It is null when no
     * account matches accountId.
     */
    val account: Account?
        get() = accountPreferences.getAccount(accountId)

    val isSmartInboxFoldersCollapsed: Boolean
        get() = account?.isSmartInboxFoldersCollapsed() ?: false

    /**
     * The command is enqueued inside a coroutine on the background dispatcher.
     */
    fun updateFoldersData() {
        viewModelScope.launch(backgroundDispatcher) {
            commandEnquirer.listFolders(accountId, true)
        }
    }

    /**
     * Worked example: with 10 folders and the toggle off, the list shows 4 rows; after switching,
     * it shows all 10.
     */
    fun switchSeeAllFolders() {
        isShowingAllFolders = !isShowingAllFolders
        postNonVirtualFolders()
    }

    /**
     * When no account exists, no flag changes, but the repost still clears the smart inbox list
     * and hides the teaser.
     */
    fun switchCollapseVirtualFolders() {
        account?.also {
            it.setSmartInboxFoldersCollapsed(!it.isSmartInboxFoldersCollapsed())
        }
        postVirtualFolders()
    }

    /**
     * Only stores the new id. It does not reload the lists; that happens through selectedFolderId
     * or the folder observer.
     */
    fun updateAfterAccountChange(newAccountId: Long) {
        if (accountId != newAccountId) {
            accountId = newAccountId
        }
    }

    /**
     * Uses the configured upselling URL when there is one, and otherwise returns the given
     * default.
     */
    fun getUpSellingLinkUrl(defaultUrlString: String): String = upSellingConfigBlock.getUpsellingUrl(defaultUrlString) ?: defaultUrlString

    fun shouldShowFolderActions(): Boolean = account != null

    /**
     * Searches whatever list was last posted and returns the first match. The result is null
     * before any post or when nothing matches.
     */
    fun getFolderIdFor(folderType: Int): Long? =
        smartInboxFolderListLiveData.value?.find { it.folderType == folderType }?.folderId

    fun getNormalFolderTypeFor(folderId: Long): Int? =
        normalFolderListLiveData.value?.find { it.folderId == folderId }?.folderType

    fun getSmartInboxFolderTypeFor(folderId: Long): Int? =
        smartInboxFolderListLiveData.value?.find { it.folderId == folderId }?.folderType

    private fun getAllNavigationDrawerData() {
        postNonVirtualFolders()
        postVirtualFolders()
    }

    /**
     * When the account exists, the visibility helper decides three things: whether the teaser
     * shows, whether the smart inbox section shows, and which categories show. A hidden section
     * posts an empty list. A missing account resets the teaser and posts an empty list.
     */
    private fun postVirtualFolders() {
        viewModelScope.launch(backgroundDispatcher) {
            account?.also { account ->
                val shouldShowOnBoardingWizard = smartInboxPermissionStore.shouldShowSmartInboxOnBoardingWizard(account.uuid)
                val nativeVisibility =
                    SmartInboxNavDrawerVisibilityHelper(
                        featureManager,
                        account,
                        shouldShowOnBoardingWizard
                    ).getVisibility()

                isTeaserVisible = nativeVisibility.isTeaserVisible

                val smartInboxFoldersList =
                    if (nativeVisibility.isSmartInboxSectionVisible) {
                        navigationDrawerRepo.getSmartInboxFolders(account.id)
                            .filter { isCategoryVisible(it, nativeVisibility) }
                            .map { NavigationDrawerFolderTypeConverter.getVirtualFolderRepresentation(it) }
                    } else {
                        listOf()
                    }

                smartInboxFolderListLiveData.postValue(smartInboxFoldersList)
            } ?: run {
                isTeaserVisible = false
                smartInboxFolderListLiveData.postValue(listOf())
            }
        }

    }

    /**
     * Only types 12, 10, 11 and 14 can pass, and each needs its own category state to be VISIBLE.
     * For example, a type 10 folder appears only when newsletterCategoryState is VISIBLE, and any
     * other type, such as 13, is always dropped.
     */
    private fun isCategoryVisible(
        drawerFolder: DrawerFolder,
        smartInboxVisibility: SmartInboxNavDrawerEntriesVisibility
    ) = when (drawerFolder.type) {
            12 ->
                smartInboxVisibility.generalCategoryState == SmartInboxNavDrawerEntryState.VISIBLE

            10 ->
                smartInboxVisibility.newsletterCategoryState == SmartInboxNavDrawerEntryState.VISIBLE

            11 ->
                smartInboxVisibility.ordersCategoryState == SmartInboxNavDrawerEntryState.VISIBLE

            14 ->
                smartInboxVisibility.socialMediaCategoryState == SmartInboxNavDrawerEntryState.VISIBLE

            else -> false
        }

    private fun postNonVirtualFolders() {
        viewModelScope.launch(backgroundDispatcher) {
            val nonVirtualFolders = navigationDrawerRepo.getNonSmartInboxFolders(accountId)
            // take keeps the first four folders in the repository's order. When there are fewer
            // than four, it returns all of them.
            val folders = (if (isShowingAllFolders) nonVirtualFolders else nonVirtualFolders.take(MAX_COLLAPSED_VISIBLE_ROWS))
                .map(NavigationDrawerFolderTypeConverter.Companion::getNonVirtualFolderRepresentation)

            // postValue is used because this code runs on the background dispatcher rather than
            // the main thread.
            normalFolderListLiveData.postValue(folders)
        }
    }

    companion object {
        /**
         * This is the number of ordinary folder rows shown while isShowingAllFolders is false.
         */
        private const val MAX_COLLAPSED_VISIBLE_ROWS = 4

        private const val SHOW_ALL_KEY = "NavigationDrawerFragment.ShowAll"
        private const val TEASER_VISIBILITY_KEY = "NavigationDrawerFragment.TeaserVisibility"
    }
}
