/*
 * Confirms a swipe-delete that cannot be undone, carrying the mail id in its arguments.
 * newInstance builds the generic title, message and button arguments and adds the id; onAttach
 * picks a listener from the parent fragment or else the host context. A positive click reports
 * swipeConfirmed, while a negative click or cancel reports abortDeletion, each with the id. A
 * ticked checkbox also sets directlyDeleteNotUndoableSwipes. checkbox is assigned only in
 * getCustomView, so that must have run before a positive click.
 */
package com.meltarix.portal.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import com.meltarix.portal.android.mail.dialog.GenericDialogFragment

import de.web.mobile.android.mail.R

class ConfirmNotUndoableSwipe2DeleteDialog : GenericDialogFragment() {
    companion object {
        const val TAG = "ConfirmNotUndoableSwipe2DeleteDialog"
        private const val MAIL_ID_ARG = "mailId"

        @JvmStatic
        fun newInstance(context: Context, mailId: Long): ConfirmNotUndoableSwipe2DeleteDialog {
            return ConfirmNotUndoableSwipe2DeleteDialog().apply {
                arguments = getGenericArgsBundle(
                    R.string.confirm_not_undoable_swipe_delete_dialog_title,
                    R.string.confirm_not_undoable_swipe_delete_dialog_message,
                    R.string.confirm_not_undoable_swipe_delete_dialog_positive_button,
                    R.string.confirm_not_undoable_swipe_delete_dialog_negative_button,
                    false,
                    context
                ).apply {
                    putLong(MAIL_ID_ARG, mailId)
                }
            }
        }
    }

    private lateinit var listener: OnConfirmUndoableSwipe
    private lateinit var checkbox: CheckBox

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host; if neither implements OnConfirmUndoableSwipe,
        // attaching throws instead of failing later on a click.
        listener = if (parentFragment is OnConfirmUndoableSwipe) {
            parentFragment as OnConfirmUndoableSwipe
        } else if (context is OnConfirmUndoableSwipe) {
            context
        } else {
            throw IllegalArgumentException("OnDeleteDialogListener not implemented")
        }
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()
        maybeDoNotShowAgain()
        // With null arguments no callback fires; a missing key makes getLong return 0.
        arguments?.getLong(MAIL_ID_ARG)?.also {
            listener.swipeConfirmed(it)
        }
    }

    override fun onNegativeButtonClicked() {
        super.onNegativeButtonClicked()
        cancelDeletion()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelDeletion()
    }

    private fun cancelDeletion() {
        arguments?.getLong(MAIL_ID_ARG)?.also {
            listener.abortDeletion(it)
        }
    }

    override fun getCustomView(): View {
        // Inflated without a parent; the checkbox reference is kept for maybeDoNotShowAgain.
        val layout = LayoutInflater.from(activity).inflate(R.layout.compose_dialog_delete_confirmation, null)
        checkbox = layout.findViewById<CheckBox>(R.id.composeDontShowAgain)
        return layout
    }

    /**
     * An unticked box leaves the stored flag unchanged; it is never set back to false here.
     */
    private fun maybeDoNotShowAgain() {
        if (checkbox.isChecked) {
            val context = requireContext()
            DeleteNotUndoableSwipesPreferences(context).directlyDeleteNotUndoableSwipes = true
        }
    }
}
