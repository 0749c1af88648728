/*
 * Adds toolbar options and a multi-selection action mode to the resource list of
 * BaseResourceListFragment. The selection tracker built here backs a FilesActionMode, which is
 * created once the view exists. This fragment goes into that action mode as its Callback and
 * Action, so the selection's actions come back into onMenuItemClick and the is...Enabled flags.
 * Toolbar clicks go through onOptionsItemSelected. Subclasses change which toolbar items show by
 * overriding setActionMenuItemsVisibility, which runs every time the menu is prepared.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity
import com.meltarix.portal.android.onlinestorage.adapter.selection.CloudSelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.ExplorerItemKeyProvider
import com.meltarix.portal.android.onlinestorage.adapter.selection.ExplorerSelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.search.search.SearchActivity
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection

/**
 * A resource list with the list options in the toolbar: search in the shown folder, refresh, a
 * new folder and (for the trash) emptying it. Subclasses hide what does not apply in
 * [setActionMenuItemsVisibility]. Its items can be selected (a long press, or a tap on the icon);
 * the selection's actions (copy, move, trash, rename, download, share; delete in the trash) show
 * in the action mode.
 */
abstract class ResourceListWithOptionsMenuFragment : BaseResourceListFragment(), FilesActionMode.Callback, FilesActionMode.Action {

    /**
     * Null until onViewCreated runs; each new view replaces it with an action mode over the
     * current selection tracker.
     */
    private var filesActionMode: FilesActionMode<Resource>? = null

    /**
     * Selection keys are Strings, because StorageStrategy.createStringStorage only stores String
     * keys, so ExplorerItemKeyProvider has to hand out String keys. The fragment tag, or the class
     * name when there is no tag, is the selection id the tracker saves its state under.
     */
    override fun createSelectionTracker(): CloudSelectionTracker<*> =
        ExplorerSelectionTracker(
            SelectionTracker.Builder(
                tag ?: javaClass.name,
                recyclerView,
                ExplorerItemKeyProvider(adapter),
                SelectionItemDetailsLookup(recyclerView),
                StorageStrategy.createStringStorage()
            ).build(),
            adapter,
            recyclerView
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // selectionTracker must already be set when this runs, or the !! throws a
        // NullPointerException. The activity goes in as a lambda so it is read each time it is
        // needed, while the root resource id is read once, here.
        filesActionMode = FilesActionMode(
            { activity },
            selectionTracker!!,
            tracker,
            navigationManager?.rootResourceId,
            this,
            this
        ).also { it.initializeActionModeListener() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflated before super, so these items are already in the menu when the superclass's
        // onCreateOptionsMenu runs.
        inflater.inflate(R.menu.cloud_menu_resource_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs after super so these visibilities are the ones that stay; it runs on every
        // preparation, for example after invalidateOptionsMenu.
        setActionMenuItemsVisibility(menu)
    }

    /**
     * By default search, refresh and new folder show, emptying the trash does not.
     */
    protected open fun setActionMenuItemsVisibility(menu: Menu) {
        // Menu.findItem returns null for an id the inflated menu lacks, and ?. then skips it.
        menu.findItem(R.id.menu_search)?.isVisible = true
        menu.findItem(R.id.menu_refresh)?.isVisible = true
        menu.findItem(R.id.menu_new_folder)?.isVisible = true
        // menu_empty_trash is not handled in onOptionsItemSelected here, so its click goes to
        // super.
        menu.findItem(R.id.menu_empty_trash)?.isVisible = false
    }

    /**
     * true marks the click as handled; ids not listed fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_search -> {
            // Search starts in the folder being shown; with no navigation manager the id passed is
            // null.
            startActivity(SearchActivity.getStartIntent(requireContext(), navigationManager?.currentResourceId))
            true
        }
        R.id.menu_refresh -> {
            reloadWithSpinner()
            true
        }
        R.id.menu_new_folder -> {
            // Still returns true when fileActionsManager is null, so the click is consumed and
            // nothing is shown.
            fileActionsManager?.showNewFolderDialog()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Runs the action mode's item on the selected items; true ends the action mode.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // With no selection tracker the click is not handled. single is used only by the one-item
        // actions (rename, create share, edit share), which do nothing when it is null.
        val selected = selectionTracker?.selectedResources ?: return false
        val single = selectionTracker?.selectedResource
        val client = getClient()
        val folderId = navigationManager?.currentResourceId
        when (item.itemId) {
            R.id.action_move_to_trash -> {
                tracker.callTracker(TrackerSection.ITEM_DELETE)
                // Trashing sends all selected ids in one call, from the current folder. The
                // tracking event is sent even when there is no client to run it.
                val ids = selected.map { it.resourceId }.toTypedArray()
                client?.let { runOnCloud { it.performMoveToTrash(folderId, ids) } }
            }
            // Deleting from the trash makes one call per selected resource instead.
            R.id.action_delete -> selected.forEach { resource ->
                client?.let { runOnCloud { it.performDeleteFromTrash(resource.resourceId) } }
            }
            R.id.action_copy -> {
                tracker.callTracker(TrackerSection.ITEM_COPY)
                TargetOperationActivity.startActivityForCopy(this, selected, folderId, false)
            }
            R.id.action_move -> {
                tracker.callTracker(TrackerSection.ITEM_MOVE)
                TargetOperationActivity.startActivityForMove(this, selected, folderId)
            }
            R.id.action_rename -> {
                tracker.callTracker(TrackerSection.ITEM_RENAME)
                single?.let { getUiManager().showRenameDialog(it, folderId) }
            }
            R.id.action_download -> fileActionsManager?.download(selected)
            R.id.action_create_share -> {
                tracker.callTracker(TrackerSection.CREATE_SHARE_CLICKED)
                single?.let { SharingPickerActivity.start(this, it, REQUEST_CODE_SHARE_DIALOG) }
            }
            R.id.action_edit_share -> {
                tracker.callTracker(TrackerSection.SHARE_EDIT_SHARE_CLICKED)
                single?.let { ShareDetailActivity.startShareDetailActivity(activity, it) }
            }
            R.id.action_select_all -> {
                filesActionMode?.selectAllItems()
                // false keeps the action mode open after selecting all; every other handled item
                // reaches the true below.
                return false
            }
            else -> return false
        }
        return true
    }

    /**
     * Empty hooks of FilesActionMode.Callback. Being overrides, they stay open, so subclasses can
     * react to the action mode starting or finishing and to the selection changing.
     */
    override fun onStartActionMode() {
    }

    override fun onFinishActionMode(inActionMode: Boolean) {
    }

    override fun onSelectionChanged() {
    }

    /**
     * Flags read through FilesActionMode.Action: everything is on except opening the containing
     * folder, and subclasses override these to turn more off.
     */
    override fun isCopyAndMoveEnabled(): Boolean = true

    override fun isDownloadOptionEnabled(): Boolean = true

    override fun isOpenInFolderOptionEnabled(): Boolean = false

    override fun isRenameAndDeleteEnabled(): Boolean = true

    override fun isSelectAllOptionEnabled(): Boolean = true

    override fun isSharingEnabled(): Boolean = true

    override fun isAllinOne(): Boolean = hostApi.isAllInOne

    companion object {
        /**
         * Request code that onMenuItemClick starts SharingPickerActivity with.
         */
        private const val REQUEST_CODE_SHARE_DIALOG = 112
    }
}
