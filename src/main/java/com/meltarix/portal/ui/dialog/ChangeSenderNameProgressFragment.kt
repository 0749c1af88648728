/*
 * Runs the change-identities command for one account as soon as the fragment is created and keeps
 * a non-cancelable progress dialog up until the command reports back. The account UUID and the new
 * name travel in the arguments set by newInstance. The subscription is kept so that onDestroy can
 * dispose of it.
 */
package com.meltarix.portal.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.commands.mail.CommandFactory
import com.meltarix.portal.injection.ComponentProvider
import de.web.mobile.android.mail.R
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject

/**
 * Shows a progress while the sender name of an account is changed on the server, and closes when
 * that is done; a failure is told in a toast.
 */
class ChangeSenderNameProgressFragment : DialogFragment() {

    @Inject
    lateinit var commandFactory: CommandFactory

    @Inject
    lateinit var preferences: Preferences

    private var change: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before preferences is read below; touching a lateinit field earlier
        // throws.
        ComponentProvider.getApplicationComponent().inject(this)
        isCancelable = false
        // An unknown UUID yields null, and the fragment then closes without running the command.
        val account = preferences.getAccount(requireArguments().getString(ACCOUNT_UUID))
        // A missing name becomes the empty string rather than null.
        val newName = requireArguments().getString(NEW_NAME).orEmpty()
        if (account == null) {
            dismissAllowingStateLoss()
            return
        }
        // A false result means the command finished without changing the name and is reported like
        // an error. Either way the dialog closes. State loss is allowed because the result may
        // arrive after the host has saved its state.
        change = commandFactory.createChangeIdentitiesCommand(account, newName)
            .subscribe({ changed ->
                if (!changed) showError()
                dismissAllowingStateLoss()
            }, { error ->
                Timber.e(error, "Changing the sender name failed")
                showError()
                dismissAllowingStateLoss()
            })
    }

    private fun showError() {
        // When the fragment is detached there is no context, and the toast is skipped.
        context?.let { Toast.makeText(it, R.string.alert_text_connection_unsuccessful, Toast.LENGTH_LONG).show() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.progressbar_with_text_right, null)
        view.findViewById<TextView>(R.id.txtMessage).setText(R.string.folder_operation_please_wait)
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    override fun onDestroy() {
        // change is still null when the account was not found, hence the safe call.
        change?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val ACCOUNT_UUID = "ChangeSenderNameProgressFragment.AccountUuid"
        private const val NEW_NAME = "ChangeSenderNameProgressFragment.NewName"

        @JvmStatic
        fun newInstance(account: Account, newName: String): ChangeSenderNameProgressFragment =
            ChangeSenderNameProgressFragment().apply {
                arguments = Bundle().apply {
                    putString(ACCOUNT_UUID, account.uuid)
                    putString(NEW_NAME, newName)
                }
            }
    }
}
