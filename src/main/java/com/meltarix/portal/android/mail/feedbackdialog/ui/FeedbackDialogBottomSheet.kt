/*
 * Renders a feedback form from a FeedbackDialogConfig with a title, a subtitle, a rating bar and
 * two buttons. Once the rating bar reports that the text field should show, the subtitle is
 * swapped for a free-text field and a warning caption. The field visibility, the rating and the
 * typed text live in rememberSaveable state, so they survive configuration changes, and RatingBar
 * writes the first two through callbacks. The negative button calls onNegativeBtnClicked. The
 * positive button sends the rating as an Int and the typed text to onPositiveBtnClicked, drawn
 * with the theme's primaryVariant as its primary color.
 */
package com.meltarix.portal.android.mail.feedbackdialog.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.meltarix.portal.android.mail.feedbackdialog.domain.FeedbackDialogConfig

@Composable
fun FeedbackDialogBottomSheet(
    feedbackDialogConfig: FeedbackDialogConfig,
    onNegativeBtnClicked: () -> Unit = {},
    onPositiveBtnClicked: (Int, String) -> Unit = { _, _ -> },
) {
    // Switches three things at once: it hides the subtitle, shows the field and warning, and
    // changes the negative label to cancelBtnText. Only RatingBar sets it, and nothing here sets
    // it back to false.
    val showTextField = rememberSaveable { mutableStateOf(false) }
    // Kept as a Float starting at 0f, and 0f counts as no rating when deciding whether the
    // positive button is enabled.
    val rating = rememberSaveable {
        mutableStateOf(0f)
    }
    val inputText = rememberSaveable {
        mutableStateOf("")
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = feedbackDialogConfig.title,
            modifier = Modifier
                .padding(start = 40.dp, end = 40.dp, top = 24.dp)
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
        )

        if (!showTextField.value) {
            Text(
                text = feedbackDialogConfig.subtitle,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 40.dp, end = 40.dp, top = 8.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
        }

        // RatingBar gets no state object, only two setters plus the saved rating passed back in as
        // initialRating.
        RatingBar(
            showTextField = { showTextField.value = it },
            ratingValue = { rating.value = it },
            initialRating = rating.value,
        )

        if (showTextField.value) {
            OutlinedTextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, end = 4.dp),
                label = {
                    Text(
                        text = feedbackDialogConfig.textFieldLabel,
                        modifier = Modifier
                            .padding(end = 20.dp)
                            .fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.body2,
                    )
                },
            )
            Text(
                text = feedbackDialogConfig.warningText,
                modifier = Modifier.padding(vertical = 8.dp, horizontal = 16.dp),
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.55f),
                style = MaterialTheme.typography.caption,
            )
        }

        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Both buttons take weight .5f, so they split the row width equally after the 8dp
            // spacer.
            OutlinedButton(
                onClick = { onNegativeBtnClicked() },
                modifier = Modifier
                    .padding(top = 8.dp)
                    .weight(.5f),
                border = ButtonDefaults.outlinedBorder.copy(
                    brush = SolidColor(MaterialTheme.colors.onSurface.copy(alpha = 0.55f)),
                ),
                colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
            ) {
                // While the text field shows, the same button reads cancelBtnText, yet it still
                // calls onNegativeBtnClicked.
                Text(
                    text = if (showTextField.value) feedbackDialogConfig.cancelBtnText else feedbackDialogConfig.negativeBtnText,
                    style = MaterialTheme.typography.button.copy(
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.55f),
                    ),
                )
            }

            Spacer(Modifier.width(8.dp))

            PrimaryAsPrimaryVariant {
                // Both conditions are needed. With the field shown and rating 3.7f the button is
                // enabled, but at rating 0f it stays disabled even with the field visible.
                val positiveButtonEnabled = showTextField.value && rating.value > 0f
                Button(
                    onClick = { onPositiveBtnClicked(rating.value.toInt(), inputText.value) },
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .weight(.5f),
                    enabled = positiveButtonEnabled,
                ) {
                    Text(text = feedbackDialogConfig.positiveBtnText)
                }
            }
        }
    }
}

@Composable
fun PrimaryAsPrimaryVariant(
    content: @Composable () -> Unit,
) {
    // Only the wrapped content sees primary replaced by primaryVariant. Material Button defaults
    // to the primary color, so the positive button is drawn in primaryVariant.
    MaterialTheme(
        colors = MaterialTheme.colors.copy(primary = MaterialTheme.colors.primaryVariant),
        content = content,
    )
}
