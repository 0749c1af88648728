/*
 * Shows a long two-line snackbar over the activity's content view when the PGP setup request comes
 * back with RESULT_OK. It then pops the fragment back stack for every result, so the fragment only
 * reacts to activity results and is created through newInstance.
 */
package com.meltarix.portal.ui.pgp

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.ui.ColoredSnackbar
import de.web.mobile.android.mail.R
import kotlin.jvm.JvmStatic
import timber.log.Timber

class PGPSetupFinishedFragment : Fragment() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result shows no message.
        if (requestCode == ActivatePGPOnMobileDialogFragment.REQ_PGP_SETUP && resultCode == Activity.RESULT_OK) {
            // trimIndent removes the shared leading whitespace, so the message is the two headline
            // strings on separate lines.
            val message = """
                        ${getString(R.string.pgp_setup_finished_headline_first_line)}
                        ${getString(R.string.pgp_setup_finished_headline_second_line)}
                        """.trimIndent()

            // Once the fragment is detached, activity is null and only a warning is logged.
            val contentView = activity?.findViewById<View>(android.R.id.content)
            contentView?.let {
                ColoredSnackbar.make(it, message, Snackbar.LENGTH_LONG).show()
            } ?: Timber.w("Showing snackbar for PGP-setup-success failed: View to find a parent from is null.")
        }
        // Runs for cancelled and unrelated results too, so this fragment leaves the back stack
        // either way.
        activity?.supportFragmentManager?.popBackStackImmediate()
    }

    companion object {
        const val TAG = "PGPSetupFinishedFragment"

        @JvmStatic
        fun newInstance(): PGPSetupFinishedFragment = PGPSetupFinishedFragment()
    }
}
