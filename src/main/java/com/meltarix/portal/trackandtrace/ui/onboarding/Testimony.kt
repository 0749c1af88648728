package com.meltarix.portal.trackandtrace.ui.onboarding

import androidx.annotation.DrawableRes

/**
 * One user quote of the testimonial pager: title, text and the avatar shown beside it.
 */
data class Testimony(
    val title: String,
    val text: String,
    @DrawableRes val avatarRes: Int
)
