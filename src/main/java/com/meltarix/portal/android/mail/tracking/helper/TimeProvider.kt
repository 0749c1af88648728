package com.meltarix.portal.android.mail.tracking.helper

/**
 * The tracking module's clock: the one [com.meltarix.portal.android.mail.compose.helper.TimeProvider]
 * of the mail modules.
 */
typealias TimeProvider = com.meltarix.portal.android.mail.compose.helper.TimeProvider
