/*
 * Wraps a string flow so that every collection passes values through
 * FolderListsDbChangesFilterCollector, which uses the view model's current resource id.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FolderListsDbChangesFilter(
    private val flow: Flow<String>,
    private val viewModel: ExplorerViewModel
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(FolderListsDbChangesFilterCollector(collector, viewModel))
    }
}
