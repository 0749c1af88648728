/*
 * Handles a tap on a resource: for a container, a segment for that resource is pushed onto
 * navigation and the view model reloads folder content.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.NavigationSegment
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

class ClickOnResourceAction(
    private val resource: Resource,
    private val viewModel: ExplorerViewModel
) {
    operator fun invoke() {
        if (resource.isContainer) {
            viewModel.navigationManager.goDown((NavigationSegment(resource)))
            // This runs after goDown, so the navigation manager already holds the new segment when
            // content is requested.
            viewModel.requestFolderContent()
        } else {
            TODO("non container resource Click Handling not implemented")
        }
    }

}
