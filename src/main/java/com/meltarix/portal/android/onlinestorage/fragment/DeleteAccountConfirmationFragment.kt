/*
 * Builds a confirm dialog from the account id and login name that newInstance stores in its
 * arguments. Only the positive button acts: it looks the account up again, deletes it, then runs
 * the cleanup with a flag telling whether any account is left. The manager comes from the
 * application component in onCreate, which runs before onCreateDialog.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import javax.inject.Inject
import timber.log.Timber

/**
 * Asks whether a cloud account should be removed from the app (the account itself stays; only the
 * app forgets it and its local data). Offered in the settings when the app may manage accounts.
 */
class DeleteAccountConfirmationFragment : DialogFragment() {

    @Inject
    internal lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // This may be null when newInstance got null; the lookup in deleteAccount then decides
        // what happens.
        val accountId: AccountId? = arguments.getParcelable(ARG_ACCOUNT_ID)
        // A missing name shows as empty text inside the message.
        val loginName = arguments.getString(ARG_LOGIN_NAME) ?: ""
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cloud_delete_account_title)
            .setMessage(getString(R.string.cloud_delete_account_message, loginName))
            .setPositiveButton(R.string.cloud_delete_account_confirm) { _, _ -> deleteAccount(accountId) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun deleteAccount(accountId: AccountId?) {
        // The lookup happens at click time, so an account removed while the dialog was open ends
        // here with a log entry and nothing else.
        val account = onlineStorageAccountManager.getAccount(accountId)
        if (account == null) {
            Timber.w("The account to remove is gone already")
            return
        }
        onlineStorageAccountManager.performAccountDeletion(account)
        // This runs after the deletion, so the list no longer counts this account: removing the
        // only account passes true.
        onlineStorageAccountManager.preformCleanup(account, onlineStorageAccountManager.getListOfAccounts().isEmpty())
    }

    companion object {
        private const val ARG_ACCOUNT_ID = "ARG_ACCOUNT_ID"
        private const val ARG_LOGIN_NAME = "ARG_LOGIN_NAME"

        @JvmStatic
        fun newInstance(accountId: AccountId?, loginName: String?): DeleteAccountConfirmationFragment =
            DeleteAccountConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ACCOUNT_ID, accountId)
                    putString(ARG_LOGIN_NAME, loginName)
                }
            }
    }
}
