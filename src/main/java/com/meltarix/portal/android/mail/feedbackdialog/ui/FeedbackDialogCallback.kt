/*
 * Single callback the host implements to react after a feedback was sent.
 */
package com.meltarix.portal.android.mail.feedbackdialog.ui

/**
 * Implemented by the fragment or activity that shows the feedback bottom sheet; told when the user
 * sent a feedback.
 */
interface FeedbackDialogCallback {
    fun onFeedbackClick()
}
