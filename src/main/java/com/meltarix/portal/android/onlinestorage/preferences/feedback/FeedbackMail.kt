package com.meltarix.portal.android.onlinestorage.preferences.feedback

/**
 * A feedback mail ready to hand to a mail app.
 */
data class FeedbackMail(
    val toAddress: String,
    val subject: String,
    val body: String
)
