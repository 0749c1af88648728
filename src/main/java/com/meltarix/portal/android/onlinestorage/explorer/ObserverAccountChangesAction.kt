/*
 * Suspending callable that delegates to the view model's observation of folder list database
 * changes.
 */
package com.meltarix.portal.android.onlinestorage.explorer

class ObserverAccountChangesAction(
    private val viewModel: ExplorerViewModel
) {
    suspend operator fun invoke() {
        viewModel.observeFolderListsDbChanges()
    }
}
