/*
 * Shows a bottom sheet in which the user picks a folder's expire time in days from a fixed list,
 * and reports the pick back. newInstance stores the folder id, folder name and current day count
 * as arguments. onAttach finds the receiver before any view exists. onCreateView fills the spinner
 * and preselects the current value without reporting it. A later selection sends the days and
 * folder id to the receiver and dismisses the sheet.
 */
package com.meltarix.portal.ui.foldermanagement

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.web.mobile.android.mail.R

class ChangeFolderExpireTimeDialogFragment : BottomSheetDialogFragment() {

    /**
     * The choices in spinner order, so a list index equals a spinner position; 0 is rendered as
     * the never option by the row holder.
     */
    private val expireDaysList: List<ExpireTimeObject> = listOf(
        ExpireTimeObject(0),
        ExpireTimeObject(1),
        ExpireTimeObject(3),
        ExpireTimeObject(7),
        ExpireTimeObject(14),
        ExpireTimeObject(21),
        ExpireTimeObject(30),
        ExpireTimeObject(92),
        ExpireTimeObject(184),
        ExpireTimeObject(365),
    )

    private lateinit var daysSpinner: Spinner

    private lateinit var expireTimeSelectedCallback: ExpireTimeSelected

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the activity, so a hosting fragment wins when both
        // implement the interface; if neither does, attaching throws.
        expireTimeSelectedCallback = when {
            parentFragment is ExpireTimeSelected -> parentFragment as ExpireTimeSelected
            activity is ExpireTimeSelected -> activity as ExpireTimeSelected
            else -> throw IllegalArgumentException("Parent of $this has to implement ExpireTimeSelected interface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view: View = layoutInflater.inflate(R.layout.change_expire_days_bottom_sheet, container)

        view.findViewById<TextView>(R.id.change_expire_days_folder_name).also {
            // A missing name argument leaves the title empty.
            it.text = arguments?.getString(FOLDER_NAME_ARGUMENT_KEY) ?: ""
        }

        daysSpinner = view.findViewById<Spinner>(R.id.change_expire_days_spinner)

        val expireDaysAdapter = ExpireDaysSpinnerAdapter(requireContext(), expireDaysList)
        daysSpinner.adapter = expireDaysAdapter

        daysSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // the initial selection made by setSelection below must not trigger the callback
            var firstSelection = true

            // Worked case: with a current value of 7, setSelection selects index 3, and that first
            // call only clears the flag; a later pick of 30 sends 30 and the folder id.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (!firstSelection) {
                    val selectedExpireTimeObject = expireDaysAdapter.getItem(position)
                    // requireArguments throws if no arguments were set; newInstance always sets
                    // them.
                    expireTimeSelectedCallback.selectedExpireTimeForFolder(
                        selectedExpireTimeObject.days,
                        requireArguments().getLong(FOLDER_ID_ARGUMENT_KEY)
                    )
                    // Unlike a plain dismiss, this does not throw if the host state has already
                    // been saved.
                    dismissAllowingStateLoss()
                } else {
                    firstSelection = false
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // not implemented
            }
        }

        val currentExpireDays = requireArguments().getInt(CURRENT_EXPIRE_DAYS_ARGUMENT_KEY)
        // Data-class equality compares days, so 14 finds index 4; animate false applies the
        // selection without animation, and a missing argument reads as 0, which is index 0.
        daysSpinner.setSelection(expireDaysList.indexOf(ExpireTimeObject(currentExpireDays)), false)

        dialog?.setOnShowListener {
            // The inflated view's parent is the sheet container that BottomSheetBehavior.from
            // looks up, which is why this runs once the dialog is shown.
            val bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            // With collapsing skipped, dragging the sheet down hides it instead of stopping half
            // open.
            bottomSheetBehavior.skipCollapsed = true
        }

        return view
    }

    companion object {
        const val TAG = "ChangeFolderExpireTimeDialogFragment"

        private const val FOLDER_ID_ARGUMENT_KEY = "folder_id"
        private const val FOLDER_NAME_ARGUMENT_KEY = "folder_name"
        private const val CURRENT_EXPIRE_DAYS_ARGUMENT_KEY = "current_expire_days"

        /**
         * Values go through the arguments bundle rather than constructor parameters, so a fragment
         * rebuilt by the system still has them.
         */
        @JvmStatic
        fun newInstance(
            folderId: Long,
            folderName: String,
            expireDays: Int
        ): ChangeFolderExpireTimeDialogFragment {

            return ChangeFolderExpireTimeDialogFragment().apply {
                arguments = Bundle()
                    .apply {
                        putLong(FOLDER_ID_ARGUMENT_KEY, folderId)
                        putInt(CURRENT_EXPIRE_DAYS_ARGUMENT_KEY, expireDays)
                        putString(FOLDER_NAME_ARGUMENT_KEY, folderName)
                    }
            }
        }
    }
}
