/*
 * Confirmation dialog for the SmartInbox settings screen that hands the user's choice back to the
 * hosting activity through SmartInboxSettingsOverviewActivityCallback. newInstance packs the
 * message, fixed button texts and an optional Intent into the arguments. onCreate reads the Intent
 * back and binds the activity, so it must run before any button click.
 */
package com.meltarix.portal.ui.smartinbox

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.meltarix.portal.android.mail.dialog.GenericDialogFragment

import de.web.mobile.android.mail.R

import kotlin.jvm.JvmStatic

class SmartInboxSettingsDialogFragment : GenericDialogFragment() {

    private lateinit var activityCallback: SmartInboxSettingsOverviewActivityCallback
    private var intentToOpen: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intentToOpen = arguments?.getParcelable(INTENT_TO_OPEN)

        // if the activity is not of type SmartInboxSettingsOverviewActivityCallback then
        // get out of fragment and throw an exception
        activityCallback = requireActivity() as? SmartInboxSettingsOverviewActivityCallback
            ?: throw IllegalArgumentException("Parent activity has to implement SmartInboxSettingsOverviewActivityCallback")
    }

    override fun onPositiveButtonClicked() {
        super.onPositiveButtonClicked()

        activityCallback.discardDialog()

        // startActivity returns Unit, so with an Intent the dialog starts it and does not dismiss
        // itself; only when no Intent was given does it dismiss.
        intentToOpen?.let {
            startActivity(it)
        } ?: dismiss()
    }

    override fun onNegativeButtonClicked() {
        super.onNegativeButtonClicked()

        // Declining resets the permissions first and navigates back afterwards.
        activityCallback.resetPermissions()
        activityCallback.goBack()
    }

    companion object {

        private const val INTENT_TO_OPEN = "INTENT_TO_OPEN"

        @JvmStatic
        fun newInstance(dialogMessageRes: Int, intent: Intent? = null, context: Context): SmartInboxSettingsDialogFragment {
            return SmartInboxSettingsDialogFragment().apply {
                arguments = getGenericArgsBundle(
                        0,
                        dialogMessageRes,
                        R.string.smart_inbox_settings_dialog_positive_text,
                        R.string.smart_inbox_settings_dialog_negative_text,
                        false,
                        context
                ).apply {
                    // A null intent is stored as well, and onCreate then reads back null.
                    putParcelable(INTENT_TO_OPEN, intent)
                }
            }
        }
    }
}
