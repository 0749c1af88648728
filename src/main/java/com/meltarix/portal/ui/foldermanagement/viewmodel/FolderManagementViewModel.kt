/*
 * Drives a folder-management screen for one account: it loads folder lists from the repository,
 * turns them into display items with icons and allowed actions, and publishes them through
 * LiveData along with progress, success and error events. Setting accountId must come first,
 * because it resolves the account and the sorting flag that loading, subfolder support and the
 * sorting toggle depend on. currentFolder is shared navigation state. loadFolders, loadSubFolders
 * and goToParentFolder move it, createFolder uses it as the parent, and onFoldersChanged reloads
 * it whenever the registered folder observer reports a change. Each mutating operation follows one
 * pattern: emit a progress event, call the repository, report success or a mapped error, then hide
 * progress.
 */
package com.meltarix.portal.ui.foldermanagement.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.commands.mail.rest.FolderQuotaExceededException
import com.meltarix.portal.helper.FolderHelper
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.folder.FolderObserver
import com.meltarix.portal.ui.folder.FoldersChangedListener
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo
import com.meltarix.portal.ui.foldermanagement.MailFolder
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementAction
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementFolderItem
import com.meltarix.portal.ui.foldermanagement.data.ROOT_FOLDER
import com.meltarix.portal.ui.maillist.viewmodel.ObserverProvider
import com.meltarix.portal.ui.utils.FolderListPersister
import com.meltarix.portal.util.viewmodel.Event

import de.web.mobile.android.mail.R

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Implements FoldersChangedListener so that the observer created below can call back into
 * onFoldersChanged.
 */
