/*
 * Shows a pin-editing dialog for a share and forwards every user action to the host activity,
 * which must implement the nested Callback. Callers create it through newInstance, which stores a
 * PinDialogState in the arguments. onCreateDialog reads that state back, binds the views and lets
 * setUpDialog choose the title, the hint and which buttons show. Apply, Done on the keyboard and
 * remove only call into the activity and never close the dialog themselves, so the host can answer
 * with setError to show a validation message. Any dismissal, including the close button, ends in
 * onPinDialogDismissed.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.meltarix.portal.android.onlinestorage.module.R
import java.util.Objects

class ModifyPasswordDialogFragment : DialogFragment() {
    /**
     * Set once from the arguments in onCreateDialog, and every later method reads it, so none of
     * them may run before that.
     */
    private lateinit var dialogState: PinDialogState
    private lateinit var etPin: EditText
    private lateinit var etPinContainer: TextInputLayout
    private lateinit var btnRemovePin: Button
    private lateinit var tvDialogTitle: TextView
    private lateinit var tvPinRequired: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireActivity()).cloneInContext(requireContext())
        val view = inflater.inflate(R.layout.cloud_dialog_modify_share_pin, null)
        // Throws if the fragment was created without a state, for example directly instead of
        // through newInstance.
        dialogState = arguments?.getParcelable(EXTRA_DIALOG_STATE)!!
        etPin = view.findViewById(R.id.et_pin)
        etPinContainer = view.findViewById(R.id.edittext_pin_password_container)

        view.findViewById<View>(R.id.btn_pin_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btn_pin_apply).setOnClickListener { onApplyClicked() }

        btnRemovePin = view.findViewById(R.id.btn_pin_remove)
        tvDialogTitle = view.findViewById(R.id.tv_pin_dialog_title)
        tvPinRequired = view.findViewById(R.id.tv_pin_required)

        // Must follow every findViewById above, since it touches all the lateinit views.
        setUpDialog()

        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setView(view)

        setupEditorActionListener()

        return builder.create()
    }

    /**
     * Writable shares hide removal and show the pin-required notice, matching the validator's
     * PIN_REQUIRED rule for writable shares without a pin. Readable shares hide the notice and
     * offer removal only when a pin exists.
     */
    private fun setUpDialog() {
        when (dialogState) {
            is PinDialogState.WritableShare -> {
                btnRemovePin.visibility = View.GONE
                tvPinRequired.visibility = View.VISIBLE
                val titleId = when (dialogState.hasPin) {
                    true -> R.string.cloud_share_pin_dialog_title_edit
                    false -> R.string.cloud_share_pin_dialog_title_pin_required
                }
                tvDialogTitle.setText(titleId)
            }

            is PinDialogState.ReadableShare -> {
                tvPinRequired.visibility = View.GONE
                if (dialogState.hasPin) {
                    btnRemovePin.setOnClickListener { onRemoveClicked() }
                } else {
                    btnRemovePin.visibility = View.GONE
                }
                val titleId = when (dialogState.hasPin) {
                    true -> R.string.cloud_share_pin_dialog_title_edit
                    false -> R.string.cloud_share_pin_dialog_title_new
                }
                tvDialogTitle.setText(titleId)
            }

            is PinDialogState.HideDialog -> {
                // Do nothing
            }
        }

        // Runs for every state, HideDialog included; its hasPin is false, so it gets the new-pin
        // hint.
        etPinContainer.hint = when (dialogState.hasPin) {
            true -> etPinContainer.context.getString(R.string.cloud_share_pin_dialog_title_edit_hint)
            false -> etPinContainer.context.getString(R.string.cloud_share_pin_dialog_title_new_hint)
        }
    }

    private fun setupEditorActionListener() {
        etPin.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Done reuses the apply path, while any other action returns false so the editor handles
        // it as usual.
        etPin.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            var consumed = false
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                onApplyClicked()
                consumed = true
            }
            consumed
        }
    }

    /**
     * Called by the host after it validates the pin; null clears the message.
     */
    fun setError(error: String?) {
        etPinContainer.error = error
    }

    private fun onRemoveClicked() {
        callback().onRemovePin()
    }

    private fun onApplyClicked() {
        callback().onNewPin(etPin.text.toString())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback().onPinDialogDismissed()
    }

    private fun callback(): Callback {
        // Throws NullPointerException once the fragment is detached, and ClassCastException if the
        // activity does not implement Callback.
        return Objects.requireNonNull(activity) as Callback
    }

    interface Callback {
        fun onRemovePin()
        fun onNewPin(pin: String)
        fun onPinDialogDismissed()
    }

    companion object {
        private const val EXTRA_DIALOG_STATE = "dialog_state"

        @JvmStatic
        fun newInstance(state: PinDialogState): ModifyPasswordDialogFragment {
            val modifyPasswordDialogFragment = ModifyPasswordDialogFragment()
            // Kept in the arguments so the state is restored with the fragment after recreation.
            modifyPasswordDialogFragment.arguments = bundleOf(EXTRA_DIALOG_STATE to state)
            return modifyPasswordDialogFragment
        }
    }
}
