/*
 * Bottom sheet offering compose options: read receipt, low/normal/high priority, save draft and
 * delete. On creation it takes the hosting activity as its listener, wires each label and control
 * to report to it, and seeds the controls from the listener's current values. Priority and
 * read-receipt changes leave the sheet open, while save draft and delete notify the listener and
 * then dismiss it.
 */
package com.meltarix.portal.android.mail.compose.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.constraintlayout.widget.Group
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority

internal class OverflowMenuBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var listener: OverflowMenuBottomSheetDialogListener

    private lateinit var readReceiptCheckBox: CheckBox

    private lateinit var priorityLowRadio: RadioButton
    private lateinit var priorityNormalRadio: RadioButton
    private lateinit var priorityHighRadio: RadioButton

    private lateinit var saveDraftGroup: Group

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fails fast with IllegalArgumentException when the hosting activity does not implement
        // the listener interface, since every click handler below depends on it.
        listener = (activity as? OverflowMenuBottomSheetDialogListener)
            ?: throw IllegalArgumentException("The activity of this view must implement OverflowMenuBottomSheetDialogListener")

        // Inflated with no parent, hence the lint suppression; the dialog fragment attaches the
        // returned view itself.
        val view = layoutInflater.inflate(R.layout.compose_bottom_sheet_overflow_menu, null)

        // Tapping the label performs a click on the checkbox, which toggles it and fires its own
        // listener, so both paths report the same checked state.
        view.setOnClickListenerForView(R.id.composeReadReceiptTextView) { readReceiptCheckBox.performClick() }
        readReceiptCheckBox = view.findViewById(R.id.composeReadReceiptCheckBox)
        readReceiptCheckBox.setOnClickListener { listener.onSetReadReceipt(readReceiptCheckBox.isChecked) }

        // Labels and radio buttons share onClickPriority, so tapping either side of a row behaves
        // the same.
        view.setOnClickListenerForView(R.id.composePriorityLowTextView) { onClickPriority(ComposeMailPriority.LOW) }
        view.setOnClickListenerForView(R.id.composePriorityNormalTextView) { onClickPriority(ComposeMailPriority.NORMAL) }
        view.setOnClickListenerForView(R.id.composePriorityHighTextView) { onClickPriority(ComposeMailPriority.HIGH) }

        priorityLowRadio = view.findViewById(R.id.composePriorityLowRadio)
        priorityLowRadio.setOnClickListener { onClickPriority(ComposeMailPriority.LOW) }

        priorityNormalRadio = view.findViewById(R.id.composePriorityNormalRadio)
        priorityNormalRadio.setOnClickListener { onClickPriority(ComposeMailPriority.NORMAL) }

        priorityHighRadio = view.findViewById(R.id.composePriorityHighRadio)
        priorityHighRadio.setOnClickListener { onClickPriority(ComposeMailPriority.HIGH) }

        saveDraftGroup = view.findViewById(R.id.composeSaveDraftGroup)
        view.setOnClickListenerForView(R.id.composeSaveDraftTextView) { onClickSaveDraft() }
        view.setOnClickListenerForView(R.id.composeDeleteTextView) { onClickDelete() }

        val activeReadReceipt = listener.isActiveReadReceipt()
        val mailPriority = listener.getMailPriority()
        setUpInitialValues(activeReadReceipt, mailPriority, listener.isSaveAsDraftVisible())

        // Open the sheet fully expanded, without a collapsed intermediate state
        dialog?.setOnShowListener {
            (view.parent as View).let { BottomSheetBehavior.from(it) }.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }

        return view
    }

    private fun setUpInitialValues(
        readReceiptActive: Boolean,
        mailPriority: ComposeMailPriority,
        saveAsDraftVisible: Boolean
    ) {
        readReceiptCheckBox.isChecked = readReceiptActive
        updateRadioButtons(mailPriority)
        saveDraftGroup.visibility = if (saveAsDraftVisible) View.VISIBLE else View.GONE
    }

    /**
     * Sets each radio explicitly so only the one matching mailPriority stays checked, e.g. HIGH
     * leaves low and normal unchecked.
     */
    private fun updateRadioButtons(mailPriority: ComposeMailPriority) {
        priorityLowRadio.isChecked = mailPriority == ComposeMailPriority.LOW
        priorityNormalRadio.isChecked = mailPriority == ComposeMailPriority.NORMAL
        priorityHighRadio.isChecked = mailPriority == ComposeMailPriority.HIGH
    }

    /**
     * Updates the radios before notifying the listener, and the sheet stays open for further
     * changes.
     */
    private fun onClickPriority(newPriority: ComposeMailPriority) {
        updateRadioButtons(newPriority)
        listener.onSetMailPriority(newPriority)
    }

    /**
     * The listener is notified before the sheet is dismissed.
     */
    private fun onClickDelete() {
        listener.onClickDelete()
        dismiss()
    }

    private fun onClickSaveDraft() {
        listener.onClickSaveDraft()
        dismiss()
    }

    /**
     * Wires a plain click on a child view found by id; if the id is not in this layout, the lookup
     * yields null and the call throws.
     */
    private fun View.setOnClickListenerForView(viewId: Int, listener: () -> Unit) {
        findViewById<View>(viewId).setOnClickListener { listener() }
    }

    companion object {

        const val TAG = "OverflowMenuBottomSheetDialog"
    }
}
