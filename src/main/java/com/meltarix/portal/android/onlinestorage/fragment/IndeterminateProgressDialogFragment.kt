/*
 * Shows a dialog with an indeterminate progress indicator, a message and an optional title while
 * the caller waits on work. A factory method stores the text, title and cancel flag in the
 * arguments; onCreateDialog then reads them, inflates the layout, binds the views and builds the
 * Material dialog. The order in onCreateDialog matters: setupUi reads text and writes to textView,
 * so extractArguments and bindViews must both run first. A cancel listener passed to
 * setCancelListener before the dialog is built goes to the builder, and every factory marks the
 * instance as retained.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * A simple dialog fragment that shows a progress circle with text.
 */
class IndeterminateProgressDialogFragment : DialogFragment() {

    /**
     * Kept in a field, not in the arguments; it reaches the dialog only if it is set before
     * onCreateDialog runs.
     */
    private var onCancelListener: DialogInterface.OnCancelListener? = null

    private lateinit var textView: TextView
    private lateinit var progressIndicator: ProgressBar

    private var title: String? = null
    /**
     * Overwritten from the arguments each time the dialog is built.
     */
    private var isDialogCancelable: Boolean = false
    private lateinit var text: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        extractArguments()

        val dialogView = inflateView()
        bindViews(dialogView)
        setupUi()

        val builder = MaterialAlertDialogBuilder(requireActivity())
                .setView(dialogView)
                .setCancelable(isDialogCancelable)

        // title stays null when the fragment comes from the one-argument newInstance.
        builder.setTitle(title)

        // The builder takes the listener's value at this moment; setting a new one later does not
        // reach this dialog.
        builder.setOnCancelListener(onCancelListener)

        return builder.create()
    }

    private fun bindViews(dialogView: View) {
        textView = dialogView.findViewById(R.id.text)
        progressIndicator = dialogView.findViewById(R.id.progress_indicator)
    }

    /**
     * The view is inflated with no parent, since setView attaches it to the dialog.
     */
    @SuppressLint("InflateParams")
    private fun inflateView(): View {
        return LayoutInflater.from(activity).inflate(R.layout.cloud_circular_progress_fragment, null)
    }

    private fun extractArguments() {
        val arguments = requireArguments()
        // Without ARG_TITLE, title keeps its null value.
        if (arguments.containsKey(ARG_TITLE)) {
            title = arguments.getString(ARG_TITLE)
        }
        // getBoolean gives false when the key is absent, so a missing flag means not cancelable.
        isDialogCancelable = arguments.getBoolean(ARG_CANCELABLE)
        // Every factory stores ARG_TEXT; without it the !! throws.
        text = requireArguments().getString(ARG_TEXT)!!
    }

    private fun setupUi() {
        textView.text = text
    }

    /**
     * Call this before the dialog is built; see onCreateDialog.
     */
    fun setCancelListener(listener: DialogInterface.OnCancelListener?) {
        onCancelListener = listener
    }

    companion object {
        private const val ARG_TEXT = "text"
        private const val ARG_CANCELABLE = "cancelable"
        private const val ARG_TITLE = "title"
        /**
         * Public so that callers can show or look up the fragment by this name.
         */
        const val TAG = "IndeterminateProgressDialogFragment"

        fun newInstance(text: String): IndeterminateProgressDialogFragment {
            val progressDialog = IndeterminateProgressDialogFragment()
            val fragmentArguments = Bundle()
            fragmentArguments.putString(ARG_TEXT, text)
            // The argument drives the builder's setCancelable, and isCancelable below drives the
            // fragment's own setting; the two are always set to the same value.
            fragmentArguments.putBoolean(ARG_CANCELABLE, false)
            progressDialog.arguments = fragmentArguments
            progressDialog.isCancelable = false
            // Keeps this fragment instance across configuration changes, so its fields survive a
            // rotation.
            progressDialog.retainInstance = true
            return progressDialog
        }

        fun newInstance(title: String, text: String): IndeterminateProgressDialogFragment {
            val progressDialog = IndeterminateProgressDialogFragment()
            val fragmentArguments = Bundle()
            fragmentArguments.putString(ARG_TITLE, title)
            fragmentArguments.putString(ARG_TEXT, text)
            fragmentArguments.putBoolean(ARG_CANCELABLE, false)
            progressDialog.arguments = fragmentArguments
            progressDialog.isCancelable = false
            progressDialog.retainInstance = true
            return progressDialog
        }

        /**
         * This is the only factory that allows cancelling, for example by a back press, which then
         * calls any listener that was set.
         */
        fun newCancelableInstance(title: String,
                                  text: String): IndeterminateProgressDialogFragment {
            val progressDialog = IndeterminateProgressDialogFragment()
            val fragmentArguments = Bundle()
            fragmentArguments.putString(ARG_TITLE, title)
            fragmentArguments.putString(ARG_TEXT, text)
            fragmentArguments.putBoolean(ARG_CANCELABLE, true)
            progressDialog.arguments = fragmentArguments
            progressDialog.isCancelable = true
            progressDialog.retainInstance = true
            return progressDialog
        }
    }
}
