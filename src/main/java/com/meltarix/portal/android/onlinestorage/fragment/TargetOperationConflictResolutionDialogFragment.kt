/*
 * Reads the performer, conflict count and two texts from its arguments and lists three choices.
 * The first two map by index onto the RENAME and OVERWRITE resolutions and run the performer with
 * the REST client of the currently selected account. The third only posts an empty REQUEST_SKIP
 * result to the parent fragment manager. Cancel does nothing at all.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import javax.inject.Inject
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.TargetOperationConflictResolution
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.targetoperation.GenericTargetOperationPerformer
import timber.log.Timber

/**
 * Asked before a copy or move whose target folder already holds files of the same names: keep
 * both (the copies get new names), replace the existing files, or only move/copy the files without
 * conflict. Keep both or replace runs the operation on the selected account, with a progress
 * dialog; skipping the conflicts is handed back as the fragment result [REQUEST_SKIP].
 */
class TargetOperationConflictResolutionDialogFragment : DialogFragment() {

    @Inject
    internal lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected in onCreate, before onCreateDialog builds the list whose clicks read the
        // manager.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // This may be null, in which case perform logs and skips the operation.
        val performer: GenericTargetOperationPerformer? = arguments.getParcelable(ARG_PERFORMER)
        val conflicts = arguments.getInt(ARG_CONFLICTS)
        // Missing texts become empty: the third choice then shows as a blank row, and the progress
        // text is empty.
        val remainingMessage = arguments.getString(ARG_REMAINING_MESSAGE) ?: ""
        val totalMessage = arguments.getString(ARG_TOTAL_MESSAGE) ?: ""

        // Order matters: index 0 is rename, 1 is overwrite and 2 is skip, and the first two match
        // resolutions below.
        val choices = arrayOf(
            getString(R.string.cloud_conflict_resolution_rename),
            getString(R.string.cloud_conflict_resolution_overwrite),
            remainingMessage
        )
        val resolutions = arrayOf(
            TargetOperationConflictResolution.RENAME,
            TargetOperationConflictResolution.OVERWRITE
        )
        return AlertDialog.Builder(requireContext())
            .setTitle(resources.getQuantityString(R.plurals.cloud_conflict_resolution_title, conflicts, conflicts))
            .setItems(choices) { _, which ->
                if (which < resolutions.size) perform(performer, resolutions[which], totalMessage)
                else parentFragmentManager.setFragmentResult(REQUEST_SKIP, Bundle())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun perform(
        performer: GenericTargetOperationPerformer?,
        resolution: TargetOperationConflictResolution,
        progressMessage: String
    ) {
        // The account selected now is used, not one stored with the operation, and no selected
        // account means no client.
        val client = onlineStorageAccountManager.selectedAccount?.restFsClient
        if (performer == null || client == null) {
            Timber.w("No operation or no account for the conflict resolution")
            // The list click closes the dialog anyway, so the choice is simply lost.
            return
        }
        // The performer gets the parent manager, a fixed title and the total message for its
        // progress dialog.
        performer.performTargetOperation(
            client,
            parentFragmentManager,
            getString(R.string.cloud_conflict_resolution_progress_title),
            progressMessage,
            resolution
        )
    }

    companion object {
        /**
         * Public so the caller can listen for the skip choice under this key.
         */
        const val REQUEST_SKIP = "REQUEST_SKIP_CONFLICTS"
        private const val ARG_PERFORMER = "ARG_PERFORMER"
        private const val ARG_CONFLICTS = "ARG_CONFLICTS"
        private const val ARG_REMAINING_MESSAGE = "ARG_REMAINING_MESSAGE"
        private const val ARG_TOTAL_MESSAGE = "ARG_TOTAL_MESSAGE"

        /**
         * @param numberOfRemainingFilesMessage the text of the choice "only the files without
         * conflict", e.g. "Only move the other 3 files"
         * @param totalNumberOfFilesMessage the progress text while the operation runs
         */
        @JvmStatic
        fun newInstance(
            targetOperationPerformer: GenericTargetOperationPerformer,
            numberOfConflictingFiles: Int,
            numberOfRemainingFilesMessage: String?,
            totalNumberOfFilesMessage: String?
        ): TargetOperationConflictResolutionDialogFragment =
            TargetOperationConflictResolutionDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PERFORMER, targetOperationPerformer)
                    putInt(ARG_CONFLICTS, numberOfConflictingFiles)
                    putString(ARG_REMAINING_MESSAGE, numberOfRemainingFilesMessage)
                    putString(ARG_TOTAL_MESSAGE, totalNumberOfFilesMessage)
                }
            }
    }
}
