/*
 * One list row: text, title flag, optional action, icon resource.
 */
package com.meltarix.portal.helpandfeedback.ui

class FeedbackRowInfo(
        val text: String,
        val isTitle: Boolean = false,
        val action: String? = null,
        val icon: Int = 0
)
