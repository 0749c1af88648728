/*
 * Shows a dialog for one stored account that cannot be cancelled and offers two choices: re-enter
 * the password or delete the account. newInstance puts the account id into the arguments, and
 * onCreate reads it after injection. The account is looked up again in Preferences whenever the
 * dialog is built or a button is pressed. The positive button starts EnterPasswordActivity, and
 * the negative button removes the account on the injected dispatcher. Each button records a
 * tracking event only if the account still exists.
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
import com.meltarix.portal.tracking.MailTrackerSections
import de.web.mobile.android.mail.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows a dialog when an account has a wrong password and the
 * password of this account should be re-entered.
 */
class LoginFailedDialogFragment : AppCompatDialogFragment() {

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var accountRemover: AccountRemover

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var coroutineContext: CoroutineDispatcher

    /**
     * Stays 0 when the arguments carry no account id, and getAccount then looks up id 0.
     */
    private var accountId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across activity recreation such as rotation, together with
        // accountId and the injected fields.
        retainInstance = true
        ComponentProvider.getApplicationComponent().inject(this)
        if (requireArguments().containsKey(EXTRA_ACCOUNT_ID)) {
            accountId = requireArguments().getLong(EXTRA_ACCOUNT_ID, -333L)
        }
        SoftwareKeyboardManager.hideSoftwareKeyboard(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = super.onCreateDialog(savedInstanceState)
        val activity = activity
        // Without an attached activity, the superclass dialog is returned as it is, with no title,
        // message or buttons.
        if (activity != null) {
            val dialogBuilder = MaterialAlertDialogBuilder(requireActivity())
            dialogBuilder.setTitle(requireActivity().getString(R.string.reenter_password_dialog_title))
            // checkNotNull throws IllegalStateException if the account is gone by the time the
            // dialog is built, so a built dialog always names an existing account's email.
            dialogBuilder.setMessage(requireActivity().getString(
                R.string.reenter_password_dialog_text,
                checkNotNull(preferences.getAccount(accountId)).email)
            )
            dialogBuilder.setNegativeButton(
                requireActivity().getString(R.string.reenter_password_dialog_button_delete)
            ) { _, _ -> onNegativeButtonClicked() }
            dialogBuilder.setPositiveButton(
                requireActivity().getString(R.string.reenter_password_dialog_button_reenter)
            ) { _, _ -> onPositiveButtonClicked() }
            // Cancelling is turned off on both the builder and the dialog, and outside touches are
            // ignored, so the user has to choose one of the two buttons.
            dialogBuilder.setCancelable(false)
            dialog = dialogBuilder.create()
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Returning true only for the back key consumes it, while every other key keeps its
            // normal handling.
            dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        return dialog
    }

    fun onPositiveButtonClicked() {
        val account = getAccount()
        account?.let {
            val intent = EnterPasswordActivity.createIntent(requireActivity(), it)
            requireActivity().startActivity(intent)
            trackerHelper.callTracker(it.id, MailTrackerSections.CLICK_LOGIN_FAILED_DIALOG_REENTER_PASSWORD)
        }
    }

    private fun getAccount(): Account? = preferences.getAccount(accountId)

    fun onNegativeButtonClicked() {
        val account = getAccount()
        account?.let { fetchedAccount ->
            CoroutineScope(coroutineContext).launch {
                accountRemover.removeAccount(fetchedAccount.uuid)
            }
            trackerHelper.callTracker(fetchedAccount.id, MailTrackerSections.CLICK_LOGIN_FAILED_DIALOG_REMOVE_ACCOUNT)
        }
    }

    companion object {
        /**
         * Tag for the dialog so the dialog does not show multiple times.
         */
        const val WRONG_PASSWORD_TAG = "WrongPasswordDialogFragment"
        /**
         * Key for the account id in the arguments bundle: newInstance writes it and onCreate reads
         * it.
         */
        const val EXTRA_ACCOUNT_ID = "Extra_Account_ID"

        /**
         * Creates a new instance of [LoginFailedDialogFragment].
         *
         * @param account [Account] that will be passed to the dialog
         * @return created instance of [LoginFailedDialogFragment]
         */

        fun newInstance(account: Account): DialogFragment {
            val dialogFragment = LoginFailedDialogFragment()

            val arguments = Bundle()
            // Only the id is stored, not the Account, so a recreated fragment reads the current
            // account data from Preferences.
            arguments.putLong(EXTRA_ACCOUNT_ID, account.id)
            dialogFragment.arguments = arguments

            return dialogFragment
        }
    }
}
