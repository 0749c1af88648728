/*
 * newInstance stores the mode in the arguments, onCreateDialog builds the dialog from them, and
 * both buttons report to the parent fragment's Callback. OK never dismisses the dialog itself. The
 * parent therefore either closes it or calls setWrongPinUI on the same instance to ask again.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Asks for the PIN of a share link that someone protected; after a wrong PIN it stays open and says
 * so. The PIN goes to the parent fragment's [Callback].
 */
class SharePinDialogFragment : DialogFragment() {

    private lateinit var inputLayout: TextInputLayout
    private lateinit var pinInput: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.cloud_dialog_share_pin, null)
        inputLayout = view.findViewById(R.id.dialog_text_input_layout)
        pinInput = view.findViewById(R.id.et_pin)
        // Set in code, so the input is masked as a password whatever the layout declares, and it
        // accepts letters as well as digits.
        pinInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // Checked here because inputLayout and pinInput exist only from this point on, so a dialog
        // created with WRONG_PIN opens already showing the error. requireArguments throws if the
        // fragment was not made through newInstance.
        if (requireArguments().getInt(ARG_MODE) == Mode.WRONG_PIN.value) {
            setWrongPinUI()
        }
        // Back presses and outside touches cannot close the dialog, so leaving it always goes
        // through Cancel and onCanceled, or through the parent.
        isCancelable = false
        val dialog = MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.cloud_external_share_pin_title)
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel) { _, _ -> (parentFragment as? Callback)?.onCanceled() }
            .create()
        // OK's listener is replaced once the dialog is shown, because getButton returns null
        // before that. The listener given to setPositiveButton would let the dialog close on every
        // click, while this one leaves it open. If the parent does not implement Callback, both
        // clicks reach no one.
        dialog.setOnShowListener {
            dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener {
                (parentFragment as? Callback)?.onPinEntered(pinInput.text.toString())
            }
        }
        return dialog
    }

    /**
     * Marks the PIN just entered as wrong and clears it for another try.
     */
    fun setWrongPinUI() {
        // Does nothing before onCreateDialog has run. In that case the WRONG_PIN mode argument is
        // what shows the error when the dialog is built.
        if (this::inputLayout.isInitialized) {
            inputLayout.error = getString(R.string.cloud_external_share_pin_wrong)
            // Empties the field for the next try. The error text stays shown, since nothing here
            // clears it.
            pinInput.text = null
        }
    }

    /**
     * How the dialog opens: asking for the PIN, or after a wrong one.
     */
    enum class Mode(val value: Int) {
        PIN(0),
        WRONG_PIN(1)
    }

    /**
     * The fragment that opened the share gets the PIN.
     */
    interface Callback {
        fun onPinEntered(pin: String)

        fun onCanceled()
    }

    companion object {
        private const val ARG_MODE = "ARG_MODE"

        @JvmStatic
        fun newInstance(mode: Int) = SharePinDialogFragment().apply {
            arguments = Bundle().apply { putInt(ARG_MODE, mode) }
        }
    }
}
