/*
 * Shows a non-cancelable progress dialog titled by a string resource passed to newInstance. The
 * instance is retained across configuration changes, so onDestroyView detaches the dismiss
 * listener. show swallows and logs IllegalStateException so that showing at a bad lifecycle moment
 * does not crash.
 */
package com.meltarix.portal.android.mail.compose.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.mail.compose.R
import timber.log.Timber

class ProgressDialogFragment : DialogFragment() {

    private var messageRes: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is read once in onCreate. Because the instance is retained, it is not
        // re-read after rotation.
        messageRes = requireArguments().getInt(ARG_MESSAGE)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(getString(messageRes))
            setView(R.layout.compose_progressbar)
            setCancelable(false)
        }.show()
    }

    override fun onDestroyView() {
        // A retained dialog drops its dismiss listener before the view is destroyed
        if (dialog != null && retainInstance) {
            dialog!!.setOnDismissListener(null)
        }
        super.onDestroyView()
    }

    /**
     * IllegalStateException, such as showing after state was saved, is logged rather than thrown,
     * and the dialog is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            Timber.w(e, "trying to show progressdialog")
        }
    }

    companion object {

        const val TAG = "progressdialog"
        const val ARG_MESSAGE = "message"

        @JvmStatic
        fun newInstance(@StringRes message: Int): ProgressDialogFragment {

            return ProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MESSAGE, message)
                }
                // Retaining the instance is what the listener cleanup in onDestroyView relies on.
                retainInstance = true
            }
        }
    }
}
