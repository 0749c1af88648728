/*
 * Builds ExternalSharesViewModel instances for a ViewModelProvider. It wires a fresh
 * ConnectedSharesRepository from the account manager, expiry decider, share event bus and user
 * info repository it holds. It passes the same share event bus, the dialog bus and the event
 * converter to the view model.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository
import com.meltarix.portal.android.onlinestorage.search.EventBusToRxJavaConverter
import com.meltarix.portal.android.onlinestorage.shares.ConnectedSharesRepository
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus

class ExternalSharesViewModelFactory(
    private val shareExpirityDecider: ShareExpirityDecider,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val externalShareAlteredEventBus: ExternalShareAlteredEventBus,
    private val eventBusToRxJavaConverter: EventBusToRxJavaConverter,
    private val userInfoRepository: UserInfoRepository,
    private val confirmationDialogEventBus: ConfirmationDialogEventBus,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Rejects any requested class that ExternalSharesViewModel cannot be assigned to, so the
        // unchecked cast below matches the type the caller asked for.
        if (modelClass.isAssignableFrom(ExternalSharesViewModel::class.java).not()) {
            throw RuntimeException(modelClass.canonicalName + " is not assignable from SharedWithMeViewModel")
        }

        // Each call creates a new repository; the share event bus instance is shared by that
        // repository and the view model, so the repository and the view model use the same bus
        // instance.
        return ExternalSharesViewModel(
            ConnectedSharesRepository(
                onlineStorageAccountManager,
                shareExpirityDecider,
                externalShareAlteredEventBus,
                userInfoRepository
            ),
            externalShareAlteredEventBus,
            confirmationDialogEventBus,
            eventBusToRxJavaConverter
        ) as T
    }
}
