/*
 * Shows a feedback bottom sheet drawn with Compose and, on a positive answer, queues background
 * work that sends the rating and message. showDialog puts the config bundle in the arguments and
 * shows the sheet. onAttach then finds the host callback, and onCreateView copies the config into
 * the view model before any tracking. Each button click is tracked and closes the sheet. Only the
 * positive button also starts the worker and notifies the host.
 */
package com.meltarix.portal.android.mail.feedbackdialog.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.composethemeadapter.MdcTheme
import com.meltarix.portal.android.mail.feedbackdialog.data.FeedbackSendWorker
import com.meltarix.portal.android.mail.feedbackdialog.domain.FeedbackDialogConfig
import com.meltarix.portal.android.mail.tracking.TrackingModule
import java.util.concurrent.TimeUnit

class FeedbackBottomSheetDialog : BottomSheetDialogFragment() {

    // The view model takes the tracking module's tracker, so it needs a factory of its own.
    private val viewModel: FeedbackDialogViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FeedbackDialogViewModel(TrackingModule.getTrackingComponent().tracker) as T
        }
    }

    /**
     * Set in onAttach and invoked only after a positive click.
     */
    var feedbackDialogCallback: FeedbackDialogCallback? = null

    /**
     * The worker reads these three keys. The variant comes from the view model's config, so this
     * must run after onCreateView has set it. The work only runs once a network connection exists.
     */
    fun startFeedbackWorker(rating: Int, message: String) {
        val feedback = OneTimeWorkRequest.Builder(FeedbackSendWorker::class.java)
        val data = Data.Builder().apply {
            putInt("param_rating", rating)
            putString("param_message", message)
            putString("param_variant", viewModel.feedbackDialogConfig.variant)
        }.build()
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        feedback.setInputData(data)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)

        // The application context lets the queued work outlive this dismissed sheet.
        WorkManager.getInstance(requireContext().applicationContext).enqueue(feedback.build())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so it wins when both it and the activity implement
        // the callback. A host with neither fails at attach time.
        feedbackDialogCallback = when {
            parentFragment is FeedbackDialogCallback -> parentFragment as FeedbackDialogCallback
            activity is FeedbackDialogCallback -> activity as FeedbackDialogCallback
            else -> throw IllegalArgumentException("Caller must implement callback")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Throws if the arguments are missing or hold no config under this key, so callers must
        // build the bundle with FEEDBACK_DIALOG_UI_CONFIG.
        val feedbackDialogConfig = arguments?.getParcelable<FeedbackDialogConfig>(FEEDBACK_DIALOG_UI_CONFIG)!!
        // Must precede track, which reads the lateinit config and would otherwise throw.
        // Re-running after recreation reloads the config from the arguments.
        viewModel.feedbackDialogConfig = feedbackDialogConfig
        viewModel.track(FEEDBACK_BOTTOM_SHEET_SHOWN)
        // The dialog already exists here because DialogFragment creates it before onCreateView.
        setupExpandedBehavior(requireDialog() as BottomSheetDialog)
        return ComposeView(requireContext()).apply {
            setContent {
                MdcTheme {
                    FeedbackDialogBottomSheet(
                        viewModel.feedbackDialogConfig,
                        onNegativeBtnClicked = {
                            viewModel.track(FEEDBACK_BOTTOM_SHEET_NEGATIVE_BUTTON_CLICK)
                            dismiss()
                        },
                        onPositiveBtnClicked = { count, inputText ->
                            viewModel.track(FEEDBACK_BOTTOM_SHEET_POSITIVE_BUTTON_CLICK, "count=$count")
                            startFeedbackWorker(count, inputText)
                            feedbackDialogCallback?.onFeedbackClick()
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    /**
     * Expands the sheet and disables hiding it
     */
    private fun setupExpandedBehavior(dialog: BottomSheetDialog) = with(dialog.behavior) {
        state = BottomSheetBehavior.STATE_EXPANDED
        // With hiding off, swiping down cannot hide the sheet.
        isHideable = false
    }

    companion object {
        const val FEEDBACK_DIALOG_FRAGMENT_TAG = "feedback_dialog"
        const val FEEDBACK_DIALOG_UI_CONFIG = "feedback_dialog_ui_config"

        @JvmStatic
        fun showDialog(bundle: Bundle, fragmentManager: FragmentManager) {
            val fragment = FeedbackBottomSheetDialog()
            fragment.arguments = bundle
            fragment.show(fragmentManager, FEEDBACK_DIALOG_FRAGMENT_TAG)
        }
    }
}
