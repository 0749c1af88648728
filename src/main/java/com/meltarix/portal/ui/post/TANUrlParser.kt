package com.meltarix.portal.ui.post

import android.net.Uri
import dagger.Reusable

/**
 * Returns null when the "u" query parameter is absent.
 */
@Reusable
class TANUrlParser {

    /**
     * Extract the email address from the "u" query parameter
     */
    fun getEmailAddress(url: String): String? = Uri.parse(url)?.getQueryParameter("u")
}
