/*
 * Carries out list actions against the navigation's current folder. New-folder and empty-trash
 * actions open UiManager dialogs, refresh goes to ContentManager, and downloads go to
 * TransferHelper. triggerOperation finishes a folder picker by copying, moving or uploading into
 * the chosen folder. The injected fields are filled in init from the application component, so
 * every method can use them once the object exists. A null navigation manager makes the
 * folder-bound actions do nothing.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.android.onlinestorage.utils.IntentResolver
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils
import javax.inject.Inject
import com.meltarix.portal.android.onlinestorage.fragment.TargetOperationConflictResolutionDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.targetoperation.CopyOperationPerformer
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.targetoperation.MoveOperationPerformer
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.TargetOperationConflictResolution
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper

/**
 * The file actions of a resource list that act on the shown folder.
 */
class FileActionsManager(
    private val navigationManager: NavigationManager?,
    private val uiManager: UiManager,
    private val contentManager: ContentManager?
) {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var androidPermissions: AndroidPermissions

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    lateinit var rxCommandExecutor: RxCommandExecutor

    @Inject
    lateinit var transferHelper: TransferHelper

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    fun showNewFolderDialog() {
        // Without navigation there is no folder to create in, so no dialog opens.
        val folderId = navigationManager?.currentResourceId ?: return
        uiManager.showNewFolderDialog(folderId)
    }

    fun emptyTrash() {
        uiManager.showEmptyTrashDialog()
    }

    /**
     * Runs the folder picker's operation into the shown folder: copy (asking the server to rename
     * on conflicts for "copy_auto_rename"), move, or upload of the files shared to the app. A copy
     * or move of items whose names the folder already holds first asks how to resolve them; skipped,
     * only the others are copied or moved (with none left, the picker ends as after the operation).
     */
    fun triggerOperation(activity: TargetOperationActivity) {
        // With no navigation, or no account with a client, the picker's action ends silently and
        // the activity stays open.
        val targetFolderId = navigationManager?.currentResourceId ?: return
        val client = onlineStorageAccountManager.selectedAccount?.restFsClient ?: return
        val sourceParent = activity.intent.getStringExtra(TargetOperationActivity.EXTRA_SOURCE_PARENT)
        val progressTitle = activity.getString(R.string.cloud_conflict_resolution_progress_title)
        val sources = activity.intentSources
        // Each branch pairs a function that builds a performer for a list of items with the text
        // naming the skip choice. That lets the same code rebuild the performer later for only the
        // items without conflicts.
        val (performerOf, skip) = when (activity.operation) {
            TargetOperationActivity.OPERATION_COPY, TargetOperationActivity.OPERATION_COPY_AUTO_RENAME ->
                ({ items: List<Resource> -> CopyOperationPerformer(sourceParent, targetFolderId, items) }) to R.string.cloud_conflict_resolution_skip_copy
            TargetOperationActivity.OPERATION_MOVE ->
                ({ items: List<Resource> -> MoveOperationPerformer(sourceParent, targetFolderId, items) }) to R.string.cloud_conflict_resolution_skip_move
            TargetOperationActivity.OPERATION_ADD -> {
                // Uploads take their URIs from the activity's intent instead of intentSources, and
                // UiManager handles any conflicts.
                val uris: List<Uri> = IntentResolver.getUris(activity.intent)
                val accountId = onlineStorageAccountManager.selectedAccountId
                uiManager.uploadOrShowConflicts(targetFolderId, uris, true, accountId, true)
                return
            }
            else -> return
        }
        val performer = performerOf(sources)
        // Auto-rename skips the conflict check because the server is asked to rename clashing
        // items.
        if (activity.operation == TargetOperationActivity.OPERATION_COPY_AUTO_RENAME) {
            performer.performTargetOperation(client, uiManager.fragmentManager, progressTitle, "", TargetOperationConflictResolution.RENAME)
            return
        }
        // Keeps the sources for which ResourceHelper reports no name conflict in the target
        // folder, passing each source's own id and name.
        val rest = sources.filterNot {
            ResourceHelper.hasNameConflictsExcludingSelf(
                context.contentResolver, targetFolderId, it.resourceId, it.name, onlineStorageAccountManager.selectedAccountId!!
            )
        }
        // For example, 5 sources of which 2 clash leave rest with 3 items and conflicts at 2.
        val conflicts = sources.size - rest.size
        if (conflicts > 0) {
            // The listener is registered before the dialog is shown and is tied to the activity's
            // lifecycle. It reacts only to the skip result, which sends the non-clashing items
            // with FAIL resolution.
            uiManager.fragmentManager.setFragmentResultListener(TargetOperationConflictResolutionDialogFragment.REQUEST_SKIP, activity) { _, _ ->
                if (rest.isNotEmpty()) {
                    performerOf(rest).performTargetOperation(client, uiManager.fragmentManager, progressTitle, "", TargetOperationConflictResolution.FAIL)
                } else {
                    // When every source clashed and all were skipped, the picker ends with
                    // RESULT_OK. A move also returns the target folder under EXTRA_MOVE_TARGET,
                    // while a copy returns no data because takeIf yields null.
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(TargetResourceListFragment.EXTRA_MOVE_TARGET, targetFolderId).takeIf { performer is MoveOperationPerformer }
                    )
                    activity.finish()
                }
            }
            // The dialog gets the performer for all sources and the number of clashes; the skip
            // text is formatted with how many items would still be processed.
            uiManager.showTargetOperationConflictResolutionDialog(performer, conflicts, activity.getString(skip, rest.size), "")
        } else {
            // No clash was found, so every source goes in one operation with FAIL resolution.
            performer.performTargetOperation(client, uiManager.fragmentManager, progressTitle, "", TargetOperationConflictResolution.FAIL)
        }
    }

    /**
     * Downloads the files into the device's downloads (with the storage permission where the
     * system still asks for it).
     */
    fun download(resources: Collection<Resource>) {
        // Without the write permission no transfer starts and a snackbar explains why; the
        // permission is not requested here.
        if (androidPermissions.isWritePermissionGranted) {
            transferHelper.startDownload(resources)
        } else {
            uiManager.displaySnackbar(context.getString(R.string.cloud_download_manager_write_permission))
        }
    }

    fun refresh() {
        // Shows the spinner while the folder is read again; with no ContentManager this does
        // nothing.
        contentManager?.reload(true)
    }
}
