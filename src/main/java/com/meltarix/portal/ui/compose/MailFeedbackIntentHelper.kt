package com.meltarix.portal.ui.compose

import android.app.Activity
import android.content.Intent

import com.meltarix.portal.android.mail.compose.ComposeActivityCompose

import de.web.mobile.android.mail.R

class MailFeedbackIntentHelper {
    /**
     * Creates an intent with the correct parameters set, e.g. send to, msg body.
     *
     * @param activity           the activity which will launch the intent
     * @param feedback           the feedback text
     * @return                   the configured intent
     */
    fun getFeedbackIntent(activity: Activity, feedback: String): Intent {
        // ACTION_SEND with an explicit class, so only the app's own compose screen receives
        // subject, body and recipient.
        val feedbackIntent = Intent(Intent.ACTION_SEND)

        // We want to handle the sending of the feedback in ComposeActivity
        feedbackIntent.setClass(activity, ComposeActivityCompose::class.java)

        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject))
        feedbackIntent.putExtra(Intent.EXTRA_TEXT, feedback)
        // EXTRA_EMAIL takes an array of addresses, even for a single recipient.
        val to: Array<String> = arrayOf(activity.getString(R.string.feedback_email_address))
        feedbackIntent.putExtra(Intent.EXTRA_EMAIL, to)
        // Encryption is switched off for this message.
        feedbackIntent.putExtra("can_encrypt", false)
        return feedbackIntent
    }
}
