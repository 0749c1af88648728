/*
 * Shows the selected account's folder tree starting at the root. onCreate restores the navigation
 * or starts it at the root alias. onViewCreated creates the ContentManager and FileActionsManager
 * on that navigation and reloads with the spinner. The add button opens the bottom sheet, whose
 * choices come back through onClickBottomSheet. Uploads go through the system document picker and
 * return in onActivityResult, which hands the picked URIs to UiManager for the current folder.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OnlineStoragePclActionExecutor
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclDisplayer
import com.meltarix.portal.android.onlinestorage.fragment.navigation.Tagable
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.bottomsheet.ActionBottomSheetDialogFragment
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.IntentResolver
import javax.inject.Inject

/**
 * The classic explorer of the cloud (the MVVM ExplorerFragment replaces it when the developer
 * option is on): the folders and files of the selected account from its root, with search,
 * refresh and new folder in the toolbar, and upload or new folder from the add button's sheet.
 */
class ResourceListFragment : ResourceListWithOptionsMenuFragment(), Tagable, ActionBottomSheetDialogFragment.OnEntryClickListener {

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
        // Fills this class's own fields after the base class has filled its fields.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state brings back the folder the user was in; otherwise the list starts at the
        // root.
        navigationManager = NavigationManagerFactory().restoreOrCreateRoot(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.cloud_fragment_resource_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // false makes an empty folder show the folder empty-state text rather than the trash one.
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
        // The add button offers the new-item sheet.
        view.findViewById<View>(R.id.fab).setOnClickListener {
            ActionBottomSheetDialogFragment.newInstance().show(childFragmentManager, ActionBottomSheetDialogFragment.TAG)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the file list section every time the fragment comes to the front, not only the
        // first time it is shown.
        tracker.callTracker(TrackerSection.PI_FILE_LIST)
    }

    /**
     * The root is named "all files".
     */
    override fun updateTitle(title: String) =
        super.updateTitle(if (navigationManager?.isRoot() == false) title else getString(R.string.cloud_drawer_all_data))

    /**
     * The sheet's entries: files picked in the system's picker are uploaded into the shown folder,
     * or a new folder is named in it.
     */
    override fun onClickBottomSheet(layoutId: Int) {
        // Multiple selection is allowed, so one pick can return several URIs. The sheet is
        // dismissed after either entry, and also for any other id, which does nothing else.
        if (layoutId == R.id.menu_import_document) {
            val picker = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(Intent.createChooser(picker, getString(R.string.cloud_get_content_chooser_title)), REQUEST_CODE_UPLOAD)
        } else if (layoutId == R.id.menu_new_folder) {
            fileActionsManager?.showNewFolderDialog()
        }
        (childFragmentManager.findFragmentByTag(ActionBottomSheetDialogFragment.TAG) as? DialogFragment)?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val folderId = navigationManager?.currentResourceId
        // A cancelled pick, another request code or a missing navigation uploads nothing. The
        // folder is read when the result arrives, so files go to the folder shown when the picker
        // returns.
        if (requestCode == REQUEST_CODE_UPLOAD && resultCode == Activity.RESULT_OK && folderId != null) {
            // getUris turns the returned intent into URIs. The flags passed here are false where
            // FileActionsManager passes true for files shared into the app.
            getUiManager().uploadOrShowConflicts(folderId, IntentResolver.getUris(data), false, onlineStorageAccountManager.selectedAccountId, false)
        }
    }

    override fun getNavigationTag(): String = TAG

    companion object {
        const val TAG = "ResourceListFragment"
        /**
         * Only needs to differ from this fragment's other request codes, since onActivityResult
         * matches on it.
         */
        private const val REQUEST_CODE_UPLOAD = 101
    }
}
