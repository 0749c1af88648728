/*
 * The banner is in exactly one of these states at a time, and the constants carry no data.
 */
package com.meltarix.portal.android.mail.compose

/**
 * The quota banner of the compose screen: hidden, shown, or shown with an upgrade offer.
 */
enum class QuotaExceededUiState {
    HIDE,
    SHOW,
    SHOW_WITH_UPSELL
}
