/*
 * A dialog fragment created through newInstance, which stores the account id and folder type in
 * its arguments. onCreateDialog reads them back, and the positive button asks the persistent
 * command enqueuer to empty that folder. The negative button and dismissing the dialog do nothing.
 */
package com.meltarix.portal.ui.maillist.view

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.service.PersistentCommandEnqueuer
import de.web.mobile.android.mail.R
import javax.inject.Inject

/**
 * Asks before the trash or spam folder is emptied, and empties it on confirmation.
 */
class EmptyFolderConfirmationDialog : DialogFragment() {

    @Inject
    lateinit var persistentCommandEnqueuer: PersistentCommandEnqueuer

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit enqueuer is set before the
        // dialog's button can read it. Reading it earlier would throw.
        ComponentProvider.getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was built without arguments. A missing key reads
        // as 0.
        val accountId = requireArguments().getLong(ACCOUNT_ID)
        val folderType = requireArguments().getInt(FOLDER_TYPE)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_confirm_delete_title)
            .setMessage(R.string.dialog_confirm_empty_folder_message)
            .setPositiveButton(R.string.dialog_confirm_delete_confirm_button) { _, _ ->
                persistentCommandEnqueuer.emptyFolder(accountId, folderType)
            }
            .setNegativeButton(R.string.dialog_confirm_delete_cancel_button, null)
            .create()
    }

    companion object {
        const val TAG = "EmptyFolderConfirmationDialog"
        /**
         * The keys carry the class name as a prefix so they cannot clash with other argument keys.
         */
        private const val ACCOUNT_ID = "EmptyFolderConfirmationDialog.AccountId"
        private const val FOLDER_TYPE = "EmptyFolderConfirmationDialog.FolderType"

        @JvmStatic
        fun newInstance(accountId: Long, folderType: Int): EmptyFolderConfirmationDialog =
            EmptyFolderConfirmationDialog().apply {
                // The values are kept in arguments rather than fields, so they survive the
                // fragment being recreated.
                arguments = Bundle().apply {
                    putLong(ACCOUNT_ID, accountId)
                    putInt(FOLDER_TYPE, folderType)
                }
            }
    }
}
