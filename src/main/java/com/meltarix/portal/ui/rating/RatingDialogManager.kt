/*
 * Decides whether the app-rating dialog may be shown and forwards the dialog's lifecycle and
 * button events to the account-independent tracker. The rating config block acts as the first
 * gate. The builder then receives this object as its constraint source, so the dialog can ask
 * dialogHostConstraintsSatisfied whether the host is suitable. The host is suitable only when
 * there has been no crash in the last seven days and no interception is pending. Each
 * RatingCallback method sends exactly one tracking section.
 */
package com.meltarix.portal.ui.rating

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.rating.ui.RatingCallback
import com.meltarix.portal.android.rating.ui.RatingDialogBuilder
import com.meltarix.portal.android.rating.ui.RatingDialogConstraints
import com.meltarix.portal.android.rating.ui.RatingDialogFragment
import com.meltarix.portal.interception.InterceptionController
import com.meltarix.portal.manager.RatingTypeConfigBlock
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.trackingcrashes.CrashManager
import dagger.Reusable
import de.web.mobile.android.mail.R
import java.util.concurrent.TimeUnit

/**
 * Centralizes rating dialog showing logic and tracking
 */
@Reusable
class RatingDialogManager(
    private val context: Context,
    private val crashManager: CrashManager,
    private val tracker: Tracker,
    private val ratingTypeConfigBlock: RatingTypeConfigBlock
) : RatingCallback, RatingDialogConstraints {

    companion object {
        /**
         * Seven days in milliseconds, 7 × 86,400,000 = 604,800,000, used as the crash look-back
         * window.
         */
        private val TIMEOUT_AFTER_LAST_CRASH = TimeUnit.DAYS.toMillis(7)
    }

    fun displayRatingDialog(fragmentManager: FragmentManager) {

        // This is checked before building, so no dialog object is created when the config
        // disallows rating.
        if (!ratingTypeConfigBlock.isRatingDialogAllowed) {
            return
        }

        val ratingDialog = RatingDialogBuilder(context,
            context.getString(R.string.branded_app_name),
            context.getString(R.string.user_voice_url))
            .setIconRes(R.drawable.ic_opt_in_icon_round)
            .setCancelable(true)
            .setRatingDialogConstraints(this)
            .build()

        // The tag lookup prevents a second copy when a dialog is already attached, for example
        // after repeated calls. If build() returns null, nothing is shown.
        if (fragmentManager.findFragmentByTag(RatingDialogFragment.TAG) == null
                && ratingDialog != null) {
            ratingDialog.show(fragmentManager, RatingDialogFragment.TAG)
        }
    }

    /**
     * Both conditions must hold. Either a crash recorded since the timeout or any valid
     * interception makes this return false.
     */
    override fun dialogHostConstraintsSatisfied(): Boolean {
        return (!crashManager.hasCrashedSince(TIMEOUT_AFTER_LAST_CRASH)
                && !InterceptionController.areThereValidInterceptions())
    }

    /**
     * These callbacks send events without an account context, so they do not depend on which
     * account is active.
     */
    override fun onRatingDialogDisplayed() {
        tracker.callAccountIndependentTracker(MailTrackerSections.RATING_DIALOG_SHOWN)
    }

    override fun onRatingDialogPositiveButtonClicked() {
        tracker.callAccountIndependentTracker(MailTrackerSections.RATING_DIALOG_ACTION_NOW)
    }

    override fun onRatingDialogNegativeButtonClicked() {
        tracker.callAccountIndependentTracker(MailTrackerSections.RATING_DIALOG_ACTION_FEEDBACK)
    }

    override fun onRatingDialogNeutralButtonClicked() {
        tracker.callAccountIndependentTracker(MailTrackerSections.RATING_DIALOG_ACTION_CANCEL)
    }

    override fun onRatingDialogDismissed() {
        tracker.callAccountIndependentTracker(MailTrackerSections.RATING_DIALOG_ACTION_DISMISS)
    }
}
