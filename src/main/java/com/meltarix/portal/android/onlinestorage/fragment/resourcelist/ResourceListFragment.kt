package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OnlineStoragePclActionExecutor
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclDisplayer
import com.meltarix.portal.android.onlinestorage.fragment.navigation.Tagable
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.HostHelper
import javax.inject.Inject

/**
 * The classic explorer of the cloud (the MVVM ExplorerFragment replaces it when the developer
 * option is on): the folders and files of the selected account from its root, with search,
 * refresh and new folder in the toolbar.
 */
class ResourceListFragment : ResourceListWithOptionsMenuFragment(), Tagable {

    @Inject
    lateinit var pclProviderHelper: ResourceListPclHelper

    @Inject
    lateinit var onlineStoragePclActionExecutor: OnlineStoragePclActionExecutor

    @Inject
    lateinit var pclDisplayer: PclDisplayer

    @Inject
    lateinit var resourceHelper: ResourceHelper

    override fun injectMembers() {
        super.injectMembers()
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        navigationManager = NavigationManagerFactory().restoreOrCreateRoot(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.cloud_fragment_resource_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentManager = ContentManager(
            recyclerView,
            navigationManager,
            loaderManager,
            getUiManager(),
            EmptyStateViewManager(getEmptyView()),
            adapter,
            this,
            false
        )
        fileActionsManager = FileActionsManager(navigationManager, getUiManager(), contentManager)
        reloadWithSpinner()
    }

    override fun onResume() {
        super.onResume()
        tracker.callTracker(TrackerSection.PI_FILE_LIST)
    }

    override fun updateTitle(title: String) {
        // The root is named "all files"; in the host the toolbar follows the list only while the
        // cloud tab shows, so another tab's title is not overwritten.
        val name = if (navigationManager?.isRoot() == false) title else getString(R.string.cloud_drawer_all_data)
        val host = activity
        if (host is HostActivityApi) {
            if (HostHelper.isCloudTabSelected(host as HostActivityApi)) {
                host.updateToolbarTitle(name)
            }
        } else {
            super.updateTitle(name)
        }
    }

    override fun getNavigationTag(): String = TAG

    companion object {
        const val TAG = "ResourceListFragment"
    }
}
