/*
 * Extends HeaderProvider and adds the WebView user agent, which it obtains from the cached
 * UserAgentCreator.
 */
package com.meltarix.portal.android.mail.login.registration

import android.content.Context
import com.meltarix.portal.android.lib.rest.HeaderProvider

class WebAppHeaderProvider(
    context: Context?,
    private val userAgentCreator: UserAgentCreator
) : HeaderProvider(context!!) {

    fun generateWebAppUserAgent(defaultUserAgent: String): String {
        return userAgentCreator.getAppSpecificUserAgent(defaultUserAgent)
    }
}
