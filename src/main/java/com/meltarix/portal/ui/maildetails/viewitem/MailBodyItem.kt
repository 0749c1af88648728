/*
 * Wraps the nullable body fields in Optional getters and derives the presence and loading flags
 * from them.
 */
package com.meltarix.portal.ui.maildetails.viewitem

import com.meltarix.portal.android.lib.util.Optional

/**
 * The body of the shown mail: the URI of its HTML body file and/or its text body, with the mail's
 * body download state (1 while the body is loading, 4 when it could not be loaded).
 */
data class MailBodyItem(
    private val bodyUriString: String?,
    private val textBodyString: String?,
    val bodyDownloadedState: Int
) {
    val bodyUri: Optional<String>
        get() = Optional.ofNullable(bodyUriString)

    val textBody: Optional<String>
        get() = Optional.ofNullable(textBodyString)

    /**
     * True if either source has content. A null URI with text "hi" counts as present, but two
     * empty strings do not.
     */
    val isBodyPresent: Boolean
        get() = !bodyUriString.isNullOrEmpty() || !textBodyString.isNullOrEmpty()

    /**
     * Only state 1 counts as loading. State 4 and every other state read false.
     */
    val isLoading: Boolean
        get() = bodyDownloadedState == BODY_LOADING

    companion object {
        private const val BODY_LOADING = 1
    }
}
