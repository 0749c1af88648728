package com.meltarix.portal.android.onlinestorage.explorer

import kotlinx.coroutines.flow.FlowCollector

class FolderListsDbChangesFilterCollector(
    private val collector: FlowCollector<String>,
    private val viewModel: ExplorerViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Resource-specific changes are only passed on for the currently shown resource
        if (value.contains("resource") && !value.contains(viewModel.currentResourceId)) {
            return
        }
        collector.emit(value)
    }
}
