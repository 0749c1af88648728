package com.meltarix.portal.event.stream

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * numberOfAffected drives plural selection; zero suppresses publishing.
 */
data class ErrorAppMessageTemplate(
    val numberOfAffected: Int = 1,
    @PluralsRes val subject: Int,
    @PluralsRes val operation: Int,
    @StringRes val error: Int,
    @StringRes val userAction: Int
)
