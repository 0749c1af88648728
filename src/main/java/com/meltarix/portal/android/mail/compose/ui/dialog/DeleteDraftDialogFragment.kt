/*
 * Confirms deleting a draft, with a "don't show again" checkbox whose state is kept in
 * DeleteDraftDialogPreferences. When the user has opted out, onAttach deletes the draft and
 * finishes the activity at once, without showing anything. Otherwise, the positive button deletes
 * through the Listener and stores the checkbox choice. The host context must implement Listener.
 */
package com.meltarix.portal.android.mail.compose.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.mail.compose.R

class DeleteDraftDialogFragment : DialogFragment() {

    private lateinit var checkbox: CheckBox
    private var listener: Listener? = null

    /**
     * Built on first use from deleteDraftDialogPreferencesInitializer.
     */
    private val deleteDraftDialogPreferences by lazy {
        deleteDraftDialogPreferencesInitializer()
    }

    /**
     * Each read inflates a new view and reassigns checkbox. The checkbox therefore only exists
     * once onCreateDialog has read this property.
     */
    private val customView: View
        get() {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.compose_dialog_delete_confirmation, null)
            checkbox = dialogView.findViewById(R.id.composeDontShowAgain)
            return dialogView
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement Listener throws at once.
        listener = context as? Listener ?: throw IllegalStateException("OnDraftChangedListener is not implemented")

        // When the user asked not to be asked again, deletion happens here, before any dialog is
        // created.
        if (!deleteDraftDialogPreferences.showDeleteDraftDialog) {
            listener?.deleteDraft()
            dismiss()
            activity?.finish()
        }
    }

    private fun onPositiveButtonClicked() {
        listener?.deleteDraft()
        // A checked box stores false, which makes onAttach skip the dialog next time.
        deleteDraftDialogPreferences.showDeleteDraftDialog = !checkbox.isChecked
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val resources = requireContext().resources
        val dialogBuilder = MaterialAlertDialogBuilder(requireActivity())

        dialogBuilder.setTitle(resources.getString(R.string.compose_dialog_confirm_delete_title))
        dialogBuilder.setMessage(resources.getString(R.string.compose_dialog_confirm_delete_message))

        dialogBuilder.setNegativeButton(resources.getString(R.string.compose_dialog_confirm_delete_cancel_button)) { _, _ -> dismiss() }
        dialogBuilder.setPositiveButton(resources.getString(R.string.compose_dialog_confirm_delete_confirm_button)) { _, _ -> onPositiveButtonClicked() }

        // The dialog is made non-cancelable on both the builder and the created dialog, so only
        // the buttons can close it.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(customView)

        val dialog = dialogBuilder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    interface Listener {
        fun deleteDraft()
    }

    companion object {
        const val TAG = "DeleteDraftDialogFragment"

        fun newInstance() = DeleteDraftDialogFragment()
    }
}
