/*
 * Builds the view model of the internal shares list for ViewModelProvider. create checks the
 * requested class, wires a fresh SharesRepository from the context and account manager, and hands
 * it, together with the confirmation event bus, to InternalSharesViewModel.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.shares.RepositoryHelper
import com.meltarix.portal.android.onlinestorage.shares.SharesRepository

/**
 * Builds InternalSharesViewModel with its own SharesRepository for the selected account.
 */
class InternalSharesViewModelFactory(
    private val context: Context,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val confirmationDialogEventBus: ConfirmationDialogEventBus
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for InternalSharesViewModel and any of its supertypes, such as ViewModel, so the
        // unchecked cast below holds; any other class throws.
        if (!modelClass.isAssignableFrom(InternalSharesViewModel::class.java)) {
            throw IllegalArgumentException(modelClass.canonicalName + " is not assignable from InternalSharesViewModel")
        }
        // A new repository is built on every create call, so each view model owns its own.
        val repository = SharesRepository(
            ResourceHelper(context),
            onlineStorageAccountManager,
            context,
            RepositoryHelper(context, onlineStorageAccountManager)
        )
        return InternalSharesViewModel(repository, confirmationDialogEventBus) as T
    }
}
