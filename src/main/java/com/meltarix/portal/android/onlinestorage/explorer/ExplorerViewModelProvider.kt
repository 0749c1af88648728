/*
 * Builds the explorer's view model from ten dependencies captured at construction, for use with
 * the lifecycle ViewModelProvider. Each call to create returns a new ExplorerViewModel built from
 * the same instances.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator

class ExplorerViewModelProvider(
    private val explorerRepository: ExplorerRepository,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val containerEvents: ContainerEvents,
    private val devicePerformanceIndicator: DevicePerformanceIndicator,
    private val folderContentStateMachine: FolderContentStateMachine,
    private val resourceRepository: ResourceRepository,
    private val transferHelper: TransferHelper,
    private val androidPermissions: AndroidPermissions,
    private val tracker: Tracker,
    private val context: Context
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because modelClass is never inspected, so whatever class is requested
     * receives an ExplorerViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments follow ExplorerViewModel's parameter order, not this class's field order:
        // devicePerformanceIndicator is passed before containerEvents.
        return ExplorerViewModel(
            explorerRepository,
            onlineStorageAccountManager,
            devicePerformanceIndicator,
            containerEvents,
            folderContentStateMachine,
            resourceRepository,
            transferHelper,
            androidPermissions,
            tracker,
            context
        ) as T
    }
}
