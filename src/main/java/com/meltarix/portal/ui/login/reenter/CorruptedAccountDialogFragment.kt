/*
 * Shows a blocking dialog whose only action deletes a corrupted account. newInstance stores the
 * account id in arguments, and onCreate injects dependencies and reads that id back.
 * onCreateDialog looks the account up in Preferences to show its email. The positive button then
 * removes the account through AccountRemover on the injected dispatcher.
 */
package com.meltarix.portal.ui.login.reenter

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.cleaning.AccountRemover
import com.meltarix.portal.injection.ComponentProvider

import de.web.mobile.android.mail.R

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows a corrupted account dialog, in case an account is corrupted.
 */
class CorruptedAccountDialogFragment : AppCompatDialogFragment() {

    /**
     * Stays 0 when the arguments lack EXTRA_ACCOUNT_ID.
     */
    private var accountId: Long = 0

    lateinit var preferences: Preferences

    lateinit var accountRemover: AccountRemover

    lateinit var trackerHelper: Tracker

    /**
     * The dispatcher that onPositiveButtonClicked launches removal on.
     */
    lateinit var coroutineContext: CoroutineDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance, with accountId and injected fields, across configuration changes.
        retainInstance = true
        ComponentProvider.getApplicationComponent().inject(this)
        if (requireArguments().containsKey(EXTRA_ACCOUNT_ID)) {
            accountId = requireArguments().getLong(EXTRA_ACCOUNT_ID, -333L)
        }

        SoftwareKeyboardManager.hideSoftwareKeyboard(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The default dialog is returned only when no activity is attached; otherwise the built
        // one replaces it.
        var dialogy = super.onCreateDialog(savedInstanceState)
        if (activity != null) {
            var dialogBuilder = MaterialAlertDialogBuilder(requireActivity())
            dialogBuilder.setTitle(requireActivity().getString(R.string.remove_corrupted_account_dialog_title))
            val account = preferences.getAccount(accountId)!!
            dialogBuilder.setMessage(requireActivity().getString(R.string.remove_corrupted_account_dialog_text, account.email))
            dialogBuilder.setPositiveButton(requireActivity().getString(R.string.reenter_password_dialog_button_delete)) { _, _ -> onPositiveButtonClicked() }
            dialogBuilder.setCancelable(false)

            dialogy = dialogBuilder.create()
            dialogy.setCancelable(false)
            dialogy.setCanceledOnTouchOutside(false)
            // Returning true for KEYCODE_BACK consumes back presses; other keys fall through.
            dialogy.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        return dialogy
    }

    private fun getAccount(): Account? = preferences.getAccount(accountId)

    fun onPositiveButtonClicked() {
        // Looked up again at click time; if the account is already gone, nothing happens.
        val account = getAccount()
        if (account != null) {
            // A fresh scope with no lifecycle link, so removal is not cancelled when the dialog or
            // fragment goes away.
            CoroutineScope(coroutineContext).launch {
                accountRemover.removeAccount(account.uuid)
            }
        }
    }

    companion object {

        const val EXTRA_ACCOUNT_ID = "Extra_Account_ID"

        const val CORRUPTED_ACCOUNT_TAG = "CorruptedAccountDialogFragment"

        fun newInstance(account: Account): DialogFragment {
            val fragment = CorruptedAccountDialogFragment()
            val args = Bundle()
            // Only the id is stored; the account is read from Preferences again later.
            args.putLong(EXTRA_ACCOUNT_ID, account.id)

            fragment.arguments = args

            return fragment
        }
    }
}
