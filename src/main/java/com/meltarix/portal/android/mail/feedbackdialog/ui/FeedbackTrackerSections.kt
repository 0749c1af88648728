/*
 * Top-level TrackerSection constants; @JvmField lets Java read them as static fields of
 * FeedbackTrackerSectionsKt.
 */
package com.meltarix.portal.android.mail.feedbackdialog.ui

import com.meltarix.portal.android.mail.tracking.TrackerSection

/**
 * The events of the feedback bottom sheet; the label carries campaign, variant and, on sending,
 * the rating count.
 */
@JvmField
val FEEDBACK_BOTTOM_SHEET_SHOWN = TrackerSection("event.feedback.bottomsheet.shown")

/**
 * Negative and positive clicks are separate events, so each answer is counted under its own name.
 */
@JvmField
val FEEDBACK_BOTTOM_SHEET_NEGATIVE_BUTTON_CLICK = TrackerSection("click.feedback.bottomsheet.negative")

@JvmField
val FEEDBACK_BOTTOM_SHEET_POSITIVE_BUTTON_CLICK = TrackerSection("click.feedback.bottomsheet.positive")
