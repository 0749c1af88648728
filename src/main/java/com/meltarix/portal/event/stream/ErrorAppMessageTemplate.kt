package com.meltarix.portal.event.stream

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * numberOfSubjectItems drives plural selection; zero suppresses publishing.
 */
data class ErrorAppMessageTemplate(
    val numberOfSubjectItems: Int = 1,
    @PluralsRes val subjectPluralStringResId: Int,
    @PluralsRes val actionPluralStringResId: Int,
    @StringRes val errorStringResId: Int,
    @StringRes val userActionStringResId: Int
)
