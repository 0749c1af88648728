/*
 * Shows an AppCompat rating bar inside Compose through AndroidView, centred in a full-width
 * column. The factory builds the view once with five whole-star steps, theme-resolved tints and
 * initialRating. There is no update block, so initialRating is read only at creation. Each change
 * the user makes calls showTextField(true), then ratingValue with the new rating, then logs it.
 */
package com.meltarix.portal.android.mail.feedbackdialog.ui

import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.meltarix.portal.android.mail.feedbackdialog.R
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import timber.log.Timber

@Composable
internal fun RatingBar(
    showTextField: (Boolean) -> Unit,
    ratingValue: (Float) -> Unit,
    initialRating: Float,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AndroidView(factory = { context ->
            AppCompatRatingBar(context).apply {
                // Scaling shrinks only what is drawn; the view is still measured and laid out at
                // its unscaled size.
                scaleX = 0.7f
                scaleY = 0.7f
                numStars = 5
                // A step of 1 limits ratings to whole stars, so the callback gets values such as
                // 0, 1 … 5 and never 2.5.
                stepSize = 1f
                // The rating is set before the listener is attached, so this initial value does
                // not trigger showTextField or ratingValue.
                rating = initialRating
                progressBackgroundTintList = ColorStateList.valueOf(
                    context.resolveColorAttribute(R.attr.feedbackDialogProgressBackgroundTint),
                )
                // Secondary progress and main progress share one tint, so both read as the same
                // filled colour.
                secondaryProgressTintList = ColorStateList.valueOf(
                    context.resolveColorAttribute(R.attr.feedbackDialogProgressTint),
                )
                progressTintList = ColorStateList.valueOf(
                    context.resolveColorAttribute(R.attr.feedbackDialogProgressTint),
                )
                onRatingBarChangeListener = android.widget.RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                    showTextField(true)
                    ratingValue(rating)
                    Timber.d("Current rating is $rating")
                }
            }
        })
    }
}

/**
 * Renders the bar at one star with callbacks that do nothing.
 */
@Preview
@Composable
internal fun RatingBarPreview() {
    RatingBar(
        showTextField = {},
        ratingValue = {},
        1f,
    )
}
