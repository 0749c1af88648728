/*
 * Reports a failed cloud action to the user. handleException drops the call when the activity is
 * finishing or there is no throwable, logs it and classifies it with ErrorType.fromThrowable. For
 * an unauthorized response it shows the BadCredentialsDialog for the selected account. In every
 * other case it can report failures that are not a SmartDriveException as handled crashes, then
 * shows a snackbar with the message from ErrorMessageHelper.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.app.Activity
import android.view.View

import androidx.fragment.app.FragmentManager

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar

import timber.log.Timber

/**
 * Tells the user about a failed cloud action: refused logins open the login dialog, everything
 * else shows a snackbar with the failure's message.
 */
class ExceptionHelper(
    private val cloudSnackbar: CloudSnackbar,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val hostApi: HostApi
) {

    /**
     * @param reportUnexpected also report failures that are no cloud errors as handled crashes
     */
    @JvmOverloads
    fun handleException(
        activity: Activity,
        root: View,
        throwable: Throwable?,
        fragmentManager: FragmentManager,
        reportUnexpected: Boolean = false
    ) {
        if (activity.isFinishing || throwable == null) {
            return
        }
        Timber.w(throwable, "Cloud action failed")
        val type = ErrorType.fromThrowable(throwable)
        if (type == ErrorType.NETWORK_RESPONSE_UNAUTHORIZED) {
            val accountId = onlineStorageAccountManager.selectedAccountId
            // The dialog needs a selected account, no dialog under the same tag (so repeated
            // failures do not stack dialogs) and unsaved state, since committing a fragment after
            // state is saved throws; otherwise the snackbar is shown instead.
            if (accountId != null && fragmentManager.findFragmentByTag(BadCredentialsDialog.TAG) == null && !fragmentManager.isStateSaved) {
                BadCredentialsDialog.newInstance(accountId, type).show(fragmentManager, BadCredentialsDialog.TAG)
                return
            }
        }
        if (reportUnexpected && throwable !is SmartDriveException) {
            CrashInfo.submitHandledCrash(throwable, "unexpected cloud failure")
        }
        cloudSnackbar.show(root, ErrorMessageHelper.getErrorMessage(type))
    }
}
