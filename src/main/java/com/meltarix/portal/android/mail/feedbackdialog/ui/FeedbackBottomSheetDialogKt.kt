/*
 * Renders the feedback bottom sheet for the IDE preview with a filled sample config. No fragment
 * or view model is involved, so the button handlers are the composable's defaults.
 */
package com.meltarix.portal.android.mail.feedbackdialog.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.meltarix.portal.android.mail.feedbackdialog.domain.FeedbackDialogConfig

@Preview
@Composable
fun DefaultPreview() {
    // Every text field is filled so the whole layout shows in the preview.
    FeedbackDialogBottomSheet(
        FeedbackDialogConfig(
            title = "Ihre Meinung zum Posteingang ist gefragt!",
            subtitle = "Wie bewerten Sie die sortierte Ansicht?",
            positiveButton = "Bewerten",
            negativeButton = "Spater",
            neutralButton = "Cancel",
            inputFieldTitle = "Sehen Sie z. B. wichtige E-Mails jetzt schneller?",
            inputFieldDescription = "Bitte geben Sie hier keine persönlichen Daten ein. " +
                "Wir übermitteln Ihr Feedback zur Speicherung und " +
                "Verarbeitung an die Firma \"Appbot Pty Ltd\".",
            accountId = 1,
            variant = "oneinbox",
            campaign = "appstart",
        ),
    )
}
