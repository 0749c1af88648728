/*
 * Yes/no dialog asking whether to remove contacts, which reports back to its parent fragment. The
 * parent must implement Callback, and this is checked on attach. Yes calls removeContacts. No
 * tells an AccountSettingsFragment parent that the CardDAV setting changed, then closes the
 * dialog. newInstance builds the generic dialog arguments and adds the account UUID to them.
 */
package com.meltarix.portal.ui.preferences

import android.content.Context

import com.meltarix.portal.android.mail.dialog.GenericDialogFragment

import de.web.mobile.android.mail.R

class DisableContactSyncRemoveContactsDialog : GenericDialogFragment() {
    /**
     * Set in onAttach, so it is assigned before any button handler can run.
     */
    private lateinit var callback: Callback

    override fun onPositiveButtonClicked() {
        callback.removeContacts()
    }

    interface Callback {
        fun removeContacts()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching under a parent without Callback throws at once rather than failing later on a
        // button press.
        if (parentFragment !is Callback) {
            throw IllegalArgumentException("Parent fragment has to implement DisableContactSyncRemoveContactsDialog.Callback")
        }
        callback = parentFragment as Callback
    }

    override fun onNegativeButtonClicked() {
        refreshFragment()
        dismiss()
    }

    /**
     * Any parent other than an AccountSettingsFragment gets no refresh, and the dialog still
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
        accountSettingsFragment?.carDavSettingsChangedInPopUp(true)
    }

    companion object {

        private val ACCOUNT_UUID = "account_UUID"

        @JvmStatic
        fun newInstance(accountUUID: String, context: Context): DisableContactSyncRemoveContactsDialog {
            val dialog = DisableContactSyncRemoveContactsDialog()
            // Yes and no use the platform's own strings. The account UUID goes into the same
            // bundle under ACCOUNT_UUID.
            val args = getGenericArgsBundle(0, R.string.account_setup_names_remove_contacts_question, android.R.string.yes, android.R.string.no, false, context)
            args.putString(ACCOUNT_UUID, accountUUID)
            dialog.arguments = args
            return dialog
        }
    }
}
