/*
 * Collects the dialog options. In build, it checks whether the dialog is due before creating the
 * fragment.
 */
package com.meltarix.portal.android.rating.ui

import android.content.Context
import androidx.annotation.DrawableRes
import com.meltarix.portal.android.rating.backend.RatingDialogStorage

/**
 * Builds the rating dialog, or nothing when it is not due: the remote config must have asked for
 * it, the user must not have answered it yet and the host's constraints must hold.
 */
class RatingDialogBuilder(
    private val context: Context,
    private val appName: String,
    private val feedbackUrl: String
) {

    /**
     * 0 means no icon, and the fragment then leaves the icon unset.
     */
    @DrawableRes
    private var iconRes: Int = 0
    private var cancelable: Boolean = true
    private var constraints: RatingDialogConstraints? = null

    fun setIconRes(@DrawableRes iconRes: Int): RatingDialogBuilder = apply { this.iconRes = iconRes }

    fun setCancelable(cancelable: Boolean): RatingDialogBuilder = apply { this.cancelable = cancelable }

    fun setRatingDialogConstraints(constraints: RatingDialogConstraints): RatingDialogBuilder =
        apply { this.constraints = constraints }

    fun build(): RatingDialogFragment? {
        // A fresh storage read on every build means a flag stored by a finished config request
        // counts at once.
        val storage = RatingDialogStorage(context)
        if (!storage.isDialogRequested || storage.isCompleted) {
            return null
        }
        // Comparing with false lets a missing constraints object pass, so without constraints only
        // the stored flags decide.
        if (constraints?.dialogHostConstraintsSatisfied() == false) {
            return null
        }
        return RatingDialogFragment.newInstance(appName, feedbackUrl, iconRes, cancelable)
    }
}
