/*
 * Shows a confirmation before switching the compose account, warning that attachments will be
 * discarded. The dialog must be built through newInstance, which stores the target ComposeIdentity
 * in its arguments, and onCreateDialog reads it back. The host activity must implement
 * AskForAccountChangeResult, because only the positive button reports back to it, passing that
 * identity; the negative button just closes the dialog.
 */
package com.meltarix.portal.android.mail.compose.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity

class AskForAccountChangeDialog : DialogFragment() {

    private lateinit var askForAccountChangeResult: AskForAccountChangeResult

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast fails at dialog creation if the host activity does not implement the interface.
        askForAccountChangeResult = activity as AskForAccountChangeResult
        // The "identity" key must match newInstance; if it is absent, the positive button only
        // dismisses.
        val composeIdentity = requireArguments().getParcelable<ComposeIdentity>("identity")
        val customDialog = MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.compose_dialog_ask_for_account_change_title)
                .setMessage(R.string.compose_dialog_ask_for_account_change_text)
                .setPositiveButton(R.string.compose_dialog_ask_for_account_change_positive_button_text) { _, _ ->
                    dismissAllowingStateLoss()
                    // The dialog is dismissed before the callback, so the account switch runs
                    // after the dialog is gone.
                    composeIdentity?.also {
                        askForAccountChangeResult.changeAccountAndDiscardAttachments(it)
                    }
                }
                .setNegativeButton(R.string.compose_dialog_ask_for_account_change_negative_button_text) { _, _ ->
                        dismissAllowingStateLoss()
                }
        return customDialog.create()
    }

    companion object {
        fun newInstance(composeIdentity: ComposeIdentity): AskForAccountChangeDialog {
            val arguments = Bundle()
            arguments.putParcelable("identity", composeIdentity)

            val askForAccountChangeDialog = AskForAccountChangeDialog()
            askForAccountChangeDialog.arguments = arguments
            return askForAccountChangeDialog
        }
    }


    interface AskForAccountChangeResult {
        fun changeAccountAndDiscardAttachments(composeIdentity: ComposeIdentity)
    }
}
