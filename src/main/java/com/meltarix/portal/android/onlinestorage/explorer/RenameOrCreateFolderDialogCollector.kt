/*
 * Sends each resource name dialog result to the view model. A rename calls rename with the
 * resource and its new name, and a create calls createFolder with the new name. An error is placed
 * in renameError for observers, and any other result type is reported as a handled crash.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogResult

import kotlinx.coroutines.flow.FlowCollector

class RenameOrCreateFolderDialogCollector(
    private val viewModel: ExplorerViewModel
) : FlowCollector<ResourceNameDialogResult> {
    override suspend fun emit(value: ResourceNameDialogResult) {
        when (value) {
            is ResourceNameDialogResult.SuccessRenaming -> {
                viewModel.rename(value.resourceToRename, value.newName)
            }
            is ResourceNameDialogResult.Error -> {
                // The error is stored rather than thrown, so collection continues with later
                // results.
                viewModel.renameError.value = value.error
            }
            is ResourceNameDialogResult.SuccessCreating -> {
                viewModel.createFolder(value.newName)
            }
            else -> {
                CrashInfo.submitHandledCrash(
                    IllegalArgumentException("Illegal argument$value"),
                    "Error int observeRenameDialog"
                )
            }
        }
    }
}
