/*
 * Builds the folder management view model for a ViewModelProvider. It passes on the injected
 * repository, persister, preferences and tracker, the IO dispatcher, and an ObserverProvider made
 * from the stored Context.
 */
package com.meltarix.portal.ui.foldermanagement.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo
import com.meltarix.portal.ui.maillist.viewmodel.ObserverProvider
import com.meltarix.portal.ui.utils.FolderListPersister

import kotlinx.coroutines.Dispatchers

class FolderManagementViewModelFactory(
    private val folderManagementRepo: FolderManagementRepo,
    private val context: Context,
    private val folderListPersister: FolderListPersister,
    private val preferences: Preferences,
    private val tracker: Tracker,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that FolderManagementViewModel can be assigned to passes this check, ViewModel
        // itself included. The unchecked cast then hands the new instance back as T.
        return if (modelClass.isAssignableFrom(FolderManagementViewModel::class.java)) {
            FolderManagementViewModel(
                folderManagementRepo,
                Dispatchers.IO,
                folderListPersister,
                preferences,
                tracker,
                ObserverProvider(context),
            ) as T
        } else {
            throw IllegalArgumentException("Only FolderManagementViewModel can be created by this factory")
        }
    }
}