class FolderManagementViewModel(
    private val folderManagementRepo: FolderManagementRepo,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val folderListPersister: FolderListPersister,
    private val preferences: Preferences,
    private val tracker: Tracker,
    observerProvider: ObserverProvider
) : ViewModel(), FoldersChangedListener {
    /**
     * Resolved from preferences whenever accountId is assigned. It stays null until then, or if no
     * account matches, and a null account turns off subfolder support and sorting changes.
     */
    var account: Account? = null

    /**
     * Written only when a loadFolders coroutine finishes. Until then it is false, and
     * loadSubFolders does nothing.
     */
    var subFoldersSupported = false
    /**
     * Each emission pairs the folder being shown with the items listed inside it. For the top
     * level, the first element is ROOT_FOLDER.
     */
    val folderLiveData =
        MutableLiveData<Pair<FolderManagementFolderItem, List<FolderManagementFolderItem>>>()
    /**
     * Carries the string resource for the running operation. Every operation that emits it also
     * emits hideProgressLiveData afterwards.
     */
    val showProgressLiveData = MutableLiveData<Event<Int>>()
    val hideProgressLiveData = MutableLiveData<Event<Any>>()
    val errorMessageLiveData = MutableLiveData<Event<Int>>()
    val successMessageLiveData = MutableLiveData<Event<Int>>()
    val alphabeticSortingLiveData = MutableLiveData<Boolean>()
    val openExpireDaysBottomSheetEvent = MutableLiveData<Event<FolderManagementFolderItem>>()
    /**
     * goToParentFolder compares this against ROOT_FOLDER to decide whether there is a level above.
     */
    var currentFolder: FolderManagementFolderItem = ROOT_FOLDER

    /**
     * Stays -1 until assigned, and every repository call made before then receives -1 as the
     * account id.
     */
    var accountId: Long = -1
        set(value) {
            field = value
            // Setting the id resolves the account and pushes its sorting flag, so assign it before
            // loading folders or toggling sorting.
            account = preferences.getAccount(value)

            checkSortingOption()
        }

    /**
     * Registered as soon as the view model is built, with this as the listener. onCleared
     * unregisters it.
     */
    private val folderObserver: FolderObserver =
        observerProvider.provideFolderObserver({}, this).apply { register() }

    private fun checkSortingOption() {
        // A missing account reads as sorting disabled.
        alphabeticSortingLiveData.value = account?.isAlphabeticSortingEnabled() ?: false
    }

    /**
     * The default -1 loads the account's top-level folders. Any other id loads that folder's
     * children and makes it currentFolder.
     */
    fun loadFolders(parentFolderId: Long = -1) {
        viewModelScope.launch {
            val subFoldersSupported = hasSubfolderSupport()

            val folder: List<FolderManagementFolderItem>

            if (parentFolderId != -1L) {
                // If the repository has no folder with this id, the header falls back to
                // ROOT_FOLDER, while the list still shows the subfolders of the requested id.
                currentFolder =
                    folderManagementRepo.getFolder(parentFolderId)?.run {
                        FolderManagementFolderItem(
                            id = id,
                            name = name,
                            type = type,
                            isSynced = isSynced,
                            parenFolderId = this.parentFolderId,
                            resourceId = FolderHelper.getFolderIconRes(type),
                            expireDays = expireDays,
                            availableActions = getAllowedActionsByType(type),
                            subfolderCount = subfolderCount
                        )
                    } ?: ROOT_FOLDER

                val subFolders = folderManagementRepo.getSubFolders(parentFolderId = parentFolderId)

                folder = convertToFolderManagementFolder(subFolders)
            } else {
                folder = convertToFolderManagementFolder(folderManagementRepo.getFolders(accountId))
                currentFolder = ROOT_FOLDER
            }

            // Qualified so it writes the property, since the local value of the same name shadows
            // it.
            this@FolderManagementViewModel.subFoldersSupported = subFoldersSupported

            folderLiveData.value =
                Pair(
                    currentFolder,
                    folder
                )
        }
    }

    fun loadSubFolders(folder: FolderManagementFolderItem) {
        // Both checks must pass. For example, a type 2 folder never opens, because its actions
        // lack CAN_HAVE_SUB_FOLDERS.
        if (subFoldersSupported &&
            folder.availableActions.contains(FolderManagementAction.CAN_HAVE_SUB_FOLDERS)
        ) {
            viewModelScope.launch {
                val subFolders = folderManagementRepo.getSubFolders(folder.id)
                val subFolderItems = convertToFolderManagementFolder(subFolders)
                currentFolder = folder
                folderLiveData.value =
                    Pair(
                        currentFolder,
                        subFolderItems
                    )
            }
        }
    }

    fun loadParentFolder(folderIdToEdit: Long) {
        viewModelScope.launch {
            // For an unknown id, nothing loads and no event fires.
            val folder = folderManagementRepo.getFolder(folderIdToEdit) ?: return@launch
            // loadFolders launches its own coroutine and is not awaited, so the event below can be
            // set before the parent's list arrives.
            loadFolders(folder.parentFolderId)

            // Converted the same way as the list items, so the bottom sheet receives the same icon
            // and action set.
            convertToFolderManagementFolder(listOf(folder)).firstOrNull()?.let {
                openExpireDaysBottomSheetEvent.value = Event(it)
            }
        }
    }

    override fun onCleared() {
        folderObserver.unregister()
    }

    fun changeExpireTime(newExpireTime: Int, folderId: Long) {
        viewModelScope.launch {
            try {
                showProgressLiveData.value =
                    Event(R.string.folder_operation_change_expire_time)

                folderManagementRepo.changeExpireTime(newExpireTime, accountId, folderId)
            } catch (commandException: CommandException) {
                Timber.e(commandException, "Changing expire days for folder %s failed", folderId)
                errorMessageLiveData.value =
                    Event(R.string.folder_expire_time_change_failed)
            } finally {
                // The finally block emits hide after a success and after a caught CommandException
                // alike.
                hideProgressLiveData.value = Event(Any())
            }
        }
    }

    fun deleteFolder(folderId: Long) {
        viewModelScope.launch {
            try {
                showProgressLiveData.value =
                    Event(R.string.deletefolder_action)

                folderManagementRepo.deleteFolder(accountId, folderId)

                successMessageLiveData.value =
                    Event(R.string.deletefolder_action_success)
            } catch (commandException: CommandException) {
                Timber.e(commandException, "Deleting folder %s failed", folderId)
                errorMessageLiveData.value =
                    Event(R.string.deletefolder_action_failed)
            } finally {
                hideProgressLiveData.value = Event(Any())
            }
        }
    }

    fun createFolder(folderName: String) {
        viewModelScope.launch {
            try {
                showProgressLiveData.value =
                    Event(R.string.folder_operation_create_folder)

                // The new folder is created under the folder currently shown, using
                // currentFolder.id as the parent.
                folderManagementRepo.createFolder(folderName, accountId, currentFolder.id)

                this@FolderManagementViewModel.successMessageLiveData.value =
                    Event(R.string.created_folder)
            } catch (commandException: CommandException) {
                Timber.e(commandException, "Creating a new folder failed")
                // Quota errors get their own message, and every other CommandException gets the
                // generic one.
                if (commandException is FolderQuotaExceededException) {
                    errorMessageLiveData.value =
                        Event(R.string.cannot_create_folder_quota_exceeded)
                } else {
                    errorMessageLiveData.value =
                        Event(R.string.cannot_create_folder)
                }
            } finally {
                hideProgressLiveData.value = Event(Any())
            }
        }
    }

    fun renameFolder(folderId: Long, newFolderName: String) {
        viewModelScope.launch {
            try {
                showProgressLiveData.value =
                    Event(R.string.folder_operation_renaming_folder)

                folderManagementRepo.renameFolder(newFolderName, accountId, folderId)

                successMessageLiveData.value =
                    Event(R.string.renamefolder_action_success)
                // Re-sorts because a new name can change a folder's alphabetical place. This runs
                // inside the try, so a CommandException from the sort also ends in the catch
                // below, after the success event has already gone out.
                if (account?.isAlphabeticSortingEnabled() == true) {
                    folderManagementRepo.sortAllFoldersAlphabeticallyInDatabase(accountId) {
                        Timber.d("Sorted folders alphabetically after renaming folder %s", folderId)
                    }
                }
            } catch (commandException: CommandException) {
                Timber.e(commandException, "Renaming folder %s failed", folderId)
                errorMessageLiveData.value =
                    Event(R.string.renamefolder_action_failed)
            } finally {
                hideProgressLiveData.value = Event(Any())
            }
        }
    }

    fun updateFolderSyncState(folder: FolderManagementFolderItem, checked: Boolean) {
        viewModelScope.launch {
            try {
                // Failures here are only logged, and no error event reaches the UI.
                folderManagementRepo.updateFolderSyncState(folder.id, checked)
            } catch (commandException: CommandException) {
                Timber.e(commandException, "Updating sync state for folder %s failed", folder)
            }
        }
    }

    private suspend fun convertToFolderManagementFolder(mailFolders: List<MailFolder>): List<FolderManagementFolderItem> =
        withContext(backgroundCoroutineDispatcher) {
            mailFolders.map { folder ->
                FolderManagementFolderItem(
                    id = folder.id,
                    name = folder.name,
                    type = folder.type,
                    isSynced = folder.isSynced,
                    resourceId = FolderHelper.getFolderIconRes(folder.type),
                    availableActions = getAllowedActionsByType(folder.type),
                    subfolderCount = folder.subfolderCount,
                    parenFolderId = folder.parentFolderId,
                    expireDays = folder.expireDays
                )
            }
        }

    private suspend fun hasSubfolderSupport() = withContext(backgroundCoroutineDispatcher) {
        // Returns false when no account is loaded or when isWEBDE is true.
        account?.let { !it.isWEBDE }
            ?: false
    }

    // Maps the numeric folder type to the actions offered in folder management
    fun getAllowedActionsByType(folderType: Int): List<FolderManagementAction> {
        // Unlisted types get an empty list, while 10, 11 and 12 throw instead. For example, type 7
        // gets all six actions, and type 5 gets three and cannot hold subfolders.
        val actions = mutableListOf<FolderManagementAction>()
        when (folderType) {
            0 -> {
                actions.add(FolderManagementAction.HAS_OVERFLOW_MENU)
                actions.add(FolderManagementAction.CAN_HAVE_SUB_FOLDERS)
                actions.add(FolderManagementAction.CHANGE_EXPIRE_DAYS)
            }
            2, 6 -> {
                actions.add(FolderManagementAction.HAS_OVERFLOW_MENU)
                actions.add(FolderManagementAction.CHANGE_EXPIRE_DAYS)
            }
            3 -> {
                actions.add(FolderManagementAction.HAS_OVERFLOW_MENU)
                actions.add(FolderManagementAction.CHANGE_SYNC)
                actions.add(FolderManagementAction.CHANGE_EXPIRE_DAYS)
                actions.add(FolderManagementAction.CAN_HAVE_SUB_FOLDERS)
            }
            5 -> {
                actions.add(FolderManagementAction.HAS_OVERFLOW_MENU)
                actions.add(FolderManagementAction.CHANGE_SYNC)
                actions.add(FolderManagementAction.CHANGE_EXPIRE_DAYS)
            }
            7, 8 -> {
                actions.add(FolderManagementAction.HAS_OVERFLOW_MENU)
                actions.add(FolderManagementAction.DELETE)
                actions.add(FolderManagementAction.RENAME)
                actions.add(FolderManagementAction.CHANGE_SYNC)
                actions.add(FolderManagementAction.CHANGE_EXPIRE_DAYS)
                actions.add(FolderManagementAction.CAN_HAVE_SUB_FOLDERS)
            }
            10, 11, 12 -> {
                throw IllegalArgumentException("Not a valid folder type for folder management")
            }
        }
        return actions
    }

    fun goToParentFolder(): Boolean {
        // At ROOT_FOLDER nothing is loaded and the method returns false.
        return if (currentFolder != ROOT_FOLDER) {
            loadFolders(currentFolder.parenFolderId)
            true
        } else {
            false
        }
    }

    override fun onFoldersChanged() {
        // Passes currentFolder.id as the parent, so the level being shown refreshes after any
        // change the observer reports.
        loadFolders(currentFolder.id)
    }

    fun saveFolderPositions(folderList: List<FolderManagementFolderItem>) {
        // Persists the order on the background dispatcher and touches no LiveData.
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            folderListPersister.saveFolderPositions(folderList)
        }
    }

    fun setAlphabeticSorting(isChecked: Boolean) {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            // The local copy lets the compiler smart-cast the mutable property to non-null.
            val account = account
            // Acts only when the flag actually changes, so repeating the current setting sends no
            // tracking call and writes nothing.
            if (account != null && account.isAlphabeticSortingEnabled() != isChecked) {
                tracker.callTracker(
                    accountId,
                    if (isChecked) MailTrackerSections.FOLDER_MANAGEMENT_ALPHABETIC_FOLDER_SORT_ENABLE
                    else MailTrackerSections.FOLDER_MANAGEMENT_ALPHABETIC_FOLDER_SORT_DISABLE
                )
                if (isChecked) {
                    // The database sort happens only when enabling. Disabling triggers no sort.
                    folderManagementRepo.sortAllFoldersAlphabeticallyInDatabase(accountId) {}
                }
                account.setAlphabeticFolderSorting(isChecked)
                // Uses postValue because this coroutine runs on the background dispatcher rather
                // than the main thread.
                alphabeticSortingLiveData.postValue(isChecked)
            }
        }
    }
}
