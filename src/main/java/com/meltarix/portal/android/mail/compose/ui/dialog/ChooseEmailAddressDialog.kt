/*
 * Lets the user pick one of several addresses for a recipient field and returns it to the host
 * activity. newInstance packs the address list and the recipient field type into the arguments.
 * onCreateDialog turns the addresses into labels and keeps the current pick in selectedAddress. On
 * OK, it hands that pick and the type to AddressChosenInterface. The pick is saved in
 * onSaveInstanceState, so it survives recreation.
 */
package com.meltarix.portal.android.mail.compose.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.draftsync.helper.Address

const val CHOOSE_ADDRESS_DIALOG_TAG = "ChooseEmailAddressDialog"
private const val EXTRA_EMAILS_KEY = "emails"
private const val EXTRA_RECIPIENT_TYPE_KEY = "recipientFieldType"
private const val EXTRA_SELECTED_ADDRESS_KEY = "selectedAddressKey"

class ChooseEmailAddressDialog : DialogFragment() {

    private lateinit var addressChosenInterface: AddressChosenInterface
    private var recipientType: Int = 0
    private lateinit var selectedAddress: Address

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        addressChosenInterface = activity as AddressChosenInterface
        // The !! throws unless the dialog was created by newInstance.
        val addresses = requireArguments().getParcelableArrayList<Address>(EXTRA_EMAILS_KEY)!!
        val emails = ArrayList<String>()
        // Only addresses with a non-null address string become list labels.
        addresses.forEach { it.address?.let { str -> emails.add(str) } }

        recipientType = requireArguments().getInt(EXTRA_RECIPIENT_TYPE_KEY)

        // A restored pick wins over the default. With no saved state, the first address is chosen,
        // so an empty list throws here.
        selectedAddress = savedInstanceState?.getParcelable(EXTRA_SELECTED_ADDRESS_KEY) ?: addresses[0]

        val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
        alertDialogBuilder.setTitle(R.string.compose_dialog_choose_email_title)
                .setSingleChoiceItems(emails.toTypedArray(), 0) { _, which ->
                    selectedAddress = addresses[which]
                }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    addressChosenInterface.selectedAddress(selectedAddress, recipientType)
                    // The dialog closes only after the activity has been told.
                    dismissAllowingStateLoss()
                }
        return alertDialogBuilder.create()
    }

    companion object {
        fun newInstance(emails: List<Address>, recipientFieldType: Int): ChooseEmailAddressDialog {
            val arguments = Bundle()
            arguments.putParcelableArrayList(EXTRA_EMAILS_KEY, ArrayList(emails))
            arguments.putInt(EXTRA_RECIPIENT_TYPE_KEY, recipientFieldType)

            val chooseEmailAddressDialog = ChooseEmailAddressDialog()
            chooseEmailAddressDialog.arguments = arguments
            return chooseEmailAddressDialog
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_SELECTED_ADDRESS_KEY, selectedAddress)
    }

    /**
     * The recipient type from the arguments arrives here as requestCode.
     */
    interface AddressChosenInterface {
        fun selectedAddress(address: Address, requestCode: Int)
    }
}
