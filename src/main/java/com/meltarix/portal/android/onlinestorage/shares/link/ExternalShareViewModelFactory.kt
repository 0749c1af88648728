/*
 * Builds the external share ViewModel from dependencies supplied when the factory is constructed,
 * so a ViewModelProvider can create it with those collaborators. Every call to create passes the
 * same instances, so each ViewModel it makes shares them, including the context provider that it
 * receives as its editor.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus
import com.meltarix.portal.android.onlinestorage.shares.ConnectedSharesRepository
import com.meltarix.portal.android.onlinestorage.shares.link.network.ExternalShareNetworkRequest
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper

class ExternalShareViewModelFactory(
    private val externalShareNetworkRequest: ExternalShareNetworkRequest,
    private val transferHelper: TransferHelper,
    private val externalShareInfoEditor: ExternalShareContextProvider,
    private val sorter: ResourceListSorter,
    private val externalShareAlteredEventBus: ExternalShareAlteredEventBus,
    private val resourceNameDialogEventBus: ResourceNameDialogEventBus,
    private val confirmationDialogEventBus: ConfirmationDialogEventBus,
    private val connectedSharesRepository: ConnectedSharesRepository
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is cast unchecked to T, so this factory only serves
     * requests for ExternalShareViewModel or one of its supertypes.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T =
        ExternalShareViewModel(
            externalShareNetworkRequest,
            transferHelper,
            externalShareInfoEditor,
            sorter,
            externalShareAlteredEventBus,
            resourceNameDialogEventBus,
            confirmationDialogEventBus,
            connectedSharesRepository
        ) as T
}
