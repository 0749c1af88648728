/*
 * Sets up a resource list on a folder handed in through the arguments. onCreate builds or restores
 * the navigation and dismisses the share notification for that folder. onViewCreated wires a
 * ContentManager and a FileActionsManager to that navigation and starts the first reload with the
 * spinner. Create it through newInstance, since onCreate requires the arguments that newInstance
 * puts.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.BreadcrumbSegment
import com.meltarix.portal.android.onlinestorage.push.ShareNotificationsManager
import javax.inject.Inject

/**
 * A resource list of one folder and below, e.g. a shared folder opened from the shares list;
 * going up ends at that folder.
 */
class ResourceBrowserFragment : ResourceListWithOptionsMenuFragment() {

    @Inject
    lateinit var shareNotificationsManager: ShareNotificationsManager

    override fun injectMembers() {
        super.injectMembers()
        // Runs after the base class's injection and fills shareNotificationsManager.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val arguments = requireArguments()
        val breadcrumb: BreadcrumbSegment? = arguments.getParcelable(ARG_BREADCRUMB)
        // The breadcrumb's id wins; without a breadcrumb the target id is used, and without either
        // the empty string.
        val resourceId = breadcrumb?.resourceId ?: arguments.getString(ARG_TARGET_RESOURCE_ID) ?: ""
        // On recreation the saved path replaces this start folder, so a user who went deeper comes
        // back to that deeper folder.
        navigationManager = NavigationManagerFactory().restoreOrCreate(savedInstanceState, resourceId, breadcrumb?.name ?: "")
        // A push about new files in this shared folder is done with once the folder is open.
        onlineStorageAccountManager.selectedAccountId?.let { accountId ->
            shareNotificationsManager.dismissNotification(accountId, resourceId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.cloud_no_fab_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation already exists here because onCreate runs before onViewCreated; false
        // marks the list as not the trash, which picks the folder empty-state text.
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
        // Reads the folder only after both managers exist, so the first result has a
        // ContentManager to land in.
        reloadWithSpinner()
    }

    companion object {
        private const val ARG_BREADCRUMB = "ARG_BREADCRUMB"
        private const val ARG_TARGET_RESOURCE_ID = "ARG_TARGET_RESOURCE_ID"

        /**
         * @param targetResourceId a resource inside the folder to show; the folder itself is shown
         */
        @JvmStatic
        fun newInstance(breadcrumbSegment: BreadcrumbSegment, targetResourceId: String?): ResourceBrowserFragment =
            ResourceBrowserFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_BREADCRUMB, breadcrumbSegment)
                    putString(ARG_TARGET_RESOURCE_ID, targetResourceId)
                }
            }
    }
}
