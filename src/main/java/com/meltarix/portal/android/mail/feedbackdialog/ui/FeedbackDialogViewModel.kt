/*
 * Wraps the tracker so every feedback event carries the config's account id plus campaign and
 * variant labels.
 */
package com.meltarix.portal.android.mail.feedbackdialog.ui

import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.mail.feedbackdialog.domain.FeedbackDialogConfig
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection

class FeedbackDialogViewModel(private val tracker: Tracker) : ViewModel() {

    /**
     * Must be set before track is called.
     */
    internal lateinit var feedbackDialogConfig: FeedbackDialogConfig

    /**
     * Labels join with "&", and a null extra label is dropped. For example, "appstart", "oneinbox"
     * and "count=4" give "campaign=appstart&variant=oneinbox&count=4".
     */
    fun track(trackerSection: TrackerSection, labels: String? = null) = tracker.callTracker(
        feedbackDialogConfig.accountId,
        trackerSection,
        listOf(
            "campaign=${feedbackDialogConfig.campaign}",
            "variant=${feedbackDialogConfig.variant}",
            labels,
        )
            .filterNotNull()
            .joinToString("&"),
    )
}
