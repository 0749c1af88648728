/*
 * Drives the contextual action bar for a multi-select resource list. It starts the support action
 * mode while the selection tracker holds items and finishes it when the selection empties,
 * recomputing visible menu entries from the selected resources and the Action feature flags.
 * Callback receives menu clicks and lifecycle notifications. ActivityProvider supplies the
 * activity, and UI steps are skipped when it returns null. initializeActionModeListener must be
 * called before selection changes reach the mode.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.app.Activity
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.selection.SelectionTracker

import com.meltarix.portal.android.onlinestorage.adapter.selection.CloudSelectionTracker
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContainerHelper
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResource
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.selectedCount

open class FilesActionMode<T : ResourceBasic>(
    private val activityProvider: ActivityProvider,
    private val selectionTracker: CloudSelectionTracker<T>,
    private val tracker: Tracker,
    private val rootResourceId: String? = null,
    private val callback: Callback,
    private val action: Action,
) : ActionMode.Callback {

    /**
     * Set by startSupportActionMode and cleared in onDestroyActionMode; while set, startActionMode
     * invalidates it instead of opening a second mode.
     */
    private var currentActionMode: ActionMode? = null
    /**
     * Cleared in finishActionMode before the mode is finished, so isInActionMode turns false at
     * once.
     */
    private var isActionModeStarted = false

    fun isInActionMode(): Boolean = isActionModeStarted

    /**
     * The title starts at a count of 1 because the mode opens on the first selection. It returns
     * true even without an activity, leaving an empty menu.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        activityProvider.getActivityOrNull()?.let {
            it.menuInflater.inflate(R.menu.cloud_menu_action_mode, menu)
            mode.selectedCount(1, it.resources)
        }
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val selectedResources = selectionTracker.selectedResources
        val count = selectedResources.size
        var sysFolderSelected = false
        var hasContainer = false
        var hasTrash = false
        var isShared = false

        // The flags are set when any selected item matches. hasTrash depends only on the list
        // root: it is true when that root is the trash alias and at least one item is selected.
        selectedResources.forEach {
            if (!sysFolderSelected && ContainerHelper.isAliasContainer(it.resourceType)) {
                sysFolderSelected = true
            }
            if (!hasContainer && it.resourceType == ResourceType.CONTAINER) {
                hasContainer = true
            }
            if (rootResourceId == SmartDriveCommunicator.getAliases().trash) {
                hasTrash = true
            }
            if (it.toResource().isShared) {
                isShared = true
            }
        }

        prepareMenuItems(
            menu,
            sysFolderSelected,
            hasContainer,
            selectionTracker.hasSelection(),
            count,
            hasTrash,
            isShared
        )
        return true
    }

    private fun prepareMenuItems(
        menu: Menu,
        sysFolderSelected: Boolean,
        hasContainer: Boolean,
        isAnyItemSelected: Boolean,
        selectionCount: Int,
        hasTrash: Boolean,
        isShared: Boolean
    ) {
        // Example: one shared, non-alias file in a normal folder with sharing enabled gives count
        // 1, isShared true and hasTrash false. So edit share shows and create share hides, and
        // rename shows if renaming is enabled.
        val resourceSelected = isAnyItemSelected && !sysFolderSelected
        val withoutContainerSelected = isAnyItemSelected && !hasContainer
        val ownNonSystemFolderSelected = selectionCount == 1 && !sysFolderSelected
        val oneResourceSelected = selectionCount == 1

        // Permanent delete appears only inside trash, while move-to-trash appears only outside it.
        menu.findItem(R.id.action_delete).isVisible = hasTrash
        menu.findItem(R.id.action_copy).isVisible = action.isCopyAndMoveEnabled() && resourceSelected
        menu.findItem(R.id.action_move).isVisible = action.isCopyAndMoveEnabled() && resourceSelected
        menu.findItem(R.id.action_move_to_trash).isVisible = action.isRenameAndDeleteEnabled()
                && resourceSelected && !hasTrash
        menu.findItem(R.id.action_rename).isVisible = action.isRenameAndDeleteEnabled()
                && shouldRenameActionBeVisible(isAnyItemSelected, ownNonSystemFolderSelected)
        menu.findItem(R.id.action_download).isVisible = shouldDownloadBeVisible(withoutContainerSelected)
        menu.findItem(R.id.action_show_in_folder).isVisible =
            action.isOpenInFolderOptionEnabled() && selectionCount == 1
        // Select all hides once every item is selected.
        menu.findItem(R.id.action_select_all).isVisible =
            action.isSelectAllOptionEnabled() && !selectionTracker.areAllItemsSelected()
        menu.findItem(R.id.action_create_share).isVisible = action.isSharingEnabled()
                && oneResourceSelected
                && !isShared
                && !hasTrash
        menu.findItem(R.id.action_edit_share).isVisible = action.isSharingEnabled()
                && oneResourceSelected
                && isShared && !hasTrash
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // The callback's answer both finishes the mode and is returned as the click being handled.
        val finishActionMode = callback.onMenuItemClick(item)
        if (finishActionMode) {
            finishActionMode()
        }
        return finishActionMode
    }

    fun initializeActionModeListener() {
        selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<Resource>() {
            override fun onSelectionChanged() {
                updateActionMode()
                callback.onSelectionChanged()
            }

            // A restored selection only notifies the callback; it does not start the mode or
            // update its title.
            override fun onSelectionRestored() {
                callback.onSelectionChanged()
            }
        })
    }

    fun startActionMode() {
        activityProvider.getActivityOrNull()?.let { activity ->
            if (currentActionMode == null) {
                // The cast requires an AppCompatActivity host.
                currentActionMode = (activity as AppCompatActivity).startSupportActionMode(this)
            } else {
                // invalidate makes the framework call onPrepareActionMode again, so menu
                // visibility follows the new selection.
                currentActionMode!!.invalidate()
            }

            updateTitle()
            isActionModeStarted = true
            callback.onStartActionMode()
        }
    }

    fun finishActionMode() {
        // The callback learns whether a mode object existed before it is finished.
        callback.onFinishActionMode(currentActionMode != null)
        isActionModeStarted = false
        currentActionMode?.finish()
    }

    /**
     * Selection presence alone decides between starting (or refreshing) the mode and finishing it.
     */
    fun updateActionMode() = if (selectionTracker.hasSelection()) {
        startActionMode()
    } else {
        finishActionMode()
    }

    private fun updateTitle() {
        activityProvider.getActivityOrNull()?.let { activity ->

            currentActionMode?.run {
                // The title shows the live selection count; invalidate then refreshes the menu
                // items.
                this.selectedCount(selectionTracker.selectedResourcesCount, activity.resources)
                invalidate()
            }
        }
    }

    fun selectAllItems() {
        selectionTracker.selectAll()
        tracker.callTracker(TrackerSection.ITEM_SELECT_ALL)
    }

    private fun shouldDownloadBeVisible(withoutContainerSelected: Boolean): Boolean {
        // Download needs the option enabled and no container among the selected items.
        return if (!action.isDownloadOptionEnabled()) { false } else { withoutContainerSelected }
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Dismissing the bar, for example with back, clears the selection so the list and the bar
        // stay in step.
        selectionTracker.clearSelection()
        currentActionMode = null
    }

    /**
     * Renaming needs exactly one selected item that is not an alias container.
     */
    private fun shouldRenameActionBeVisible(
        isAnyItemSelected: Boolean,
        oneNonSystemFolderSelected: Boolean
    ) = isAnyItemSelected && oneNonSystemFolderSelected

    /**
     * As a fun interface it can be supplied as a lambda.
     */
    fun interface ActivityProvider {
        fun getActivityOrNull(): Activity?
    }

    interface Callback {
        fun onFinishActionMode(inActionMode: Boolean)

        fun onStartActionMode()

        fun onSelectionChanged()

        fun onMenuItemClick(item: MenuItem): Boolean
    }

    interface Action {
        fun isCopyAndMoveEnabled(): Boolean
        fun isDownloadOptionEnabled(): Boolean
        fun isOpenInFolderOptionEnabled(): Boolean
        fun isRenameAndDeleteEnabled(): Boolean
        fun isSelectAllOptionEnabled(): Boolean
        fun isSharingEnabled(): Boolean
        fun isAllinOne(): Boolean
    }
}
