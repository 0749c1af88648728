/*
 * Extends HeaderProvider with a user agent for the app's web views, built by handing the web
 * view's default user agent to UserAgentCreator.
 */
package com.meltarix.portal.ui.registration

import android.content.Context

import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.util.UserAgentCreator

/**
 * The app's headers for its own web pages (the post notice page): the user agent and X-UI-APP
 * header of [HeaderProvider], and a web view's user agent with the app's name and version.
 */
class WebAppHeaderProvider(
    context: Context,
    private val userAgentCreator: UserAgentCreator
) : HeaderProvider(context) {

    /**
     * This only delegates; the creator decides the result.
     */
    fun generateWebAppUserAgent(defaultUserAgent: String): String =
        userAgentCreator.getAppSpecificUserAgent(defaultUserAgent)
}
