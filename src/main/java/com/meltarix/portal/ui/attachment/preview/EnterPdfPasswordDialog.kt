/*
 * Shows a dialog that asks for a PDF password and hands the result to a host implementing
 * PdfPasswordEntered. onAttach must resolve that host first, from the Activity context or else the
 * parent fragment, because both buttons call the stored callback. onCreateDialog builds a padded
 * password field inside a frame, and onResume then toggles the keyboard and focuses that field. OK
 * passes the typed text, which may be empty, and Cancel reports cancellation; both hide the
 * keyboard before dismissing.
 */
package com.meltarix.portal.ui.attachment.preview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager
import com.meltarix.portal.android.mail.dialog.AbstractDialogFragment

import de.web.mobile.android.mail.R

class EnterPdfPasswordDialog : AbstractDialogFragment() {

    private lateinit var callback: PdfPasswordEntered
    private lateinit var txtUserInput: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val diaBuilder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(context)

        diaBuilder.setTitle(R.string.pdf_enter_password_dialog_title)

        val container = FrameLayout(context)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(
            resources.getDimension(R.dimen.edit_folder_margin_horizontal).toInt(),
            resources.getDimension(R.dimen.edit_folder_margin_top).toInt(),
            resources.getDimension(R.dimen.edit_folder_margin_horizontal).toInt(),
            resources.getDimension(R.dimen.edit_folder_margin_bottom).toInt())

        txtUserInput = EditText(context)
        txtUserInput.layoutParams = params
        txtUserInput.isFocusable = true
        // Together these flags give a masked, single-line text field with no suggestions.
        txtUserInput.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
            InputType.TYPE_TEXT_VARIATION_PASSWORD or
            InputType.TYPE_CLASS_TEXT

        container.addView(txtUserInput)

        diaBuilder.setView(container)

        diaBuilder.setPositiveButton(android.R.string.ok) { dialog, _ ->
            SoftwareKeyboardManager.hideSoftwareKeyboard(requireContext(), txtUserInput)
            callback.onPasswordEntered(txtUserInput.text.toString())
            dialog?.dismiss()
        }
        diaBuilder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            SoftwareKeyboardManager.hideSoftwareKeyboard(requireContext(), txtUserInput)
            callback.onPasswordCanceled()
            dialog?.dismiss()
        }

        val newDialog = diaBuilder.create()
        // Back or a tap outside closes the dialog without calling either callback method.
        newDialog.setCancelable(true)
        newDialog.setCanceledOnTouchOutside(true)

        return newDialog
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only when the dialog is first shown.
        SoftwareKeyboardManager.toggleSoftwareKeyboard(activity)
        txtUserInput.requestFocus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An Activity host takes precedence; otherwise the parent fragment is tried, and as?
        // yields null if it does not implement the interface.
        val context = if (context is PdfPasswordEntered) {
            context
        } else {
            (parentFragment as? PdfPasswordEntered)
        }
        // Throws IllegalArgumentException so a missing host shows up at attach time rather than on
        // a button tap.
        requireNotNull(context) { "Parent has to implement PdfPasswordEntered interface." }
        callback = context
    }

    companion object {
        const val TAG = "EnterPdfPasswordDialog"

        fun newInstance(): EnterPdfPasswordDialog = EnterPdfPasswordDialog()
    }
}
