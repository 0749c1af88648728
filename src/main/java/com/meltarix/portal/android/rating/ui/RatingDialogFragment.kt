/*
 * Shows the rating dialog as an AlertDialog built from the arguments set in newInstance. It
 * records each first display in RatingDialogStorage and reports events to the activity's
 * RatingCallback. The positive button marks the dialog completed and opens the store page for the
 * app's package. The negative button marks it completed and opens the feedback URL. The neutral
 * button stores nothing, so another config request can bring the dialog back.
 */
package com.meltarix.portal.android.rating.ui

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.meltarix.portal.android.rating.backend.RatingDialogStorage
import de.web.mobile.android.mail.R
import timber.log.Timber

/**
 * Asks the user to rate the app in the store, to give feedback instead, or to be asked later.
 */
class RatingDialogFragment : DialogFragment() {

    /**
     * Resolved on every access instead of cached, so it follows a re-created activity and is null
     * while the fragment is detached.
     */
    private val callback: RatingCallback?
        get() = (activity as? RatingCallbackProvider)?.getRatingCallback()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val appName = arguments.getString(ARG_APP_NAME).orEmpty()
        val feedbackUrl = arguments.getString(ARG_FEEDBACK_URL).orEmpty()
        // Set on the fragment, because DialogFragment applies its own cancelable flag to the
        // dialog it shows.
        isCancelable = arguments.getBoolean(ARG_CANCELABLE, true)
        val storage = RatingDialogStorage(requireContext())
        // A saved state means the dialog is being re-created, for example after rotation, so the
        // display is neither counted nor reported again.
        if (savedInstanceState == null) {
            storage.onDisplayed(System.currentTimeMillis())
            callback?.onRatingDialogDisplayed()
        }

        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.rating_dialog_title, appName))
            .setMessage(R.string.rating_dialog_message)
            .setPositiveButton(R.string.rating_dialog_positive) { _, _ ->
                storage.isCompleted = true
                callback?.onRatingDialogPositiveButtonClicked()
                // The market scheme is handled by a store app if one is installed; if none is,
                // openUri logs the failure instead of crashing.
                openUri("market://details?id=${requireContext().packageName}")
            }
            .setNegativeButton(R.string.rating_dialog_negative) { _, _ ->
                storage.isCompleted = true
                callback?.onRatingDialogNegativeButtonClicked()
                // An empty feedback URL opens nothing; this includes a missing argument, which
                // orEmpty turns into an empty string.
                openUri(feedbackUrl)
            }
            .setNeutralButton(R.string.rating_dialog_neutral) { _, _ ->
                callback?.onRatingDialogNeutralButtonClicked()
            }
        // 0, the builder's default, stands for no icon.
        arguments.getInt(ARG_ICON_RES).takeIf { it != 0 }?.let { builder.setIcon(it) }
        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a cancel, such as back or a touch outside while cancelable, reports a dismissal.
        // Button presses dismiss the dialog without calling onCancel.
        callback?.onRatingDialogDismissed()
    }

    private fun openUri(uri: String) {
        // An empty string would otherwise become an empty VIEW intent.
        if (uri.isEmpty()) {
            return
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (exception: ActivityNotFoundException) {
            Timber.w(exception, "Nothing can open %s", uri)
        }
    }

    companion object {
        const val TAG = "RatingDialogFragment"
        private const val ARG_APP_NAME = "app_name"
        private const val ARG_FEEDBACK_URL = "feedback_url"
        private const val ARG_ICON_RES = "icon_res"
        private const val ARG_CANCELABLE = "cancelable"

        fun newInstance(appName: String, feedbackUrl: String, iconRes: Int, cancelable: Boolean) =
            RatingDialogFragment().apply {
                // The options travel in the arguments bundle, so they survive the system
                // re-creating the fragment.
                arguments = Bundle().apply {
                    putString(ARG_APP_NAME, appName)
                    putString(ARG_FEEDBACK_URL, feedbackUrl)
                    putInt(ARG_ICON_RES, iconRes)
                    putBoolean(ARG_CANCELABLE, cancelable)
                }
            }
    }
}
