/*
 * Three focus targets in the order of the compose form: recipients, subject, body.
 */
package com.meltarix.portal.android.mail.compose.data

/**
 * The field that gets the focus when a draft is opened: the first one that is still empty.
 */
enum class DraftFocusPosition {
    ON_TO,
    ON_SUBJECT,
    ON_BODY
}
