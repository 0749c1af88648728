/*
 * Builds a password prompt and routes the answer to the host activity: a key sync goes to
 * PublicKeySync, anything else to PrivateKeyPasswordHandler. All state lives in the arguments
 * Bundle set by newInstance, so the dialog is rebuilt identically after recreation. The Cancel
 * button and cancelling by back press or outside touch both report through onCancelled.
 */
package com.meltarix.android.pgp.view.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.meltarix.android.pgp.keychain.PrivateKeyPasswordHandler
import com.meltarix.android.pgp.keychain.PublicKeySync
import com.meltarix.portal.mail.R

/**
 * Asks for the private key password of an account. For a key sync the answer goes to the
 * activity's [PublicKeySync], else to its [PrivateKeyPasswordHandler].
 */
class EnterPasswordDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // The flags are read from the arguments each time the dialog is created, not cached in
        // fields, so a recreated fragment routes the answer the same way.
        val isKeySync = arguments.getBoolean(ARG_KEY_SYNC)
        val waitForKeySync = arguments.getBoolean(ARG_WAIT_FOR_KEY_SYNC)
        val context = requireContext()
        val passwordView = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setHint(R.string.pgp_enter_password_hint)
            // After a wrong password, the error shows on the field before the user types anything.
            if (arguments.getBoolean(ARG_IS_ERROR)) {
                error = getString(R.string.pgp_enter_password_wrong)
            }
        }
        val rememberView = CheckBox(context).apply { setText(R.string.pgp_enter_password_remember) }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Converts 24 dp to pixels for the side padding, with half of that on top and none
            // below. At density 2.0, this gives 48 px at the sides and 24 px on top.
            val padding = (resources.displayMetrics.density * 24).toInt()
            setPadding(padding, padding / 2, padding, 0)
            addView(passwordView)
            addView(rememberView)
        }
        return AlertDialog.Builder(context)
            .setTitle(R.string.pgp_enter_password_title)
            .setView(content)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val password = passwordView.text.toString()
                // The activity is cast with as?, so a host that implements neither interface makes
                // OK do nothing. The remember checkbox state travels with the password in both
                // branches.
                if (isKeySync) {
                    (activity as? PublicKeySync)?.onPasswordEntered(password, rememberView.isChecked, waitForKeySync)
                } else {
                    (activity as? PrivateKeyPasswordHandler)
                        ?.onPrivateKeyPasswordEntered(password, rememberView.isChecked, false, NO_SUGGESTION_SOURCE)
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancelled(isKeySync, waitForKeySync) }
            .create()
    }

    /**
     * Back press or outside touch cancels the dialog without any button click, so this path must
     * report the cancel too. The flags are read again from the arguments because the locals of
     * onCreateDialog aren't reachable here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val arguments = requireArguments()
        onCancelled(arguments.getBoolean(ARG_KEY_SYNC), arguments.getBoolean(ARG_WAIT_FOR_KEY_SYNC))
    }

    /**
     * Keeps a single cancel route, so the Cancel button and onCancel report to the activity the
     * same way.
     */
    private fun onCancelled(isKeySync: Boolean, waitForKeySync: Boolean) {
        if (isKeySync) {
            (activity as? PublicKeySync)?.onCancelPrivateKeyPassword(waitForKeySync)
        } else {
            (activity as? PrivateKeyPasswordHandler)?.onNoPrivateKeyPasswordEntered(false)
        }
    }

    companion object {
        private const val ARG_ACCOUNT_ID = "accountId"
        private const val ARG_IS_ERROR = "isError"
        private const val ARG_KEY_SYNC = "keySync"
        private const val ARG_WAIT_FOR_KEY_SYNC = "waitForKeySync"
        private const val NO_SUGGESTION_SOURCE = -1

        /**
         * @param isError the last password was wrong
         * @param isKeySync the password is for syncing the keys (else for decrypting a mail)
         */
        @JvmStatic
        fun newInstance(accountId: Long, isError: Boolean, isKeySync: Boolean, waitForKeySync: Boolean) =
            EnterPasswordDialogFragment().apply {
                // The values go into arguments rather than fields so they survive the fragment
                // being recreated from saved state.
                arguments = Bundle().apply {
                    putLong(ARG_ACCOUNT_ID, accountId)
                    putBoolean(ARG_IS_ERROR, isError)
                    putBoolean(ARG_KEY_SYNC, isKeySync)
                    putBoolean(ARG_WAIT_FOR_KEY_SYNC, waitForKeySync)
                }
            }
    }
}
