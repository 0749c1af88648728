/*
 * Yes/no dialog asking whether to remove the calendar, which reports back to its parent fragment.
 * The parent must implement Callback, and this is checked on attach. Yes calls removeCalendar. No
 * tells an AccountSettingsFragment parent that the CalDAV setting changed, then closes the dialog.
 * newInstance builds the generic dialog arguments and adds the account UUID to them.
 */
package com.meltarix.portal.ui.preferences

import android.content.Context

import com.meltarix.portal.android.mail.dialog.GenericDialogFragment

import de.web.mobile.android.mail.R

class DisableContactSyncRemoveCalendarDialog : GenericDialogFragment() {

    /**
     * Set in onAttach, which runs before any button can be pressed.
     */
    private lateinit var callback: Callback

    interface Callback {
        fun removeCalendar()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing fast here means callback is always assigned before either button handler reads
        // it.
        if (parentFragment !is Callback) {
            throw IllegalArgumentException("Parent fragment has to implement DisableContactSyncRemoveCalendarDialog.Callback")
        }
        callback = parentFragment as Callback
    }

    override fun onPositiveButtonClicked() {
        callback.removeCalendar()
    }

    override fun onNegativeButtonClicked() {
        refreshFragment()
        dismiss()
    }

    /**
     * A parent that is not an AccountSettingsFragment is left untouched, and the dialog still
     * closes.
     */
    private fun refreshFragment() {
        val fragment = parentFragment
        val accountSettingsFragment: AccountSettingsFragment?
        accountSettingsFragment = if (fragment is AccountSettingsFragment) {
            fragment
        } else {
            null
        }
        accountSettingsFragment?.calDavSettingsChangedInPopUp(true)
    }

    companion object {
        private val ACCOUNT_UUID = "account_UUID"

        @JvmStatic
        fun newInstance(accountUUID: String, context: Context): DisableContactSyncRemoveCalendarDialog {
            val dialog = DisableContactSyncRemoveCalendarDialog()
            // Yes and no use the platform's own strings. The account UUID goes into the same
            // bundle under ACCOUNT_UUID.
            val args = getGenericArgsBundle(0, R.string.account_setup_names_remove_calendar_question, android.R.string.yes, android.R.string.no, false, context)
            args.putString(ACCOUNT_UUID, accountUUID)
            dialog.arguments = args
            return dialog
        }
    }
}
