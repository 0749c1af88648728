package com.meltarix.portal.ui.post

import dagger.Reusable

/**
 * This class will do the creation of the URL
 */
@Reusable
class PostAviseWebpageUrlManager(
    private val tanUrlParser: TANUrlParser
) {

    /**
     * creates the URL for the WebView
     *
     * @param baseUrl The base URL which will be extended with different parameters to allow a login
     * via a OneTimeToken
     * @param oneTimeToken The token to log in the user without entering a password or
     * authenticating in another way
     * @param campaign The name of the campaign. This parameter is necessary for Tracking how many
     * users did which step
     */
    fun createUrl(baseUrl: String, oneTimeToken: String, campaign: String): String {
        return if (baseUrl.contains("?")) {
            "$baseUrl&ott=$oneTimeToken&env=androidmail#.mma_${campaign}_PostAvise_Sunrise"
        } else {
            "$baseUrl?ott=$oneTimeToken&env=androidmail#.mma_${campaign}_PostAvise_Sunrise"
        }
    }

    /**
     * extracts the e-mail address from the given URL
     *
     * @param url The URL from which the Mail Address should be extracted
     */
    fun getEmailAddress(url: String) = tanUrlParser.getEmailAddress(url)
}
