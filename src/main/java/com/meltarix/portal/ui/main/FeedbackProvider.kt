/*
 * A single no-argument callback; the implementing screen decides how feedback appears.
 */
package com.meltarix.portal.ui.main

/**
 * A screen that can show the feedback dialog when the user asks to give feedback.
 */
interface FeedbackProvider {
    fun onGiveFeedback()
}
