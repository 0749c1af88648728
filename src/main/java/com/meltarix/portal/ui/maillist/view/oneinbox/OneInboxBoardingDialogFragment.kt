/*
 * Builds the onboarding or offboarding alert for one account from the arguments that newInstance
 * stores; creating the fragment without them makes requireArguments throw. On first creation it
 * marks the matching dialog as shown on the account and tracks the showing. A dialog recreated
 * with saved state does neither again. The Continue button only tracks the click and lets the
 * dialog close.
 */
package com.meltarix.portal.ui.maillist.view.oneinbox

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.oneinbox.OneInboxTrackerSections
import de.web.mobile.android.mail.R

/**
 * Tells the user that One Inbox was switched on (onboarding) or off (offboarding). The account remembers that the
 * dialog was shown, so each is shown once; its showing and its Continue button are tracked.
 */
class OneInboxBoardingDialogFragment : OneInboxBoardingDialogFragmentBase() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getLong would give 0 for a missing key, but newInstance always sets it.
        val accountId = requireArguments().getLong(ACCOUNT_ID)
        val isOnboarding = requireArguments().getBoolean(IS_ONBOARDING)
        // Checking for saved state keeps a rotation from marking and tracking the dialog a second
        // time.
        if (savedInstanceState == null) {
            // An id with no matching account skips the flag but still tracks the showing.
            preferences.getAccount(accountId)?.let {
                if (isOnboarding) it.setOneInboxOnBoardingDialogShown(true) else it.setOneInboxOffBoardingDialogShown(true)
            }
            trackerHelper.callTracker(
                accountId,
                if (isOnboarding) OneInboxTrackerSections.ONBOARDING_DIALOG_IS_SHOWN else OneInboxTrackerSections.OFFBOARDING_DIALOG_IS_SHOWN
            )
        }
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(if (isOnboarding) R.string.one_inbox_onboarding_title else R.string.one_inbox_offboarding_title)
            .setMessage(if (isOnboarding) R.string.one_inbox_onboarding_text else R.string.one_inbox_offboarding_text)
            .setPositiveButton(R.string.one_inbox_boarding_continue) { _, _ ->
                trackerHelper.callTracker(
                    accountId,
                    if (isOnboarding) OneInboxTrackerSections.ONBOARDING_DIALOG_CONTINUE_BUTTON_CLICKED
                    else OneInboxTrackerSections.OFFBOARDING_DIALOG_CONTINUE_BUTTON_CLICKED
                )
            }
            .create()
    }

    companion object {
        const val TAG = "OneInboxBoardingDialogFragment"
        private const val ACCOUNT_ID = "OneInboxBoardingDialogFragment.AccountId"
        private const val IS_ONBOARDING = "OneInboxBoardingDialogFragment.IsOnboarding"

        /** The dialog for [accountId] that One Inbox is now on ([isOnboarding]) or off. */
        @JvmStatic
        fun newInstance(accountId: Long, isOnboarding: Boolean): OneInboxBoardingDialogFragment =
            OneInboxBoardingDialogFragment().apply {
                // Arguments survive recreation, unlike constructor parameters, so the dialog
                // rebuilds with the same account and mode.
                arguments = Bundle().apply {
                    putLong(ACCOUNT_ID, accountId)
                    putBoolean(IS_ONBOARDING, isOnboarding)
                }
            }
    }
}
