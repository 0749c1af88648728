/*
 * Shows a login-failed alert whose message comes from the error type. Its positive button hands
 * the matching account back to the host app as an expired-token event. Instances are meant to be
 * built with newInstance, which stores the account id and the error type in the arguments bundle.
 * onCreateDialog injects the dependencies before building the dialog, because the button callback
 * uses the injected account manager and host API.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import javax.inject.Inject

class BadCredentialsDialog : DialogFragment() {

    @Inject
    lateinit var hostApi: HostApi

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        ComponentProvider.getApplicationComponent().inject(this)

        val accountId = arguments?.getParcelable<AccountId>(KEY_ACCOUNT_ID)
        // The cast has no fallback, so a dialog created without KEY_ERROR_CODE in its arguments
        // fails here instead of showing.
        val errorType = arguments?.getSerializable(KEY_ERROR_CODE) as ErrorType

        return MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.alert_title_login_failed)
            setMessage(ErrorMessageHelper.getErrorMessage(errorType))
            // With no account id, tapping login just dismisses the dialog without notifying the
            // host.
            setPositiveButton(R.string.cloud_txt_login) { _, _ ->
                accountId?.let { onClickPositiveButton(it, errorType) }
            }
        }.create()
    }

    private fun onClickPositiveButton(
        accountId: AccountId,
        errorType: ErrorType
    ) {
        // If the manager does not know this account, nothing is sent; otherwise the error type's
        // ordinal is passed as the numeric error code.
        val account = onlineStorageAccountManager
            .getAccount(accountId)
        account?.let {
            hostApi.moduleAccountEvents
                .onTokenExpired(
                    requireActivity(),
                    it.toHostAccount(),
                    errorType.ordinal)
        }
    }

    companion object {
        const val TAG = "BadCredentialsAlertDialog"
        const val KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID"
        const val KEY_ERROR_CODE = "KEY_ERROR_CODE"

        @JvmStatic
        fun newInstance(accountId: AccountId, errorCode: ErrorType): BadCredentialsDialog {
            return BadCredentialsDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_ACCOUNT_ID, accountId)
                    putSerializable(KEY_ERROR_CODE, errorCode)
                }
            }
        }
    }
}
